/*
 * Binds AddRouteFragment1's route-name input and its hint text to the fragment's fields by id,
 * casting each to the field's type, and unbind clears both fields.
 */
package com.renrebex.grandroutes.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class AddRouteFragment1$$ViewBinder<T extends AddRouteFragment1> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks the id, so
    // the inflated layout must contain route_name and name_tv.
    view = finder.findRequiredView(source, R.id.route_name, "field 'route_name'");
    target.route_name = finder.castView(view, R.id.route_name, "field 'route_name'");
    view = finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'");
    target.name_tv = finder.castView(view, R.id.name_tv, "field 'name_tv'");
  }

  @Override public void unbind(T target) {
    target.route_name = null;
    target.name_tv = null;
  }
}
