/*
 * Connects ChoiceRouteActivity to its layout: bind finds the required round_group view in source
 * and stores it in roundGroup, and unbind sets that field back to null.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class ChoiceRouteActivity$$ViewBinder<T extends ChoiceRouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.round_group, "field 'roundGroup'");
    target.roundGroup = finder.castView(view, R.id.round_group, "field 'roundGroup'");
  }

  @Override public void unbind(T target) {
    target.roundGroup = null;
  }
}
