/*
 * Connects RouteContentActivity's view fields to its layout. bind looks up each required view by
 * id in source, casts it to the field's type and assigns it, then reads the initial scroll offset
 * through the source's context. unbind clears the view references again.
 */
package com.renrebex.grandroutes.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class RouteContentActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.RouteContentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws if the id is missing from source. The description string
   * names the field for that error, so a layout without any one of these ids fails at bind time
   * instead of leaving a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    target.top = finder.castView(view, R.id.top, "field 'top'");
    view = finder.findRequiredView(source, R.id.save, "field 'saveRoute'");
    target.saveRoute = finder.castView(view, R.id.save, "field 'saveRoute'");
    view = finder.findRequiredView(source, R.id.scenic_spot_photo, "field 'scenicSpotPhoto'");
    target.scenicSpotPhoto = finder.castView(view, R.id.scenic_spot_photo, "field 'scenicSpotPhoto'");
    view = finder.findRequiredView(source, R.id.user_info, "field 'userInfo'");
    target.userInfo = finder.castView(view, R.id.user_info, "field 'userInfo'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.else_route_icon, "field 'routeIcon'");
    target.routeIcon = finder.castView(view, R.id.else_route_icon, "field 'routeIcon'");
    view = finder.findRequiredView(source, R.id.else_route_number, "field 'elseRouteNumber'");
    target.elseRouteNumber = finder.castView(view, R.id.else_route_number, "field 'elseRouteNumber'");
    view = finder.findRequiredView(source, R.id.delete_route, "field 'delete_route_rl'");
    target.delete_route_rl = finder.castView(view, R.id.delete_route, "field 'delete_route_rl'");
    view = finder.findRequiredView(source, R.id.icon_bar, "field 'iconBar'");
    target.iconBar = finder.castView(view, R.id.icon_bar, "field 'iconBar'");
    // scrollViewPosition is a dimension resource in pixels, not a view, so it is read through the
    // context's Resources instead of the finder.
    Resources res = finder.getContext(source).getResources();
    target.scrollViewPosition = res.getDimension(R.dimen.scroll_view_init_position);
  }

  /**
   * Only the view fields are cleared; scrollViewPosition is a primitive float and keeps its value
   * after unbind.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.top = null;
    target.saveRoute = null;
    target.scenicSpotPhoto = null;
    target.userInfo = null;
    target.userName = null;
    target.routeIcon = null;
    target.elseRouteNumber = null;
    target.delete_route_rl = null;
    target.iconBar = null;
  }
}
