/*
 * Shows the route sharing layout, and its onClick handler finishes the screen whichever view was
 * tapped.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.View;

import com.renrebex.grandroutes.R;

/**
 * 路线分享界面
 *
 */
public class RouteShareActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_share);
    }

    public void onClick(View view) {
        finish();
    }

}
