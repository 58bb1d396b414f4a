/*
 * Binds the six views SettingActivity reads by id into its fields, casting each view to its
 * field's type, and unbind nulls the same six fields. No listeners are set here; SettingActivity
 * registers itself as the click handler after binding.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws, naming the description, when the bound layout lacks the id, so
    // every id here must stay in activity_setting.
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view = finder.findRequiredView(source, R.id.logout_background, "field 'logoutBackground'");
    target.logoutBackground = finder.castView(view, R.id.logout_background, "field 'logoutBackground'");
    view = finder.findRequiredView(source, R.id.logout, "field 'logout'");
    target.logout = finder.castView(view, R.id.logout, "field 'logout'");
    view = finder.findRequiredView(source, R.id.user_info, "field 'userInfo'");
    target.userInfo = finder.castView(view, R.id.user_info, "field 'userInfo'");
    view = finder.findRequiredView(source, R.id.notify_switch, "field 'notifySwitch'");
    target.notifySwitch = finder.castView(view, R.id.notify_switch, "field 'notifySwitch'");
    view = finder.findRequiredView(source, R.id.service_agreement, "field 'serviceAgreement'");
    target.serviceAgreement = finder.castView(view, R.id.service_agreement, "field 'serviceAgreement'");
  }

  /**
   * Nulls exactly the fields bind set, so the target no longer refers to the views afterwards.
   */
  @Override public void unbind(T target) {
    target.close = null;
    target.logoutBackground = null;
    target.logout = null;
    target.userInfo = null;
    target.notifySwitch = null;
    target.serviceAgreement = null;
  }
}
