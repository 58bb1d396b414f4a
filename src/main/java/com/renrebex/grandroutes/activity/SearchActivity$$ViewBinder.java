/*
 * Wires SearchActivity's views: bind looks up each required id in the source and stores the cast
 * view in the matching target field. It also sends taps on the close icon and the OK button to the
 * target's onClick through a debouncing listener. unbind clears the same five fields again.
 */
package com.renrebex.grandroutes.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renrebex.grandroutes.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the given description, when the id is missing from the
    // source, so the layout must keep close_icon and every other id bound below.
    view = finder.findRequiredView(source, R.id.close_icon, "field 'closeIcon' and method 'onClick'");
    target.closeIcon = finder.castView(view, R.id.close_icon, "field 'closeIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.two_container, "field 'twoContainer'");
    target.twoContainer = finder.castView(view, R.id.two_container, "field 'twoContainer'");
    view = finder.findRequiredView(source, R.id.three_container, "field 'threeContainer'");
    target.threeContainer = finder.castView(view, R.id.three_container, "field 'threeContainer'");
    view = finder.findRequiredView(source, R.id.user_input, "field 'userInput'");
    target.userInput = finder.castView(view, R.id.user_input, "field 'userInput'");
    view = finder.findRequiredView(source, R.id.hint, "field 'hint'");
    target.hint = finder.castView(view, R.id.hint, "field 'hint'");
    // The OK button only gets a click handler and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.ok, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.closeIcon = null;
    target.twoContainer = null;
    target.threeContainer = null;
    target.userInput = null;
    target.hint = null;
  }
}
