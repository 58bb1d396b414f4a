/*
 * Attaches the round_group layout of an AgainChoiceRouteActivity to its roundGroup field, and
 * unbind sets the field back to null. The lookup is required, so a layout without that id makes
 * binding fail.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

// Generated code from Butter Knife. Do not modify!
public class AgainChoiceRouteActivity$$ViewBinder<T extends AgainChoiceRouteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.round_group, "field 'roundGroup'");
    target.roundGroup = finder.castView(view, R.id.round_group, "field 'roundGroup'");
  }

  @Override public void unbind(T target) {
    target.roundGroup = null;
  }
}
