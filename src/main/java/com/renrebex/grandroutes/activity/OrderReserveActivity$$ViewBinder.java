package com.renrebex.grandroutes.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.view.RoundImageView;

public class OrderReserveActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.OrderReserveActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = (View) finder.findRequiredView(source, R.id.close, "field 'closeTv'");
    target.closeTv = (ImageView) finder.castView(view, R.id.close, "field 'closeTv'");
    view = (View) finder.findRequiredView(source, R.id.max_round, "field 'maxIv'");
    target.maxIv = (RoundImageView) finder.castView(view, R.id.max_round, "field 'maxIv'");
    view = (View) finder.findRequiredView(source, R.id.min_round, "field 'minIv'");
    target.minIv = (RoundImageView) finder.castView(view, R.id.min_round, "field 'minIv'");
    view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    view = (View) finder.findRequiredView(source, R.id.route_name, "field 'routeName'");
    target.routeName = (TextView) finder.castView(view, R.id.route_name, "field 'routeName'");
    view = (View) finder.findRequiredView(source, R.id.time_for_order, "field 'orderCtiem'");
    target.orderCtiem = (TextView) finder.castView(view, R.id.time_for_order, "field 'orderCtiem'");
    view = (View) finder.findRequiredView(source, R.id.departure_date, "field 'departureDate'");
    target.departureDate = (TextView) finder.castView(view, R.id.departure_date, "field 'departureDate'");
    view = (View) finder.findRequiredView(source, R.id.select_people_number, "field 'selectPeopleNum'");
    target.selectPeopleNum = (RelativeLayout) finder.castView(view, R.id.select_people_number, "field 'selectPeopleNum'");
    view = (View) finder.findRequiredView(source, R.id.people_number, "field 'peopleNum'");
    target.peopleNum = (TextView) finder.castView(view, R.id.people_number, "field 'peopleNum'");
    view = (View) finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = (TextView) finder.castView(view, R.id.price, "field 'price'");
    view = (View) finder.findRequiredView(source, R.id.reserve, "field 'reserver'");
    target.reserver = (TextView) finder.castView(view, R.id.reserve, "field 'reserver'");
    // The unit string is resolved once at bind time from the source context.
    target.peopleUnit = finder.getContext(source).getResources().getString(R.string.a);
  }

  /**
   * Clears only the view references. peopleUnit is left as it is.
   */
  @Override public void unbind(T target) {

    target.closeTv = null;
    target.maxIv = null;
    target.minIv = null;
    target.name = null;
    target.routeName = null;
    target.orderCtiem = null;
    target.departureDate = null;
    target.selectPeopleNum = null;
    target.peopleNum = null;
    target.price = null;
    target.reserver = null;
  }
}
