/*
 * Shows one of three service agreements, chosen by the intent's "number" extra, with the title and
 * body taken from string resources; the back view closes the screen.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;

public class ServiceAgreementContentActivity extends BaseActivity {
    @Bind(R.id.back)
    TextView back;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.agreement_content)
    TextView agreementContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_agreement_content);
        ButterKnife.bind(this);
        // A missing extra falls back to agreement 1.
        int number = this.getIntent().getIntExtra("number", 1);
        this.setText(number);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Fills the title and body for numbers 1 to 3; any other number leaves both views with
     * whatever text the layout gave them.
     */
    public void setText(int number) {
        String titleText = null;
        String content =null;
        switch (number) {
            case 1:
                // Only the first title gets a line break after every lowercase "s", e.g. "as is"
                // becomes "as", newline, " is", newline.
                titleText=this.getResources().getString(R.string.service_agreement1).replace("s","s\n");
                content= this.getResources().getString(R.string.service_agreement1_content);
                this.title.setText(titleText);
                this.agreementContent.setText(content);
                break;
            case 2:
                titleText=this.getResources().getString(R.string.service_agreement2);
                content= this.getResources().getString(R.string.service_agreement2_content);
                this.title.setText(titleText);
                this.agreementContent.setText(content);
                break;
            case 3:
                titleText=this.getResources().getString(R.string.service_agreement3);
                content= this.getResources().getString(R.string.service_agreement3_content);
                this.title.setText(titleText);
                this.agreementContent.setText(content);
                break;
        }

    }
}
