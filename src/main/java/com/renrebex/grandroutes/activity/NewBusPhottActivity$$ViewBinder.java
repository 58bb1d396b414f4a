/*
 * Binds the views of NewBusPhottActivity's layout to its fields by resource id, and sends clicks
 * from six of them to the activity's single onClick handler. bind looks up each view as required
 * and casts it into the matching field. For the clickable views it also attaches a debouncing
 * listener that passes the clicked view on, so onClick tells them apart by id. unbind sets the
 * same twelve fields back to null so the activity no longer points at the views after teardown.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.grandroutes.R;

public class NewBusPhottActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.NewBusPhottActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from the source, and the description string names
   * the field and method that needed it, so a layout missing any of these ids stops binding at
   * that view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'empty' and method 'onClick'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // reaches the activity's onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager, the description box, the category container, the dots row and both panels are
    // only assigned to fields; they get no click listener here.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_delete, "field 'deleteAll' and method 'onClick'");
    target.deleteAll = finder.castView(view, R.id.title_delete, "field 'deleteAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add, "field 'addPhoto' and method 'onClick'");
    target.addPhoto = finder.castView(view, R.id.add, "field 'addPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.describe, "field 'describe'");
    view = finder.findRequiredView(source, R.id.roundLIVE_group, "field 'round_group'");
    target.round_group = finder.castView(view, R.id.roundLIVE_group, "field 'round_group'");
    view = finder.findRequiredView(source, R.id.ll_dots, "field 'dots'");
    target.dots = finder.castView(view, R.id.ll_dots, "field 'dots'");
    view = finder.findRequiredView(source, R.id.fl_Bus, "field 'fl_bus'");
    target.fl_bus = finder.castView(view, R.id.fl_Bus, "field 'fl_bus'");
    view = finder.findRequiredView(source, R.id.ry_Bus, "field 'ry_bus'");
    target.ry_bus = finder.castView(view, R.id.ry_Bus, "field 'ry_bus'");
  }

  /**
   * Clears exactly the twelve fields bind assigned; the click listeners set on the views are not
   * removed.
   */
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
    target.round_group = null;
    target.dots = null;
    target.fl_bus = null;
    target.ry_bus = null;
  }
}
