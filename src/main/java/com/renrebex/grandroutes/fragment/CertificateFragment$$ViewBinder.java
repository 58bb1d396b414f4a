/*
 * Wires the certificate screen's views into a CertificateFragment. bind looks up each of eighteen
 * view ids in the given source and stores the cast result in the matching field of the target.
 * unbind clears the same eighteen fields. ButterKnife.bind(this, view) in the fragment leads to
 * bind, and ButterKnife.unbind(this) in its onDestroyView leads to unbind, so the fields hold
 * views only between those two calls.
 */
package com.renrebex.grandroutes.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

/**
 * The type bound T lets the binder assign the fragment's fields directly, which is why those
 * fields are package-visible rather than private.
 */
public class CertificateFragment$$ViewBinder<T extends com.renrebex.grandroutes.fragment.CertificateFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each pair of calls finds a view by id under source and casts it to the declared type of the
   * target field. findRequiredView fails with an error naming the quoted field when the id is
   * absent from the inflated layout, so every id here must exist in the layout the fragment
   * inflates. Adding a bound field means adding a pair here and a null assignment in unbind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView takes its result type from the target field by generic inference, so a layout
    // element whose class does not match the field type fails here at bind time rather than later.
    view = finder.findRequiredView(source, R.id.apliy, "field 'alipayEdit'");
    target.alipayEdit = finder.castView(view, R.id.apliy, "field 'alipayEdit'");
    view = finder.findRequiredView(source, R.id.set_apliy, "field 'set_ay'");
    target.set_ay = finder.castView(view, R.id.set_apliy, "field 'set_ay'");
    view = finder.findRequiredView(source, R.id.email, "field 'emailEdit'");
    target.emailEdit = finder.castView(view, R.id.email, "field 'emailEdit'");
    view = finder.findRequiredView(source, R.id.set_email, "field 'set_email'");
    target.set_email = finder.castView(view, R.id.set_email, "field 'set_email'");
    view = finder.findRequiredView(source, R.id.License, "field 'License'");
    target.License = finder.castView(view, R.id.License, "field 'License'");
    view = finder.findRequiredView(source, R.id.license_iv, "field 'LS_iv'");
    target.LS_iv = finder.castView(view, R.id.license_iv, "field 'LS_iv'");
    view = finder.findRequiredView(source, R.id.set_License, "field 'set_License'");
    target.set_License = finder.castView(view, R.id.set_License, "field 'set_License'");
    view = finder.findRequiredView(source, R.id.Translation_certificate, "field 'Translation_certificate'");
    target.Translation_certificate = finder.castView(view, R.id.Translation_certificate, "field 'Translation_certificate'");
    view = finder.findRequiredView(source, R.id.tc_iv, "field 'tc_iv'");
    target.tc_iv = finder.castView(view, R.id.tc_iv, "field 'tc_iv'");
    view = finder.findRequiredView(source, R.id.set_Translation_certificate, "field 'set_Translation_certificate'");
    target.set_Translation_certificate = finder.castView(view, R.id.set_Translation_certificate, "field 'set_Translation_certificate'");
    view = finder.findRequiredView(source, R.id.ic, "field 'ic'");
    target.ic = finder.castView(view, R.id.ic, "field 'ic'");
    view = finder.findRequiredView(source, R.id.ic_iv, "field 'ic_iv'");
    target.ic_iv = finder.castView(view, R.id.ic_iv, "field 'ic_iv'");
    view = finder.findRequiredView(source, R.id.set_ic, "field 'set_ic'");
    target.set_ic = finder.castView(view, R.id.set_ic, "field 'set_ic'");
    view = finder.findRequiredView(source, R.id.student_ic, "field 'student_ic'");
    target.student_ic = finder.castView(view, R.id.student_ic, "field 'student_ic'");
    view = finder.findRequiredView(source, R.id.st_iv, "field 'st_iv'");
    target.st_iv = finder.castView(view, R.id.st_iv, "field 'st_iv'");
    view = finder.findRequiredView(source, R.id.set_student_ic, "field 'set_student_ic'");
    target.set_student_ic = finder.castView(view, R.id.set_student_ic, "field 'set_student_ic'");
    view = finder.findRequiredView(source, R.id.apliy_ly, "field 'apliy_ly'");
    target.apliy_ly = finder.castView(view, R.id.apliy_ly, "field 'apliy_ly'");
    view = finder.findRequiredView(source, R.id.email_ly, "field 'email_ly'");
    target.email_ly = finder.castView(view, R.id.email_ly, "field 'email_ly'");
  }

  /**
   * Drops every view reference so the fragment holds no views once its view is destroyed; any code
   * reading these fields afterwards sees null.
   */
  @Override public void unbind(T target) {
    target.alipayEdit = null;
    target.set_ay = null;
    target.emailEdit = null;
    target.set_email = null;
    target.License = null;
    target.LS_iv = null;
    target.set_License = null;
    target.Translation_certificate = null;
    target.tc_iv = null;
    target.set_Translation_certificate = null;
    target.ic = null;
    target.ic_iv = null;
    target.set_ic = null;
    target.student_ic = null;
    target.st_iv = null;
    target.set_student_ic = null;
    target.apliy_ly = null;
    target.email_ly = null;
  }
}
