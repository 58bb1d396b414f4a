/*
 * Third onboarding page asks whether to get notifications, stores the answer per user in shared
 * preferences, and then opens route choice.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.View;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;

/**
 * 引导页第三页
 */
public class GuidePageThreeActivity extends BaseActivity {

    /**
     * Read once in onCreate with 0 as the default, and used as the prefix of the preference key.
     */
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_page_three);
        uid = (int) SharedPreferencesUtils.get(this, "uid", 0);
    }

    public void onClick(View view) {
        // Any id other than yes or no leaves this false, the same result as yes.
        boolean notifyIsClose = false;
        switch (view.getId()) {
            case R.id.yes:
                notifyIsClose = false;
                break;
            case R.id.no:
                notifyIsClose = true;
                break;
        }
        // The key joins uid and notifyStatus, so uid 7 stores under 7notifyStatus, and true means
        // notifications are off.
        SharedPreferencesUtils.put(this, uid + "notifyStatus", notifyIsClose);
        CommonUtils.startActivity(this, ChoiceRouteActivity.class);
    }
}
