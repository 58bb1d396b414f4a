/*
 * Connects UserEvaluationActivity's view fields to views found in its layout, and detaches them
 * again. bind looks up each required view by id in source, casts it to the type of the matching
 * activity field and stores it there. It then attaches a debounced click listener to the
 * evaluatioin view that forwards to the activity's onClick. unbind nulls the same fourteen fields.
 * Every lookup in bind is required, so bind can only run once the activity's layout has been set.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.grandroutes.R;

/**
 * Works for UserEvaluationActivity or any subtype T, and writes straight into the activity's
 * package-visible fields.
 */
public class UserEvaluationActivity$$ViewBinder<T extends UserEvaluationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, and castView throws when the
    // found view is not the field's type. The quoted description names the field in those error
    // messages.
    view = finder.findRequiredView(source, R.id.title, "field 'title_tv'");
    target.title_tv = finder.castView(view, R.id.title, "field 'title_tv'");
    view = finder.findRequiredView(source, R.id.input, "field 'input_et'");
    target.input_et = finder.castView(view, R.id.input, "field 'input_et'");
    view = finder.findRequiredView(source, R.id.eat_two, "field 'eat_two_tv'");
    target.eat_two_tv = finder.castView(view, R.id.eat_two, "field 'eat_two_tv'");
    view = finder.findRequiredView(source, R.id.eat_three, "field 'eat_three_tv'");
    target.eat_three_tv = finder.castView(view, R.id.eat_three, "field 'eat_three_tv'");
    view = finder.findRequiredView(source, R.id.eat_four, "field 'eat_four_tv'");
    target.eat_four_tv = finder.castView(view, R.id.eat_four, "field 'eat_four_tv'");
    view = finder.findRequiredView(source, R.id.eat_five, "field 'eat_five_tv'");
    target.eat_five_tv = finder.castView(view, R.id.eat_five, "field 'eat_five_tv'");
    view = finder.findRequiredView(source, R.id.bus_two, "field 'bus_two_tv'");
    target.bus_two_tv = finder.castView(view, R.id.bus_two, "field 'bus_two_tv'");
    view = finder.findRequiredView(source, R.id.bus_three, "field 'bus_three_tv'");
    target.bus_three_tv = finder.castView(view, R.id.bus_three, "field 'bus_three_tv'");
    view = finder.findRequiredView(source, R.id.bus_four, "field 'bus_four_tv'");
    target.bus_four_tv = finder.castView(view, R.id.bus_four, "field 'bus_four_tv'");
    view = finder.findRequiredView(source, R.id.bus_five, "field 'bus_five_tv'");
    target.bus_five_tv = finder.castView(view, R.id.bus_five, "field 'bus_five_tv'");
    view = finder.findRequiredView(source, R.id.live_two, "field 'live_two_tv'");
    target.live_two_tv = finder.castView(view, R.id.live_two, "field 'live_two_tv'");
    view = finder.findRequiredView(source, R.id.live_three, "field 'live_three_tv'");
    target.live_three_tv = finder.castView(view, R.id.live_three, "field 'live_three_tv'");
    view = finder.findRequiredView(source, R.id.live_four, "field 'live_four_tv'");
    target.live_four_tv = finder.castView(view, R.id.live_four, "field 'live_four_tv'");
    view = finder.findRequiredView(source, R.id.live_five, "field 'live_five_tv'");
    target.live_five_tv = finder.castView(view, R.id.live_five, "field 'live_five_tv'");
    // The description names a method instead of a field because this view is never stored; it only
    // carries the click listener.
    view = finder.findRequiredView(source, R.id.evaluatioin, "method 'onClick'");
    // DebouncingOnClickListener drops taps that arrive in quick succession, which limits duplicate
    // submissions from a double tap on the evaluate button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0
        );
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity no longer references those views; the
   * listener set on evaluatioin is not removed here.
   */
  @Override public void unbind(T target) {
    target.title_tv = null;
    target.input_et = null;
    target.eat_two_tv = null;
    target.eat_three_tv = null;
    target.eat_four_tv = null;
    target.eat_five_tv = null;
    target.bus_two_tv = null;
    target.bus_three_tv = null;
    target.bus_four_tv = null;
    target.bus_five_tv = null;
    target.live_two_tv = null;
    target.live_three_tv = null;
    target.live_four_tv = null;
    target.live_five_tv = null;
  }
}
