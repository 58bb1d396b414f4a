/*
 * Wires the views of an AddLiveActivity to its fields and click handling. bind looks up each
 * required view in the source by resource id and casts it into the matching target field. For the
 * delete-all, ok, add and delete views it also attaches a listener that forwards to the activity's
 * single onClick method, which tells the buttons apart by view id. unbind sets the same nine
 * fields back to null so the activity stops holding the views.
 */
package com.renrebex.grandroutes.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.grandroutes.R;

public class AddLiveActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.AddLiveActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each lookup names the field, and the method where there is
   * one; ButterKnife puts it in the exception it throws when a required view is missing from the
   * layout or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.title_delete, "field 'deleteAll' and method 'onClick'");
    target.deleteAll = finder.castView(view, R.id.title_delete, "field 'deleteAll'");
    // DebouncingOnClickListener ignores a repeated click that arrives before it re-enables itself
    // on the next main-thread pass, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = finder.castView(view, R.id.ok, "field 'ok'");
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
    view = finder.findRequiredView(source, R.id.round_group, "field 'roundGroup'");
    target.roundGroup = finder.castView(view, R.id.round_group, "field 'roundGroup'");
    view = finder.findRequiredView(source, R.id.ll_dots, "field 'dots'");
    target.dots = finder.castView(view, R.id.ll_dots, "field 'dots'");
  }

  /**
   * Only the fields are cleared here; the click listeners stay on the views, which go away with
   * the layout.
   */
  @Override public void unbind(T target) {
    target.viewPager = null;
    target.deleteAll = null;
    target.ok = null;
    target.titleIcon = null;
    target.addPhoto = null;
    target.delete = null;
    target.describe = null;
    target.roundGroup = null;
    target.dots = null;
  }
}
