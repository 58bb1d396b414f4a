/*
 * Confirms logout: the ok button signs out of the chat SDK, clears the user info held by
 * MyApplication and starts LoginActivity as a fresh task; either button then closes this screen.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.easemob.chat.EMChatManager;
import com.renrebex.grandroutes.R;

/**
 * 退出登录确认；保留uid，回到登录页
 */
public class Logoutctivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        findViewById(R.id.ok).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok) {
            EMChatManager.getInstance().logout();
            ((MyApplication) getApplication()).setUserInfoB(null);
            Intent intent = new Intent(this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK drops every activity of the task, so back from the login
            // screen cannot return to the home screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }
}
