/*
 * Looks up twelve views of LivePhottActivity by id in the given source and stores them in its
 * fields. Clicks on six of them go through a debouncing listener to the activity's single onClick
 * method. bind must run before any of these fields is used. unbind sets the same twelve fields
 * back to null, so the activity holds no view references after teardown.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.grandroutes.R;

/**
 * Generic over T, so the same binder serves the activity and any subclass that inherits these
 * fields.
 */
public class LivePhottActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.LivePhottActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached right after its view is
    // found and before the variable is reassigned.
    View view;
    // findRequiredView fails if the id is absent from the layout, and the description string names
    // the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty' and method 'onClick'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    // The debouncing listener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All six click bindings forward to the same target.onClick, which tells the views apart
          // by switching on the view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The pager gets no listener here; the activity registers itself as its page-change listener
    // after each adapter change.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_delete, "field 'deleteAll' and method 'onClick'");
    target.deleteAll = finder.castView(view, R.id.title_delete, "field 'deleteAll'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.add, "field 'addPhoto' and method 'onClick'");
    target.addPhoto = finder.castView(view, R.id.add, "field 'addPhoto'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // From here on, views are bound only as fields and get no click handling.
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
    // Clears exactly the fields assigned in bind.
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
