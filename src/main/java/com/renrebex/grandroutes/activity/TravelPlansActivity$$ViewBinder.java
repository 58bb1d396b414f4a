/*
 * Copies the view pager and the dot container out of the given source into the target activity's
 * fields, throwing if either id is absent; unbind nulls both so the activity stops holding those
 * views.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class TravelPlansActivity$$ViewBinder<T extends TravelPlansActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'vp'");
    target.vp = finder.castView(view, R.id.viewpager, "field 'vp'");
    view = finder.findRequiredView(source, R.id.round_group, "field 'roundGroup'");
    target.roundGroup = finder.castView(view, R.id.round_group, "field 'roundGroup'");
  }

  @Override
  public void unbind(final T target) {
    target.vp = null;
    target.roundGroup = null;
  }
}
