/*
 * Connects AnalyseFragment's annotated fields to the views in its inflated layout for ButterKnife.
 * bind looks up each of the seven ids in the source, casts the view to the field's declared type
 * and assigns it. unbind sets the same seven fields back to null, so the target holds no views
 * afterwards. The ButterKnife.Finder decides how the source is searched.
 */
package com.renrebex.grandroutes.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.view.FivePointedStar;

public class AnalyseFragment$$ViewBinder<T extends AnalyseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field
    // description names the field in that error; castView uses the description the same way when
    // the view's type does not match.
    view = finder.findRequiredView(source, R.id.nums, "field 'numsTv'");
    target.numsTv = finder.castView(view, R.id.nums, "field 'numsTv'");
    view = finder.findRequiredView(source, R.id.num_month, "field 'num_monthTv'");
    target.num_monthTv = finder.castView(view, R.id.num_month, "field 'num_monthTv'");
    view = finder.findRequiredView(source, R.id.num_year, "field 'num_yearTv'");
    target.num_yearTv = finder.castView(view, R.id.num_year, "field 'num_yearTv'");
    view = finder.findRequiredView(source, R.id.num_look, "field 'num_lookTv'");
    target.num_lookTv = finder.castView(view, R.id.num_look, "field 'num_lookTv'");
    view = finder.findRequiredView(source, R.id.image_group, "field 'avatarGroup'");
    target.avatarGroup = finder.castView(view, R.id.image_group, "field 'avatarGroup'");
    view = finder.findRequiredView(source, R.id.zong_star, "field 'star'");
    target.star = finder.castView(view, R.id.zong_star, "field 'star'");
    view = finder.findRequiredView(source, R.id.analyse, "field 'analy'");
    target.analy = finder.castView(view, R.id.analyse, "field 'analy'");
  }

  @Override public void unbind(T target) {
    target.numsTv = null;
    target.num_monthTv = null;
    target.num_yearTv = null;
    target.num_lookTv = null;
    target.avatarGroup = null;
    target.star = null;
    target.analy = null;
  }
}
