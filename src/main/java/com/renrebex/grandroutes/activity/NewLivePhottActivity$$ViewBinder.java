/*
 * Binds the activity's views to its fields and routes their clicks to it. bind looks up each
 * required view by id in source, casts it to the field's type and stores it on target. The six
 * views empty, close, title_delete, ok, add and delete also get a DebouncingOnClickListener that
 * forwards to the target's single onClick(View). unbind nulls the same twelve fields again, so it
 * pairs with an earlier bind on the same target.
 */
package com.renrebex.grandroutes.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.grandroutes.R;

/**
 * T is bounded by NewLivePhottActivity so that bind and unbind can write that activity's
 * package-private view fields directly.
 */
public class NewLivePhottActivity$$ViewBinder<T extends NewLivePhottActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same variable holds every lookup in turn, so each listener must be attached right after
    // its own lookup, before the next lookup overwrites it.
    View view;
    // The third argument names the field and method being bound; ButterKnife puts it in the error
    // it raises when the id is missing or the cast fails.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty' and method 'onClick'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    // The debouncing listener ignores a second click that arrives while an earlier one is still
    // pending, so a double tap does not run onClick twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The target's onClick switches on p0's id, which is why all six listeners can make the
          // same call.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    // The pager, the description field and the layouts bound from here on are used only as fields,
    // so they get no listener.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_delete, "field 'deleteAll' and method 'onClick'");
    target.deleteAll = finder.castView(view, R.id.title_delete, "field 'deleteAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add, "field 'addPhoto' and method 'onClick'");
    target.addPhoto = finder.castView(view, R.id.add, "field 'addPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.describe, "field 'describe'");
    view = finder.findRequiredView(source, R.id.ll_dots, "field 'dots'");
    target.dots = finder.castView(view, R.id.ll_dots, "field 'dots'");
    view = finder.findRequiredView(source, R.id.roundLIVE_group, "field 'LIVE_group'");
    target.LIVE_group = finder.castView(view, R.id.roundLIVE_group, "field 'LIVE_group'");
    view = finder.findRequiredView(source, R.id.fy_live, "field 'fy_live'");
    target.fy_live = finder.castView(view, R.id.fy_live, "field 'fy_live'");
    view = finder.findRequiredView(source, R.id.rl_live, "field 'rl_live'");
    target.rl_live = finder.castView(view, R.id.rl_live, "field 'rl_live'");
  }

  @Override
  public void unbind(T target) {
    target.empty = null;
    target.close = null;
    target.viewPager = null;
    target.deleteAll = null;
    target.ok = null;
    target.addPhoto = null;
    target.delete = null;
    target.describe = null;
    target.dots = null;
    target.LIVE_group = null;
    target.fy_live = null;
    target.rl_live = null;
  }
}
