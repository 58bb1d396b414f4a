/*
 * ButterKnife binder for ReleaseRouteFragmentItemV. bind looks up four views by id in source and
 * assigns them to the target's package-private fields. It also attaches click listeners to the
 * route switch and the round group, and both forward to target.onClick. unbind sets the four
 * fields back to null.
 */
package com.renrebex.grandroutes.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.grandroutes.R;

public class ReleaseRouteFragmentItemV$$ViewBinder<T extends ReleaseRouteFragmentItemV> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, quoting the description text, if the id is missing, so the
        // layout must contain all four ids.
        view = finder.findRequiredView(source, R.id.route_switch, "field 'routeSwitch' and method 'onClick'");
        target.routeSwitch = finder.castView(view, R.id.route_switch, "field 'routeSwitch'");
        // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view=finder.findRequiredView(source,R.id.round_group,"field 'roundGroup' and method 'onClick'");
        target.roundGroup=finder.castView(view,R.id.round_group,"field 'roundGroup'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        // routeName and viewPager are bound as fields only and get no click listener.
        view=finder.findRequiredView(source,R.id.route_name,"field 'routeName'");
        target.routeName=finder.castView(view,R.id.route_name,"field 'routeName'");

        view=finder.findRequiredView(source,R.id.viewpager,"field 'viewPager'");
        target.viewPager=finder.castView(view,R.id.viewpager,"field 'viewPager'");
    }
    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.routeSwitch = null;
        target.roundGroup=null;
        target.routeName=null;
        target.viewPager=null;
    }
}
