/*
 * Collects a route title and keeps the hosting AddRouteActivity's copy current. On view creation
 * it seeds the input from the activity's draft route and sends the Route once under key "4"
 * through setroute4. After that it sends the whole Route again after every edit. The host must be
 * an AddRouteActivity, because it is cast and used directly as the callback.
 */
package com.renrebex.grandroutes.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.AddRouteActivity;
import com.renrebex.grandroutes.bean.Route;

public class AddRouteFragment1 extends BaseFragment {
    @Bind(R.id.route_name)
    EditText route_name;
    @Bind(R.id.name_tv)
    TextView name_tv;
    private String name;
    private AddRouteActivity callback;
    private Route route = new Route();

    /**
     * Declares setArgs and setroute4, but the fragment calls setroute4 on AddRouteActivity
     * directly rather than through this type.
     */
    public interface Fragment1Callback {
        void setArgs(Bundle bundle);

        void setroute4(Bundle bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Reads a Route passed under "routeA", but onCreateView replaces it, so this value is
            // never the one sent.
            route = (Route) args.getSerializable("routeA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_add4, null);
        // Binding must come before initData, which writes into route_name.
        ButterKnife.bind(this, view);
        // A fresh Route replaces the one from the arguments, so the title sent comes only from the
        // draft and from typing.
        route = new Route();
        // The callback is set before initData because initData reads the draft through it.
        callback = (AddRouteActivity) getActivity();
        initData();
        route_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The first edit hides the name_tv hint, and each change re-sends the whole Route
                // with its new title.
                name_tv.setVisibility(View.GONE);
                name = route_name.getText().toString();
                route.setTitle(name);
                Bundle bundle = new Bundle();
                bundle.putSerializable("4", route);
                callback.setroute4(bundle);
            }
        });
        // Sends the Route once at creation, so the activity holds this step's Route before any
        // typing, even with no draft title.
        Bundle bundle = new Bundle();
        bundle.putSerializable("4", route);
        callback.setroute4(bundle);
        return view;
    }

    public void initData() {
        // Only a draft with a non-null title is copied; otherwise this method leaves the input and
        // the Route's title untouched.
        if (callback.getRoughlyRoute() != null && callback.getRoughlyRoute().getTitle() != null) {
            route_name.setText(callback.getRoughlyRoute().getTitle());
            // Puts the cursor at the end of the draft title, e.g. after the 5th character of a
            // 5-character title.
            route_name.setSelection(callback.getRoughlyRoute().getTitle().length());
            route.setTitle(callback.getRoughlyRoute().getTitle());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("addRouteFragment1");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("addRouteFragment1");
    }
}
