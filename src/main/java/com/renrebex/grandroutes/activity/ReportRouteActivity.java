/*
 * Lets the signed-in user report a route: the trimmed text is posted together with the routeId
 * from the Intent and the stored uid. A reply whose resultMessage is "success" shows a toast and
 * closes the screen; any other message is shown as it is. send is disabled from the start of the
 * request until onFinished, so two reports cannot be in flight at once.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 举报路线
 */
public class ReportRouteActivity extends BaseActivity implements View.OnClickListener {
    private EditText content;
    private View send;
    private int routeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_route);
        // 0 when the launching Intent lacks routeId; the value is sent as it is.
        routeId = getIntent().getIntExtra("routeId", 0);
        content = (EditText) findViewById(R.id.content);
        send = findViewById(R.id.send);
        send.setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that is not close is the send button, as only those two views have this
        // listener.
        if (v.getId() == R.id.close) {
            finish();
            return;
        }
        String text = content.getText().toString().trim();
        // Whitespace-only text is rejected before any request is made.
        if (text.length() == 0) {
            Toast.makeText(this, R.string.toast_report_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        send.setClickable(false);
        RequestParams params = new RequestParams("http://api.tripline.example:8080/13/V2/Route/report");
        params.addParameter("routeId", routeId);
        // 0 is sent when no user is stored.
        params.addParameter("uid", SharedPreferencesUtils.get(this, "uid", 0));
        params.addParameter("content", text);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    String message = new JSONObject(result).getString("resultMessage");
                    // On failure the server's message is shown as the toast text, so that message
                    // is both the status and what the user reads.
                    if ("success".equals(message)) {
                        Toast.makeText(ReportRouteActivity.this, R.string.toast_report_success, Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ReportRouteActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply without resultMessage is only logged; onFinished still enables send
                    // again.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(ReportRouteActivity.this, R.string.toast_http_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                send.setClickable(true);
            }
        });
    }
}
