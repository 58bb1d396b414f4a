/*
 * Binds SettingFragment's six annotated view fields to the views with their ids in the source, and
 * clears them again on unbind.
 */
package com.renrebex.grandroutes.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the source, so the layout must contain all
   * six views. castView converts each view to the field's type, and the string names the field in
   * error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.crew_setting, "field 'crewSetting'");
    target.crewSetting = finder.castView(view, R.id.crew_setting, "field 'crewSetting'");
    view = finder.findRequiredView(source, R.id.crew_notify, "field 'crewNotify'");
    target.crewNotify = finder.castView(view, R.id.crew_notify, "field 'crewNotify'");
    view = finder.findRequiredView(source, R.id.left_setting, "field 'leftSetting'");
    target.leftSetting = finder.castView(view, R.id.left_setting, "field 'leftSetting'");
    view = finder.findRequiredView(source, R.id.guide_setting, "field 'guideSetting'");
    target.guideSetting = finder.castView(view, R.id.guide_setting, "field 'guideSetting'");
    view = finder.findRequiredView(source, R.id.guide_notify, "field 'guideNotify'");
    target.guideNotify = finder.castView(view, R.id.guide_notify, "field 'guideNotify'");
    view = finder.findRequiredView(source, R.id.right_setting, "field 'rightSetting'");
    target.rightSetting = finder.castView(view, R.id.right_setting, "field 'rightSetting'");
  }

  /**
   * Nulls every bound field so the fragment drops its view references. SettingFragment reaches
   * this through ButterKnife.unbind in onDestroyView.
   */
  @Override public void unbind(T target) {
    target.crewSetting = null;
    target.crewNotify = null;
    target.leftSetting = null;
    target.guideSetting = null;
    target.guideNotify = null;
    target.rightSetting = null;
  }
}
