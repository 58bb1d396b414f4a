/*
 * Connects OrderDetailsActivity fields to views in its inflated layout and releases them again,
 * for ButterKnife's binder lookup. bind looks up each required view by resource id on the source,
 * casts it to the field's declared type and stores it on the target. It then loads a string
 * resource into peopleUnit through the source's context. unbind clears the view fields afterwards.
 * bind must run after the layout has been set on the source, because each required-view lookup
 * fails when its id is absent.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class OrderDetailsActivity$$ViewBinder<T extends com.renrebex.grandroutes.activity.OrderDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is missing, so one absent view
    // stops the whole bind. The quoted text names the field in that error message.
    view = finder.findRequiredView(source, R.id.chat, "field 'chat'");
    // castView turns the found View into the field's type (TextView, RoundImageView or ImageView
    // here). The id and description are passed again so that a type mismatch is reported against
    // this field.
    target.chat = finder.castView(view, R.id.chat, "field 'chat'");
    view = finder.findRequiredView(source, R.id.sms_sum, "field 'smsSum'");
    target.smsSum = finder.castView(view, R.id.sms_sum, "field 'smsSum'");
    view = finder.findRequiredView(source, R.id.max_round, "field 'maxRound'");
    target.maxRound = finder.castView(view, R.id.max_round, "field 'maxRound'");
    view = finder.findRequiredView(source, R.id.min_round, "field 'minRound'");
    target.minRound = finder.castView(view, R.id.min_round, "field 'minRound'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.route_name, "field 'routeName'");
    target.routeName = finder.castView(view, R.id.route_name, "field 'routeName'");
    view = finder.findRequiredView(source, R.id.order_num, "field 'orderNum'");
    target.orderNum = finder.castView(view, R.id.order_num, "field 'orderNum'");
    view = finder.findRequiredView(source, R.id.order_staus, "field 'orderStaus'");
    target.orderStaus = finder.castView(view, R.id.order_staus, "field 'orderStaus'");
    // Field names do not always match id names: time_for_order fills orderCtime and departure_date
    // fills startTime. Renaming either side therefore means changing both the id and the field.
    view = finder.findRequiredView(source, R.id.time_for_order, "field 'orderCtime'");
    target.orderCtime = finder.castView(view, R.id.time_for_order, "field 'orderCtime'");
    view = finder.findRequiredView(source, R.id.departure_date, "field 'startTime'");
    target.startTime = finder.castView(view, R.id.departure_date, "field 'startTime'");
    view = finder.findRequiredView(source, R.id.people_number, "field 'peopleNumber'");
    target.peopleNumber = finder.castView(view, R.id.people_number, "field 'peopleNumber'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.priceText, "field 'priceText'");
    target.priceText = finder.castView(view, R.id.priceText, "field 'priceText'");
    view = finder.findRequiredView(source, R.id.payment, "field 'payMent'");
    target.payMent = finder.castView(view, R.id.payment, "field 'payMent'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.call_guide, "field 'callGuide'");
    target.callGuide = finder.castView(view, R.id.call_guide, "field 'callGuide'");
    view = finder.findRequiredView(source, R.id.close, "field 'close'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    // peopleUnit is a string rather than a view, so it is read from resources instead of looked up
    // in the layout, and unbind leaves it set.
    target.peopleUnit = finder.getContext(source).getResources().getString(R.string.a);
  }

  /**
   * Nulls every view field that bind assigned, so the target keeps no view references after
   * unbinding. peopleUnit is not touched.
   */
  @Override public void unbind(T target) {
    target.chat = null;
    target.smsSum = null;
    target.maxRound = null;
    target.minRound = null;
    target.name = null;
    target.routeName = null;
    target.orderNum = null;
    target.orderStaus = null;
    target.orderCtime = null;
    target.startTime = null;
    target.peopleNumber = null;
    target.price = null;
    target.priceText = null;
    target.payMent = null;
    target.cancel = null;
    target.callGuide = null;
    target.close = null;
  }
}
