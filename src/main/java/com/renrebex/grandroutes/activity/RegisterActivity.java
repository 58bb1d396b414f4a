/*
 * Shows a register page from RegisteredFakeActivity over this activity, then finishes on its
 * second onResume: the first resume only sets resumedOnce, so coming back to this screen closes
 * it.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;

import com.renrebex.grandroutes.R;

public class RegisterActivity extends BaseActivity {

    private boolean resumedOnce;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        RegisteredFakeActivity registerPage = new RegisteredFakeActivity();
        registerPage.show(this, null);
    }

    @Override
    protected void onResume() {

        super.onResume();
        if(resumedOnce){
            finish();
        }else {
            resumedOnce = true;
        }
    }
}
