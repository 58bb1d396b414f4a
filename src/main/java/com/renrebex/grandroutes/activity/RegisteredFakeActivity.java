/*
 * Shows a registration dialog over the given context and posts the entered phone number. On
 * success it stores the returned uid, closes the dialog and opens LoginActivity. The register
 * button is disabled while the request runs and is enabled again in onFinished.
 */
package com.renrebex.grandroutes.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
 * 注册页：在调用者之上弹出，填写手机号后由服务器创建用户，保存uid并重新进入登录页
 */
public class RegisteredFakeActivity {

    /**
     * The dialog is built on context, so context must be able to show a Dialog, as an Activity
     * can.
     */
    public void show(final Context context, Intent intent) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_register);
        final EditText phone = (EditText) dialog.findViewById(R.id.phone);
        dialog.findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String number = phone.getText().toString().trim();
                // After trim, a blank entry counts as empty and stops here.
                if (number.length() == 0) {
                    Toast.makeText(context, R.string.toast_phone_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stops a second tap from posting another registration while this one is in
                // flight; onFinished makes the button clickable again.
                v.setClickable(false);
                register(context, dialog, v, number);
            }
        });
        dialog.show();
    }

    private void register(final Context context, final Dialog dialog, final View button, String phone) {
        RequestParams params = new RequestParams("http://api.tripguide.example:8080/13/V2/User/register");
        params.addParameter("phone", phone);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // resultData holds the new uid as an integer. A reply without it throws, and
                    // the dialog stays open.
                    int uid = new JSONObject(result).getInt("resultData");
                    SharedPreferencesUtils.put(context, "uid", uid);
                    dialog.dismiss();
                    context.startActivity(new Intent(context, LoginActivity.class));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows a generic error toast; the dialog stays open so the user can try again.
                Toast.makeText(context, R.string.toast_http_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                button.setClickable(true);
            }
        });
    }
}
