/*
 * Connects RouteDetailsActivity's view fields to the views in its inflated layout, and sends
 * clicks on ten views to the activity's one onClick method. bind looks up each id through the
 * Finder, casts the view to the field's type and stores it on the target. For clickable ids it
 * also attaches a debouncing listener that forwards the click. unbind clears the same twenty
 * fields. bind has to run after the activity's content view is set, because the Finder searches
 * the source for every id and a missing required id stops binding with an error.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import com.renrebex.grandroutes.R;

/**
 * T is bounded by RouteDetailsActivity so that bind and unbind can read and write its
 * package-private fields directly, without reflection.
 */
public class RouteDetailsActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.RouteDetailsActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for views; the activity passes itself through
   * ButterKnife.bind(this). The third argument of each lookup names the field or method that
   * needed the id, and that name appears in the error raised when the id is absent.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up once and then used twice: for the field and for the click listener
    // attached just below.
    view = finder.findRequiredView(source, R.id.img_route_praise, "field 'img_route_praise' and method 'onClick'");
    // castView converts the found view to the field's declared type. The description string is
    // used in the error if the view has the wrong type.
    target.img_route_praise = finder.castView(view, R.id.img_route_praise, "field 'img_route_praise'");
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been handled, so a fast double tap on the praise icon reaches onClick only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        // doClick passes the clicked view through unchanged, so the shared onClick can tell the
        // sources apart with v.getId().
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.img_route_share, "field 'img_route_share' and method 'onClick'");
    target.img_route_share = finder.castView(view, R.id.img_route_share, "field 'img_route_share'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    // Views that only display text are bound without a listener.
    view = finder.findRequiredView(source, R.id.txt_route_praisenum, "field 'txt_route_praisenum'");
    target.txt_route_praisenum = finder.castView(view, R.id.txt_route_praisenum, "field 'txt_route_praisenum'");
    view = finder.findRequiredView(source, R.id.txt_route_name, "field 'txt_route_name'");
    target.txt_route_name = finder.castView(view, R.id.txt_route_name, "field 'txt_route_name'");
    view = finder.findRequiredView(source, R.id.txt_play_data, "field 'txt_play_data'");
    target.txt_play_data = finder.castView(view, R.id.txt_play_data, "field 'txt_play_data'");
    view = finder.findRequiredView(source, R.id.img_user_head, "field 'img_user_head' and method 'onClick'");
    target.img_user_head = finder.castView(view, R.id.img_user_head, "field 'img_user_head'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.txt_user_name, "field 'txt_user_name'");
    target.txt_user_name = finder.castView(view, R.id.txt_user_name, "field 'txt_user_name'");
    view = finder.findRequiredView(source, R.id.txt_personalprofile, "field 'txt_personalprofile'");
    target.txt_personalprofile = finder.castView(view, R.id.txt_personalprofile, "field 'txt_personalprofile'");
    view = finder.findRequiredView(source, R.id.txt_features, "field 'txt_features'");
    target.txt_features = finder.castView(view, R.id.txt_features, "field 'txt_features'");
    view = finder.findRequiredView(source, R.id.txt_rules, "field 'txt_rules'");
    target.txt_rules = finder.castView(view, R.id.txt_rules, "field 'txt_rules'");
    view = finder.findRequiredView(source, R.id.img_attion_down, "field 'img_attion_down' and method 'onClick'");
    target.img_attion_down = finder.castView(view, R.id.img_attion_down, "field 'img_attion_down'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.txt_refrence_pr, "field 'txt_refrence_pr'");
    target.txt_refrence_pr = finder.castView(view, R.id.txt_refrence_pr, "field 'txt_refrence_pr'");
    view = finder.findRequiredView(source, R.id.txt_price_explain, "field 'txt_price_explain'");
    target.txt_price_explain = finder.castView(view, R.id.txt_price_explain, "field 'txt_price_explain'");
    // The whole route-detail row is clickable, not just an icon inside it, so a tap anywhere on
    // this layout reaches onClick.
    view = finder.findRequiredView(source, R.id.layout_route_detail, "field 'layout_route_detail' and method 'onClick'");
    target.layout_route_detail = finder.castView(view, R.id.layout_route_detail, "field 'layout_route_detail'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.img_save_route, "field 'img_save_route' and method 'onClick'");
    target.img_save_route = finder.castView(view, R.id.img_save_route, "field 'img_save_route'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.layout_nimg_bg, "field 'layout_nimg_bg'");
    target.layout_nimg_bg = finder.castView(view, R.id.layout_nimg_bg, "field 'layout_nimg_bg'");
    view = finder.findRequiredView(source, R.id.img_guide, "field 'img_guide'");
    target.img_guide = finder.castView(view, R.id.img_guide, "field 'img_guide'");
    view = finder.findRequiredView(source, R.id.layout_frame, "field 'layout_frame'");
    target.layout_frame = finder.castView(view, R.id.layout_frame, "field 'layout_frame'");
    // The id toast names a TextView that the activity shows and hides itself; it is unrelated to
    // android.widget.Toast.
    view = finder.findRequiredView(source, R.id.toast, "field 'toast'");
    target.toast = finder.castView(view, R.id.toast, "field 'toast'");
    // The id close_toast feeds the camel-case field closeToast; the quoted name is what appears in
    // binding errors.
    view = finder.findRequiredView(source, R.id.close_toast, "field 'closeToast' and method 'onClick'");
    target.closeToast = finder.castView(view, R.id.close_toast, "field 'closeToast'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    // img_chat, img_booking_order and showToast have no field in the activity. They are looked up
    // only to attach a listener, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.img_chat, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.img_booking_order, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
    view = finder.findRequiredView(source, R.id.showToast, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onClick(
            p0
          );
        }
      });
  }

  /**
   * Sets every bound field back to null so the activity no longer holds views of a layout it has
   * finished with. Touching any of these fields after unbind will find null.
   */
  @Override public void unbind(T target) {
    target.img_route_praise = null;
    target.img_route_share = null;
    target.txt_route_praisenum = null;
    target.txt_route_name = null;
    target.txt_play_data = null;
    target.img_user_head = null;
    target.txt_user_name = null;
    target.txt_personalprofile = null;
    target.txt_features = null;
    target.txt_rules = null;
    target.img_attion_down = null;
    target.txt_refrence_pr = null;
    target.txt_price_explain = null;
    target.layout_route_detail = null;
    target.img_save_route = null;
    target.layout_nimg_bg = null;
    target.img_guide = null;
    target.layout_frame = null;
    target.toast = null;
    target.closeToast = null;
  }
}
