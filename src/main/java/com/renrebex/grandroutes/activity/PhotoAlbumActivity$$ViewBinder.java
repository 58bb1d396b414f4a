/*
 * Binds PhotoAlbumActivity's pager and dot container by id into vp and roundGroup, failing with
 * the quoted field name when either view is missing; unbind nulls both.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class PhotoAlbumActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.PhotoAlbumActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'vp'");
    target.vp = finder.castView(view, R.id.view_pager, "field 'vp'");
    view = finder.findRequiredView(source, R.id.round_group, "field 'roundGroup'");
    target.roundGroup = finder.castView(view, R.id.round_group, "field 'roundGroup'");
  }

  @Override public void unbind(T target) {

    target.vp = null;
    target.roundGroup = null;
  }
}
