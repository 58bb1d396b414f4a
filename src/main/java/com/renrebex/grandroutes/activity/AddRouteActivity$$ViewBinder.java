/*
 * Copies views from the layout into the six bound fields of AddRouteActivity and clears them
 * again. bind looks up each id as a required view and casts it to that field's type. unbind sets
 * every field back to null.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class AddRouteActivity$$ViewBinder<T extends AddRouteActivity> implements ButterKnife.ViewBinder<T>{
  /**
   * Each id goes through findRequiredView with a field description for its error message, so the
   * layout must contain all six ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.next, "field 'next'");
    target.next = finder.castView(view, R.id.next, "field 'next'");
    view = finder.findRequiredView(source, R.id.yes, "field 'yes'");
    target.yes = finder.castView(view, R.id.yes, "field 'yes'");
    view = finder.findRequiredView(source, R.id.no, "field 'no'");
    target.no = finder.castView(view, R.id.no, "field 'no'");
    view = finder.findRequiredView(source, R.id.sure, "field 'sure'");
    target.sure = finder.castView(view, R.id.sure, "field 'sure'");
    view = finder.findRequiredView(source, R.id.title2, "field 'title2'");
    target.title2 = finder.castView(view, R.id.title2, "field 'title2'");
  }

  /**
   * After this runs, the activity's view fields are null and must not be used until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.next = null;
    target.yes = null;
    target.no = null;
    target.sure = null;
    target.title2 = null;
  }
}
