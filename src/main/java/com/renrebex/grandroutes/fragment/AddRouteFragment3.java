/*
 * Edits a route's story, stored as features, and its rules, each in its own collapsible panel, and
 * keeps AddRouteActivity's copy current. initData seeds both inputs and the Route from the
 * activity's draft and sends the Route once under key "3" via setroute3. After that, the text
 * watchers send the whole Route after every edit. Each watcher writes both fields, so storyEt and
 * ruleEt keep the latest text of each and an edit to one never drops the other. Tapping a label
 * opens its panel and closes the other, and shows or hides the soft keyboard to match.
 */
package com.renrebex.grandroutes.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.AddRouteActivity;
import com.renrebex.grandroutes.bean.Route;

public class AddRouteFragment3 extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.story)
    TextView story;
    @Bind(R.id.rule)
    TextView rule;
    @Bind(R.id.story_content)
    EditText storyContent;
    @Bind(R.id.rule_content)
    EditText ruleContent;
    @Bind(R.id.story_rl)
    RelativeLayout story_rl;
    @Bind(R.id.rule_rl)
    RelativeLayout rule_rl;
    @Bind(R.id.story_tv)
    TextView story_tv;
    @Bind(R.id.rule_tv)
    TextView rule_tv;
    private AddRouteActivity callback;
    /**
     * Set by onClick just before toggleKeyboard reads it; true when a panel has just been opened.
     */
    private boolean showKeyboard;
    private AnimationSet animSet;
    /**
     * storyEt and ruleEt hold the last known text of each input and are shared by both watchers;
     * each stays null until its field is seeded from the draft or edited.
     */
    private String storyEt ;
    private String ruleEt;
    private String moneySumEt;
    private String hintEt;
    private Route route = new Route();
    public interface Fragment3Callback{
        void setroute3(Bundle bundle);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args!=null){
            // Unlike the title step, this Route is kept, and initData and the watchers write into
            // this same object.
            route = (Route)args.getSerializable("routeA");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(),R.layout.fragment_add3,null);
        // Binding must come before initData and init, which use the bound views.
        ButterKnife.bind(this, view);
        callback = (AddRouteActivity) getActivity();
        story.setOnClickListener(this);
        rule.setOnClickListener(this);
        // initData runs before init attaches the watchers, so seeding the inputs with setText
        // triggers no send through them.
        initData();
        init();
        return view;
    }
    public void initData() {
        // Each draft field is copied on its own, so a draft with features but null rules seeds
        // only the story.
        if (callback.getRoughlyRoute()!=null){
            if (callback.getRoughlyRoute().getFeatures()!=null){
                storyContent.setText(callback.getRoughlyRoute().getFeatures());
                storyContent.setSelection(callback.getRoughlyRoute().getFeatures().length());
                route.setFeatures(callback.getRoughlyRoute().getFeatures());
                storyEt = callback.getRoughlyRoute().getFeatures();
            }
            if (callback.getRoughlyRoute().getRules()!=null){
                ruleContent.setText(callback.getRoughlyRoute().getRules());
                ruleContent.setSelection(callback.getRoughlyRoute().getRules().length());
                route.setRules(callback.getRoughlyRoute().getRules());
                ruleEt = callback.getRoughlyRoute().getRules();
            }

        }
        // Sent even when there is no draft, so the activity holds this step's Route from creation
        // on.
        Bundle bundle = new Bundle();
        bundle.putSerializable("3", route);
        callback.setroute3(bundle);
    }
    private void init() {
        storyContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                story_tv.setVisibility(View.GONE);
                  storyEt = storyContent.getText().toString();
                if (storyEt!=null){
                    route.setFeatures(storyEt);
                }else {
                    route.setFeatures("");
                }
                // ruleEt is null when the rules were neither seeded nor typed, and rules are then
                // sent as "", e.g. typing only a story sends empty rules.
                if (ruleEt!=null){
                    route.setRules(ruleEt);
                }else {
                    route.setRules("");
                }

                Log.e("dddddd",route.getRules());
                Bundle bundle = new Bundle();
                bundle.putSerializable("3", route);
                callback.setroute3(bundle);

            }
        });
        ruleContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                rule_tv.setVisibility(View.GONE);
                ruleEt = ruleContent.getText().toString();
                if (ruleEt!=null){
                    route.setRules(ruleEt);
                }else {
                    route.setRules("");
                }
                // Mirrors the story watcher: if the story was never seeded or typed, features is
                // sent as "".
                if (storyEt!=null){
                    route.setFeatures(storyEt);
                }else {
                    route.setFeatures("");
                }

                Log.e("dddddd",route.getRules());
                Bundle bundle = new Bundle();
                bundle.putSerializable("3", route);
                callback.setroute3(bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Tapping a header toggles its panel. Opening one panel closes the other, and closing
        // hides both. showKeyboard records whether the keyboard should be shown.
        switch (v.getId()) {
            case R.id.story:
                if (story_rl.isShown()){
                    story_rl.setVisibility(View.GONE);
                    rule_rl.setVisibility(View.GONE);
                    showKeyboard = false;

                }else {
                story_rl.setVisibility(View.VISIBLE);
                rule_rl.setVisibility(View.GONE);
                    showKeyboard = true;
                }
                // Focus and keyboard change on every tap, whether the panel opened or closed.
                storyContent.requestFocus();
                toggleKeyboard(storyContent);
                break;
            case R.id.rule:
                if (rule_rl.isShown()){
                    story_rl.setVisibility(View.GONE);
                    rule_rl.setVisibility(View.GONE);
                    showKeyboard = false;
                }else {
                    rule_rl.setVisibility(View.VISIBLE);
                    story_rl.setVisibility(View.GONE);
                    showKeyboard = true;
                }
                ruleContent.requestFocus();
                toggleKeyboard(ruleContent);
                break;
        }
    }
    private void toggleKeyboard(EditText editView) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (showKeyboard) {
            // SHOW_FORCED asks for the keyboard for the given input, while hiding goes through the
            // input's window token.
            imm.showSoftInput(editView, InputMethodManager.SHOW_FORCED);
        } else {
            imm.hideSoftInputFromWindow(editView.getWindowToken(),0);
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is destroyed.
        ButterKnife.unbind(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("addRouteFragment3");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("addRouteFragment3");
    }
}
