/*
 * Connects LoginActivity's three view fields to the views in its layout. bind looks up each one by
 * resource id as a required view and casts it to the field's type. unbind sets the same three
 * fields back to null so the activity no longer holds the views.
 */
package com.renrebex.grandroutes.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class LoginActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife fails the binding when a required view is missing, and this description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.surface, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surface, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login_btn'");
    target.login_btn = finder.castView(view, R.id.login_btn, "field 'login_btn'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.surfaceView = null;
    target.login_btn = null;
    target.progressBar = null;
  }
}
