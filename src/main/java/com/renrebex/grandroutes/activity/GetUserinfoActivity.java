/*
 * Asks the user for a portrait and a phone number and stores both in the shared user info and
 * through UserInfoUtils. onCreate requests a Qiniu upload token at once; a picked image is
 * compressed and uploaded with that token, and the key Qiniu returns is kept in portraitKey. save
 * accepts the form only when a portrait exists, from this upload or from before, and the phone is
 * not blank, then writes the changed fields and closes. An image picked before the token has
 * arrived is not uploaded.
 */
package com.renrebex.grandroutes.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.Token;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.ImageUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

/**
 * 预定前补全头像和手机号
 */
public class GetUserinfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code that ties the picker's result to onActivityResult.
     */
    private static final int REQUEST_IMAGE = 3;
    /**
     * Prefix joined with stored image keys to form the URLs the images load from.
     */
    private static final String STATICS = "http://statics.travel-service.example/";
    private ImageView leftIcon;
    private EditText phone;
    private UserInfoB userInfoB;
    /**
     * Qiniu upload token; null until requestToken succeeds, and upload does nothing while it is
     * null.
     */
    private String token;
    /**
     * Key of the portrait uploaded on this screen; null until an upload succeeds, which save uses
     * to tell a new portrait from none.
     */
    private String portraitKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_userinfo);
        userInfoB = ((MyApplication) getApplication()).getUserInfoB();
        leftIcon = (ImageView) findViewById(R.id.left_icon);
        phone = (EditText) findViewById(R.id.phone);
        leftIcon.setOnClickListener(this);
        findViewById(R.id.save).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        // Optional image passed in by the caller; bound only when the extra is present.
        String rightIcon = getIntent().getStringExtra("rightIcon");
        if (!CommonUtils.StringIsEmpty(rightIcon)) {
            x.image().bind((ImageView) findViewById(R.id.right_icon), STATICS + rightIcon);
        }
        // An existing portrait is shown so the user can save without uploading another.
        if (!CommonUtils.StringIsEmpty(userInfoB.getPortraitUri())) {
            x.image().bind(leftIcon, STATICS + userInfoB.getPortraitUri());
        }
        if (userInfoB.getPhone() != null) {
            phone.setText(userInfoB.getPhone());
        }
        // Started right away so the token can arrive while the user is picking an image.
        requestToken();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.left_icon:
                Intent intent = new Intent(this, MultiImageSelectorActivity.class);
                // Exactly one image is asked for; onActivityResult reads only the first path.
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 1);
                intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, 0);
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.save:
                save();
                break;
        }
    }

    private void save() {
        String phoneNumber = phone.getText().toString().trim();
        // The portrait check runs first: with neither a new key nor a stored URI the portrait
        // toast shows even when the phone is empty too.
        if (portraitKey == null && CommonUtils.StringIsEmpty(userInfoB.getPortraitUri())) {
            Toast.makeText(this, R.string.toast_portrait_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        if (phoneNumber.length() == 0) {
            Toast.makeText(this, R.string.toast_phone_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The portrait is written only when one was uploaded here, so an existing URI is left as
        // it is.
        if (portraitKey != null) {
            userInfoB.setPortraitUri(portraitKey);
            UserInfoUtils.updateUserInfo(userInfoB.getUid(), "portraitUri", portraitKey);
        }
        // The phone is always written, even when unchanged.
        userInfoB.setPhone(phoneNumber);
        UserInfoUtils.updateUserInfo(userInfoB.getUid(), "phone", phoneNumber);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            ArrayList<String> paths = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
            if (paths != null && paths.size() > 0) {
                // The screen width is passed as both bounds, e.g. 1080 and 1080 on a
                // 1080-pixel-wide screen.
                int width = getResources().getDisplayMetrics().widthPixels;
                upload(ImageUtils.getCompressImage(paths.get(0), width, width));
            }
        }
    }

    /**
     * 获取七牛token
     */
    public void requestToken() {
        RequestParams params = new RequestParams("http://api.travel-service.example:8080/13/V2/Qiniu/uploadToken");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The token is the resultData field of the JSON answer, parsed into Token.
                token = new Gson().fromJson(result, Token.class).getResultData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 头像上传到七牛
     */
    private void upload(final Bitmap bitmap) {
        // Without a token the picked image is dropped; the user has to pick again once the token
        // is in.
        if (token == null) {
            return;
        }
        // The dialog cannot be cancelled, so input is held until complete runs.
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, getString(R.string.dialog_loadingDrawable), false, false);
        new UploadManager().put(ImageUtils.getCompressImageBytes(bitmap), UserInfoUtils.getQiNiuKey(), token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        progressDialog.dismiss();
                        // On a failed upload portraitKey and the shown image keep their earlier
                        // state.
                        if (info.isOK()) {
                            portraitKey = key;
                            leftIcon.setImageBitmap(bitmap);
                        }
                    }
                }, null);
    }
}
