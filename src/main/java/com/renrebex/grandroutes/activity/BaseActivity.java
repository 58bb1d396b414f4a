/*
 * Base for the app's screens. It reports each pause and resume to Umeng MobclickAgent analytics.
 * It also carries the app's user info and the UserInfoUtils.model flag across activity recreation
 * through the saved instance state. onSaveInstanceState writes both values, and onCreate reads
 * them back only when a saved bundle is present.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.analytics.MobclickAgent;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.UserInfoUtils;

public class BaseActivity extends FragmentActivity {

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; changing one breaks restoring state
     * saved under the old key.
     */
    protected static final String USER_INFO_KEY = "tagActivity";
    protected static final String MODEL_KEY = "model";

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        MyApplication app = (MyApplication) getApplication();
        UserInfoB userInfo = app.getUserInfoB();
        // Saved only when present, and on restore a missing entry leaves the application's current
        // user info in place.
        if (userInfo != null) {
            outState.putParcelable(USER_INFO_KEY, userInfo);
        }
        outState.putBoolean(MODEL_KEY, UserInfoUtils.model);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {//重建后恢复用户信息和模式
            UserInfoB userInfo = savedInstanceState.getParcelable(USER_INFO_KEY);
            if (userInfo != null) {
                MyApplication app = (MyApplication) getApplication();
                app.setUserInfoB(userInfo);
            }
            // Falls back to false if the key is absent.
            UserInfoUtils.model = savedInstanceState.getBoolean(MODEL_KEY, false);
        }
    }

}
