/*
 * Binds the nine view fields of the activity to views found by id in the given source, and routes
 * clicks on the four ids title_delete, img_ok, add and delete to the activity's single onClick,
 * which switches on the id. The activity triggers this through ButterKnife.bind right after
 * setContentView, and unbind nulls the same nine fields.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.grandroutes.R;

public class EatPhottActivity$$ViewBinder<T extends EatPhottActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // layout, so each of these ids must exist in it; castView then casts to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_delete, "field 'deleteAll' and method 'onClick'");
    target.deleteAll = finder.castView(view, R.id.title_delete, "field 'deleteAll'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_ok, "field 'img_ok' and method 'onClick'");
    target.img_ok = finder.castView(view, R.id.img_ok, "field 'img_ok'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_icon, "field 'titleIcon'");
    target.titleIcon = finder.castView(view, R.id.title_icon, "field 'titleIcon'");
    view = finder.findRequiredView(source, R.id.add, "field 'addPhoto' and method 'onClick'");
    target.addPhoto = finder.castView(view, R.id.add, "field 'addPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'onClick'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.describe, "field 'describe'");
    target.describe = finder.castView(view, R.id.describe, "field 'describe'");
    view = finder.findRequiredView(source, R.id.ll_dots, "field 'dots'");
    target.dots = finder.castView(view, R.id.ll_dots, "field 'dots'");
    view = finder.findRequiredView(source, R.id.fy_eat, "field 'fy_eat'");
    target.fy_eat = finder.castView(view, R.id.fy_eat, "field 'fy_eat'");
  }

  /**
   * Only the fields are nulled here; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.deleteAll = null;
    target.img_ok = null;
    target.titleIcon = null;
    target.addPhoto = null;
    target.delete = null;
    target.describe = null;
    target.dots = null;
    target.fy_eat = null;
  }
}
