/*
 * Connects RulseAndRemindActivity's two text fields to the views with matching ids. bind finds
 * each required view in source, casts it and assigns it, and unbind sets both fields back to null.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class RulseAndRemindActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.RulseAndRemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.remind_content, "field 'remindContent'");
    target.remindContent = finder.castView(view, R.id.remind_content, "field 'remindContent'");
    view = finder.findRequiredView(source, R.id.rules_content, "field 'rulesContent'");
    target.rulesContent = finder.castView(view, R.id.rules_content, "field 'rulesContent'");
  }

  @Override
  public void unbind(T target) {
    target.remindContent = null;
    target.rulesContent = null;
  }
}
