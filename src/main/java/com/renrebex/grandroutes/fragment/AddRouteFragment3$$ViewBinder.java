/*
 * Binds AddRouteFragment3's eight views to the fragment's fields by id: the tappable story and
 * rule labels, their two inputs, the two panels holding them and the two texts hidden on first
 * edit. unbind nulls every field, and AddRouteFragment3 triggers this through ButterKnife.unbind
 * in onDestroyView.
 */
package com.renrebex.grandroutes.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class AddRouteFragment3$$ViewBinder<T extends AddRouteFragment3> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these ids fails binding with the quoted
    // field name.
    view = finder.findRequiredView(source, R.id.story, "field 'story'");
    target.story = finder.castView(view, R.id.story, "field 'story'");
    view = finder.findRequiredView(source, R.id.rule, "field 'rule'");
    target.rule = finder.castView(view, R.id.rule, "field 'rule'");
    view = finder.findRequiredView(source, R.id.story_content, "field 'storyContent'");
    target.storyContent = finder.castView(view, R.id.story_content, "field 'storyContent'");
    view = finder.findRequiredView(source, R.id.rule_content, "field 'ruleContent'");
    target.ruleContent = finder.castView(view, R.id.rule_content, "field 'ruleContent'");
    view = finder.findRequiredView(source, R.id.story_rl, "field 'story_rl'");
    target.story_rl = finder.castView(view, R.id.story_rl, "field 'story_rl'");
    view = finder.findRequiredView(source, R.id.rule_rl, "field 'rule_rl'");
    target.rule_rl = finder.castView(view, R.id.rule_rl, "field 'rule_rl'");
    view = finder.findRequiredView(source, R.id.story_tv, "field 'story_tv'");
    target.story_tv = finder.castView(view, R.id.story_tv, "field 'story_tv'");
    view = finder.findRequiredView(source, R.id.rule_tv, "field 'rule_tv'");
    target.rule_tv = finder.castView(view, R.id.rule_tv, "field 'rule_tv'");
  }

  @Override public void unbind(T target) {
    target.story = null;
    target.rule = null;
    target.storyContent = null;
    target.ruleContent = null;
    target.story_rl = null;
    target.rule_rl = null;
    target.story_tv = null;
    target.rule_tv = null;
  }
}
