/*
 * Binds OrderReserveActivity's layout views and one string resource to the activity's fields. bind
 * finds each required view by id in source, casts it to the field's declared type and assigns it.
 * unbind later nulls the same eleven view fields but leaves the string in place.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class OrderReserveActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.OrderReserveActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from source or the view cannot be cast to the field's type.
    view = finder.findRequiredView(source, R.id.close, "field 'closeIv'");
    target.closeIv = finder.castView(view, R.id.close, "field 'closeIv'");
    view = finder.findRequiredView(source, R.id.max_round, "field 'maxIv'");
    target.maxIv = finder.castView(view, R.id.max_round, "field 'maxIv'");
    view = finder.findRequiredView(source, R.id.min_round, "field 'minIv'");
    target.minIv = finder.castView(view, R.id.min_round, "field 'minIv'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.route_name, "field 'routeName'");
    target.routeName = finder.castView(view, R.id.route_name, "field 'routeName'");
    view = finder.findRequiredView(source, R.id.time_for_order, "field 'orderCtime'");
    target.orderCtime = finder.castView(view, R.id.time_for_order, "field 'orderCtime'");
    view = finder.findRequiredView(source, R.id.departure_date, "field 'departureDate'");
    target.departureDate = finder.castView(view, R.id.departure_date, "field 'departureDate'");
    view = finder.findRequiredView(source, R.id.select_people_number, "field 'selectPeopleNum'");
    target.selectPeopleNum = finder.castView(view, R.id.select_people_number, "field 'selectPeopleNum'");
    view = finder.findRequiredView(source, R.id.people_number, "field 'peopleNum'");
    target.peopleNum = finder.castView(view, R.id.people_number, "field 'peopleNum'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.reserve, "field 'reserveTv'");
    target.reserveTv = finder.castView(view, R.id.reserve, "field 'reserveTv'");
    // peopleUnit is read from resources through the context of source rather than from a view,
    // which is why unbind has no matching line for it.
    target.peopleUnit = finder.getContext(source).getResources().getString(R.string.a);
  }

  /**
   * Drops every view reference set in bind so the activity no longer holds views after unbinding.
   * The order of the assignments does not matter.
   */
  @Override public void unbind(T target) {

    target.closeIv = null;
    target.maxIv = null;
    target.minIv = null;
    target.name = null;
    target.routeName = null;
    target.orderCtime = null;
    target.departureDate = null;
    target.selectPeopleNum = null;
    target.peopleNum = null;
    target.price = null;
    target.reserveTv = null;
  }
}
