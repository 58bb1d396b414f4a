/*
 * Lists three agreements. A tap opens ServiceAgreementContentActivity with the extra number set to
 * 1, 2 or 3 for the tapped one, and the back view closes the screen.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renrebex.grandroutes.R;

/**
 * 服务协议列表，点击进入对应协议内容
 */
public class ServiceAgreementActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.agreement1).setOnClickListener(this);
        findViewById(R.id.agreement2).setOnClickListener(this);
        findViewById(R.id.agreement3).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int number;
        switch (v.getId()) {
            case R.id.agreement1:
                number = 1;
                break;
            case R.id.agreement2:
                number = 2;
                break;
            case R.id.agreement3:
                number = 3;
                break;
            // Only back reaches here, since it is the only other view with this listener.
            default:
                finish();
                return;
        }
        Intent intent = new Intent(this, ServiceAgreementContentActivity.class);
        // The values 1 to 3 match agreement1 to agreement3 in order.
        intent.putExtra("number", number);
        startActivity(intent);
    }
}
