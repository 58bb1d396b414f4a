/*
 * Binds ServiceAgreementContentActivity's back, title and agreementContent views by id into the
 * target's fields and throws if any id is missing; unbind sets all three back to null. No click
 * handlers are attached here, because the activity sets its own back listener.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class ServiceAgreementContentActivity$$ViewBinder<T extends ServiceAgreementContentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.agreement_content, "field 'agreementContent'");
    target.agreementContent = finder.castView(view, R.id.agreement_content, "field 'agreementContent'");
  }

  @Override public void unbind(T target) {
    target.back = null;
    target.title = null;
    target.agreementContent = null;
  }
}
