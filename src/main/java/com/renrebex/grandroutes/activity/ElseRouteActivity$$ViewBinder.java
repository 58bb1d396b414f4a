/*
 * Generated view binding for ElseRouteActivity: bind looks up the two required views by id, casts
 * them into the activity's fields and routes clicks on the close view to close through a
 * debouncing listener; unbind clears only the two fields.
 */
package com.renrebex.grandroutes.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.grandroutes.R;

public class ElseRouteActivity$$ViewBinder<T extends ElseRouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagerContainer, "field 'pagerContainer'");
    target.pagerContainer = finder.castView(view, R.id.pagerContainer, "field 'pagerContainer'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    // The close view is required but not stored; only its click listener holds the target.
    view = finder.findRequiredView(source, R.id.close, "method 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.close(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.pagerContainer = null;
    target.viewPager = null;
  }
}
