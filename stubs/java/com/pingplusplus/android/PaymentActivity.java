// Stand-in for the Ping++ payment screen: no payment channel here, so it answers at once that the charge was not
// paid (RESULT_OK, pay_result "fail").
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PaymentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "channel_returns_fail");
        result.putExtra("extra_msg", "no payment channel available");
        setResult(RESULT_OK, result);
        finish();
    }
}
