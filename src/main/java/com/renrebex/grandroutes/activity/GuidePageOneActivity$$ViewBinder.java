/*
 * Connects GuidePageOneActivity to its layout. bind looks up each required view by id, casts it
 * into the matching activity field, and gives the birthday and next views a click listener that
 * forwards to the activity's onClick. unbind clears the same five fields, so the activity keeps no
 * view references afterwards.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.grandroutes.R;

public class GuidePageOneActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.GuidePageOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the last argument names the field, so a missing or wrongly
    // typed view is reported under that name.
    view = finder.findRequiredView(source, R.id.email, "field 'email_ev'");
    target.email_ev = finder.castView(view, R.id.email, "field 'email_ev'");
    view = finder.findRequiredView(source, R.id.firstName, "field 'firstName_ev'");
    target.firstName_ev = finder.castView(view, R.id.firstName, "field 'firstName_ev'");
    view = finder.findRequiredView(source, R.id.lastName, "field 'lastName_ev'");
    target.lastName_ev = finder.castView(view, R.id.lastName, "field 'lastName_ev'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday_tv' and method 'onClick'");
    target.birthday_tv = finder.castView(view, R.id.birthday, "field 'birthday_tv'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap on birthday reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // Next and birthday share the same onClick, and the activity tells them apart by view id.
    view = finder.findRequiredView(source, R.id.next, "field 'next_tv' and method 'onClick'");
    target.next_tv = finder.castView(view, R.id.next, "field 'next_tv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.email_ev = null;
    target.firstName_ev = null;
    target.lastName_ev = null;
    target.birthday_tv = null;
    target.next_tv = null;
  }
}
