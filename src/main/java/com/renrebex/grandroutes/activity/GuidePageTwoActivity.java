/*
 * Second onboarding page only shows its layout, and any click handled by onClick opens the third
 * page.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.View;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.utils.CommonUtils;

/**
 * 引导页第二页
 */
public class GuidePageTwoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page_two);
    }

    /**
     * The view is ignored, so every click source leads to the same page.
     */
    public void onClick(View view) {
        CommonUtils.startActivity(this, GuidePageThreeActivity.class);
    }
}
