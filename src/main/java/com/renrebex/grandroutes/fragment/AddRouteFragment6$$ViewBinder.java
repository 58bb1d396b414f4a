/*
 * Binds ten views of AddRouteFragment6 by resource id when ButterKnife binds that fragment, and
 * clears the same ten fields on unbind. bind looks up each id in source through the finder and
 * casts it to the field's declared type. unbind nulls those fields, so the fragment keeps no view
 * references after its view is gone.
 */
package com.renrebex.grandroutes.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class AddRouteFragment6$$ViewBinder<T extends AddRouteFragment6> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids fails here, and the quoted
   * string names the field in that failure. The order of the lookups has no effect on the result.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.max, "field 'max'");
    target.max = finder.castView(view, R.id.max, "field 'max'");
    view = finder.findRequiredView(source, R.id.price_value, "field 'priceValue'");
    target.priceValue = finder.castView(view, R.id.price_value, "field 'priceValue'");
    view = finder.findRequiredView(source, R.id.max_number, "field 'maxNumber'");
    target.maxNumber = finder.castView(view, R.id.max_number, "field 'maxNumber'");
    view = finder.findRequiredView(source, R.id.text_con, "field 'text_con'");
    target.text_con = finder.castView(view, R.id.text_con, "field 'text_con'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.free_rl, "field 'free_rl'");
    target.free_rl = finder.castView(view, R.id.free_rl, "field 'free_rl'");
    view = finder.findRequiredView(source, R.id.money_sum, "field 'moneySum'");
    target.moneySum = finder.castView(view, R.id.money_sum, "field 'moneySum'");
    view = finder.findRequiredView(source, R.id.money_tv, "field 'money_tv'");
    target.money_tv = finder.castView(view, R.id.money_tv, "field 'money_tv'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, and it must null each
   * field that bind sets.
   */
  @Override public void unbind(T target) {
    target.price = null;
    target.max = null;
    target.priceValue = null;
    target.maxNumber = null;
    target.text_con = null;
    target.delete = null;
    target.money = null;
    target.free_rl = null;
    target.moneySum = null;
    target.money_tv = null;
  }
}
