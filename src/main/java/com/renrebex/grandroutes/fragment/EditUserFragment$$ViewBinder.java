/*
 * Connects EditUserFragment's six profile views from the inflated layout and sends a click on any
 * of them to target.click. bind repeats one pattern per view: look it up by id, cast it into the
 * matching field, and attach a listener. unbind nulls the same six fields. EditUserFragment
 * reaches this code through ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView.
 */
package com.renrebex.grandroutes.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.view.RoundImageView;

public class EditUserFragment$$ViewBinder<T extends EditUserFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'click'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    // The debouncing listener ignores a click that arrives right after another one, then calls
    // click with the tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.name_edit, "field 'nameEdit' and method 'click'");
    target.nameEdit = finder.castView(view, R.id.name_edit, "field 'nameEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.address_edit, "field 'addressEdit' and method 'click'");
    target.addressEdit = finder.castView(view, R.id.address_edit, "field 'addressEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.else_info_edit, "field 'elseInfoEdit' and method 'click'");
    target.elseInfoEdit = finder.castView(view, R.id.else_info_edit, "field 'elseInfoEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_edit, "field 'schoolEdit' and method 'click'");
    target.schoolEdit = finder.castView(view, R.id.school_edit, "field 'schoolEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.job_edit, "field 'jobEdit' and method 'click'");
    target.jobEdit = finder.castView(view, R.id.job_edit, "field 'jobEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay attached to the views.
    target.userIcon = null;
    target.nameEdit = null;
    target.addressEdit = null;
    target.elseInfoEdit = null;
    target.schoolEdit = null;
    target.jobEdit = null;
  }
}
