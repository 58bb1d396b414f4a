/*
 * Shows two texts passed in the intent: the features extra goes into remindContent and the rules
 * extra into rulesContent. The views are bound before the texts are set. close finishes the
 * screen.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class RulseAndRemindActivity extends BaseActivity {
    @Bind(R.id.remind_content)
    TextView remindContent;
    @Bind(R.id.rules_content)
    TextView rulesContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rulse_and_remind);
        ButterKnife.bind(this);

        String features = getIntent().getStringExtra("features");
        String rules = getIntent().getStringExtra("rules");

        remindContent.setText(features);
        rulesContent.setText(rules);
    }

    public void close(View v) {
        finish();
    }
}
