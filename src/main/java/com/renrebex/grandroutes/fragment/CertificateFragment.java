/*
 * Lets a user edit a payment account, an email address and four kinds of certificate images, and
 * pushes each change to a user-field update endpoint. Tapping a row reveals only that row's save
 * button. Saving text validates it and calls load, while saving a certificate records
 * certificateType, clears qnList and opens a popup to pick photos from the gallery or camera.
 * Picked images come back through onActivityResult, with camera shots routed through a crop
 * activity, and each bitmap is uploaded with the token fetched by requestToken at view creation.
 * Every successful upload appends its key to qnList, setPath sends the comma-joined list for the
 * field chosen by certificateType, and load mirrors each accepted change into userInfo.
 */
package com.renrebex.grandroutes.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.bean.Token;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CertificateFragment extends BaseFragment  implements View.OnClickListener{
    /**
     * Name of the external-storage file the camera writes to; the camera branch of
     * onActivityResult reopens the same name, so both sites must agree.
     */
    private static final String IMAGE_FILE_NAME = "usericon.jpg";
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int REQUEST_IMAGE = 3;
    /**
     * Upload token set asynchronously by requestToken; it stays null until that request succeeds,
     * and uploadToQiniu will not upload while it is empty.
     */
    private String token;
    private UserInfoB userInfo;
    /**
     * Copy of the latest gallery selection that is handed to showImage.
     */
    private ArrayList<String> pathList;
    private ArrayList<String> mSelectPath;
    /**
     * Upload keys collected for the certificate being edited. It is cleared whenever a certificate
     * save button is pressed, then grows by one entry in setPath for each finished upload.
     */
    private List<String> qnList;
    /**
     * Decoded bitmaps waiting to be uploaded; showImage fills this list and empties it again in
     * the same call.
     */
    private List<Bitmap> listmap;
    private String alipayAccount;
    private String emailAddress;
    //证件类型
    private int certificateType;
    @Bind(R.id.apliy)
    EditText alipayEdit;
    @Bind(R.id.set_apliy)
    Button set_ay;
    @Bind(R.id.email)
    EditText emailEdit;
    @Bind(R.id.set_email)
    Button set_email;
    /**
     * Each certificate row pairs a clickable layout, a marker icon made visible by initView or
     * setPath once an image is stored, and a save button.
     */
    @Bind(R.id.License)
    RelativeLayout License;
    @Bind(R.id.license_iv)
    ImageView LS_iv;
    @Bind(R.id.set_License)
    Button set_License;
    @Bind(R.id.Translation_certificate)
    RelativeLayout Translation_certificate;
    @Bind(R.id.tc_iv)
    ImageView tc_iv;
    @Bind(R.id.set_Translation_certificate)
    Button set_Translation_certificate;
    @Bind(R.id.ic)
    RelativeLayout ic;
    @Bind(R.id.ic_iv)
    ImageView ic_iv;
    @Bind(R.id.set_ic)
    Button set_ic;
    @Bind(R.id.student_ic)
    RelativeLayout student_ic;
    @Bind(R.id.st_iv)
    ImageView st_iv;
    @Bind(R.id.set_student_ic)
    Button set_student_ic;
    @Bind(R.id.apliy_ly)
    LinearLayout apliy_ly;
    @Bind(R.id.email_ly)
    LinearLayout email_ly;

    /**
     * Binding must happen before any listener is set, since the bound fields are null until
     * ButterKnife.bind runs. A saved state bundle takes priority: its user info is pushed into the
     * application, and userInfo is then read from the application in both cases.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_certificate, null);
        ButterKnife.bind(this,view);
        alipayEdit.setOnClickListener(this);
        emailEdit.setOnClickListener(this);
        License.setOnClickListener(this);
        Translation_certificate.setOnClickListener(this);
        ic.setOnClickListener(this);
        student_ic.setOnClickListener(this);
        set_ay.setOnClickListener(this);
        set_email.setOnClickListener(this);
        set_License.setOnClickListener(this);
        set_Translation_certificate.setOnClickListener(this);
        set_ic.setOnClickListener(this);
        set_student_ic.setOnClickListener(this);
        apliy_ly.setOnClickListener(this);
        email_ly.setOnClickListener(this);
        MyApplication app= (MyApplication) getActivity().getApplication();

        if(savedInstanceState!= null){
            userInfo= (UserInfoB) savedInstanceState.get(USER_INFO_KEY);
            app.setUserInfoB(userInfo);
        }
        userInfo=app.getUserInfoB();
        // The lists are created before initView runs and before any upload callback can use them.
        listmap=new ArrayList<>();
        mSelectPath=new ArrayList<>();
        pathList=new ArrayList<>();
        qnList=new ArrayList<>();

        initView();
        // Starts fetching the upload token now so it can be ready by the time the user picks an
        // image; an upload attempted before the response arrives fails with a toast.
        requestToken();
        return view;
    }

    /**
     * Fills the text fields before the watchers are attached, so the initial setText calls do not
     * reveal the save buttons; only later edits do. A marker icon is shown for each certificate
     * whose stored image string is non-empty.
     */
    private void initView() {
        alipayEdit.setText(userInfo.getAlipay());
        emailEdit.setText(userInfo.getEmail());

        if (!CommonUtils.StringIsEmpty(userInfo.getDrivingLicenseImg())){
            LS_iv.setVisibility(View.VISIBLE);
        }
        if (!CommonUtils.StringIsEmpty(userInfo.getTranslationLicenseImg())){
            tc_iv.setVisibility(View.VISIBLE);
        }
        if (!CommonUtils.StringIsEmpty(userInfo.getGuidedLicenseImg())){
            ic_iv.setVisibility(View.VISIBLE);
        }
        if (!CommonUtils.StringIsEmpty(userInfo.getStudentLicenseImg())){
            st_iv.setVisibility(View.VISIBLE);
        }

        alipayEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit, including clearing the field, reveals the save button for the payment
                // account.
                set_ay.setVisibility(View.VISIBLE);
            }
        });
        emailEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                set_email.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Tapping a row or its input shows that row's save button and hides the other five, leaving
     * exactly one visible right after the tap. Pressing a save button either validates the text
     * and sends it through load, or starts a certificate upload.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.email:
                set_ay.setVisibility(View.GONE);
                set_email.setVisibility(View.VISIBLE);
                set_License.setVisibility(View.GONE);
                set_Translation_certificate.setVisibility(View.GONE);
                set_ic.setVisibility(View.GONE);
                set_student_ic.setVisibility(View.GONE);

                break;
            case R.id.apliy_ly:
                set_ay.setVisibility(View.VISIBLE);
                set_email.setVisibility(View.GONE);
                set_License.setVisibility(View.GONE);
                set_Translation_certificate.setVisibility(View.GONE);
                set_ic.setVisibility(View.GONE);
                set_student_ic.setVisibility(View.GONE);
                break;
            case R.id.apliy:
                set_ay.setVisibility(View.VISIBLE);
                set_email.setVisibility(View.GONE);
                set_License.setVisibility(View.GONE);
                set_Translation_certificate.setVisibility(View.GONE);
                set_ic.setVisibility(View.GONE);
                set_student_ic.setVisibility(View.GONE);
                break;
            case R.id.set_apliy:
                // The trimmed text is accepted if it passes either the phone length check or the
                // email pattern. For example, '12345' passes the length check, while 'ab@c' fails
                // both tests.
                alipayAccount=alipayEdit.getText().toString().trim();
                boolean validPhone=isPhone(alipayAccount);
                boolean validEmail=isEmail(alipayAccount);
                if(validPhone||validEmail){
                    load("alipay",alipayAccount);
                }else{
                    Toast.makeText(getActivity(), "请输入正确的支付宝账号", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.email_ly:
                set_ay.setVisibility(View.GONE);
                set_email.setVisibility(View.VISIBLE);
                set_License.setVisibility(View.GONE);
                set_Translation_certificate.setVisibility(View.GONE);
                set_ic.setVisibility(View.GONE);
                set_student_ic.setVisibility(View.GONE);
                break;
            case R.id.set_email:
                emailAddress=emailEdit.getText().toString().trim();
                boolean validAddress=isEmail(emailAddress);
                if(validAddress){
                    load("email",emailAddress);
                }else{
                    Toast.makeText(getActivity(), "请输入正确的邮箱", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.License:
                set_ay.setVisibility(View.GONE);
                set_email.setVisibility(View.GONE);
                set_License.setVisibility(View.VISIBLE);
                set_Translation_certificate.setVisibility(View.GONE);
                set_ic.setVisibility(View.GONE);
                set_student_ic.setVisibility(View.GONE);
                break;
            case R.id.set_License:
                // Clearing qnList first means the saved list for this certificate holds only the
                // images uploaded in this round, and certificateType tells setPath which field to
                // write.
                qnList.clear();
                certificateType=1;
                showPopwindow();

                break;
            case R.id.Translation_certificate:
                set_ay.setVisibility(View.GONE);
                set_email.setVisibility(View.GONE);
                set_License.setVisibility(View.GONE);
                set_Translation_certificate.setVisibility(View.VISIBLE);
                set_ic.setVisibility(View.GONE);
                set_student_ic.setVisibility(View.GONE);
                break;
            case R.id.set_Translation_certificate:
                qnList.clear();
                certificateType=2;
                showPopwindow();

                break;
            case R.id.ic:
                set_ay.setVisibility(View.GONE);
                set_email.setVisibility(View.GONE);
                set_License.setVisibility(View.GONE);
                set_Translation_certificate.setVisibility(View.GONE);
                set_ic.setVisibility(View.VISIBLE);
                set_student_ic.setVisibility(View.GONE);
                break;
            case R.id.set_ic:
                qnList.clear();
                certificateType=3;
                showPopwindow();

                break;
            case R.id.student_ic:
                set_ay.setVisibility(View.GONE);
                set_email.setVisibility(View.GONE);
                set_License.setVisibility(View.GONE);
                set_Translation_certificate.setVisibility(View.GONE);
                set_ic.setVisibility(View.GONE);
                set_student_ic.setVisibility(View.VISIBLE);
                break;
            case R.id.set_student_ic:
                qnList.clear();
                certificateType=4;
                showPopwindow();

                break;
        }
    }

    /**
     * Checks only the trimmed length and accepts 5 to 11 characters of any kind. '1234' is
     * rejected, while '12345678901' is accepted and so is 'abcde'.
     */
    private boolean isPhone(String inputText) {
        boolean valid = false;
        int length = inputText.trim().length();
        if (length<=11&&length>=5) {
            valid = true;
        }

    return valid;
    }
    public  boolean isEmail(String email) {
        String str="^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * Sends one field change for the current user as a JSON object with uid, field and val, packed
     * into a 'body' parameter of a PUT request. On success a toast is shown and the matching
     * setter updates the in-memory userInfo; keys outside the six listed cases leave it unchanged.
     * On error only a failure toast appears, so userInfo keeps its old values.
     */
    private void load(final String key, final String value){

        JSONObject ob=new JSONObject();
        try {
            ob.put("uid",userInfo.getUid());
            ob.put("field",key);
            ob.put("val",value);
        } catch (JSONException e) {
            // A JSONException here is only logged, and the request is still sent with whatever
            // keys were added before it.
            e.printStackTrace();
        }
        RequestParams params = new RequestParams("http://api.service.example:8080/13/V2/User/updataUserField");
        params.addBodyParameter("body",ob.toString(), "application/json");
        x.http().request(HttpMethod.PUT,params,new Callback. CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                Toast.makeText(x.app(), "设置成功", Toast.LENGTH_LONG).show();
                // These key names must match the ones passed by onClick and setPath, since
                // switching on a string compares it exactly.
                switch (key) {
                    case "alipay":
                        userInfo.setAlipay(value);
                        break;
                    case "email":
                        userInfo.setEmail(value);
                        break;
                    case "drivingLicenseImg":
                        userInfo.setDrivingLicenseImg(value);
                        break;
                    case "translationLicenseImg":
                        userInfo.setTranslationLicenseImg(value);
                        break;
                    case "guidedLicenseImg":
                        userInfo.setGuidedLicenseImg(value);
                        break;
                    case "studentLicenseImg":
                        userInfo.setStudentLicenseImg(value);
                        break;
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(x.app(), "设置失败，请重试", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Compresses the bitmap to JPEG at full quality in memory and uploads the bytes with the
     * stored token, under a key from UserInfoUtils.getQiNiuKey. Each call creates its own progress
     * dialog, so showImage with several images opens one dialog per upload, and each is closed by
     * its own completion.
     */
    private void uploadToQiniu(Bitmap bitmap) {
        final ProgressDialog progressDialog= ProgressDialog.show(getActivity(), null, "正在加载图片", false, false);
        progressDialog.show();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            // Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray below
            // still returns the compressed data.
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] buffer = baos.toByteArray();
        if (!CommonUtils.StringIsEmpty(token)) {
            String key = UserInfoUtils.getQiNiuKey();
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(buffer, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    progressDialog.dismiss();
                    window.dismiss();
                    if (info.isOK()) {
                        setPath(key);

                    }
                }
            }, null);
        } else {
            // With no token yet, nothing is uploaded and the user is told to retry.
            progressDialog.dismiss();
            Toast.makeText(x.app(), "设置失败，请重试", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Appends the new key and rebuilds the whole list joined with a trailing comma, then sends it
     * for the field picked by certificateType and reveals that row's marker. Each finished upload
     * sends the full list so far: if keys 'a', 'b' and 'c' finish in that order, the server
     * receives 'a,', then 'a,b,', then 'a,b,c,'. A certificateType outside 1 to 4 sends nothing.
     */
    private void setPath(String key) {
        qnList.add(key);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < qnList.size(); i++) {
            sb.append(qnList.get(i) + ",");
        }
        switch (certificateType) {
            case 1:
                load("drivingLicenseImg", sb.toString());
                LS_iv.setVisibility(View.VISIBLE);
                break;
            case 2:
                load("translationLicenseImg", sb.toString());
                tc_iv.setVisibility(View.VISIBLE);
                break;
            case 3:
                load("guidedLicenseImg", sb.toString());
                ic_iv.setVisibility(View.VISIBLE);
                break;
            case 4:
                load("studentLicenseImg", sb.toString());
                st_iv.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Posts to the token endpoint, parses the reply into Token with Gson and keeps getResultData
     * as the token. Errors and cancellation are ignored, leaving token unchanged.
     */
    public void requestToken() {
        RequestParams params = new RequestParams("http://api.service.example:8080/13/V2/Qiniu/uploadToken");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Token tokenBean = gson.fromJson(result, Token.class);
                token = tokenBean.getResultData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }



    private PopupWindow window;
    /**
     * Builds the picker popup on first use and reuses it afterwards, so its three buttons share
     * one listener. The popup is focusable and full width, and alipayEdit only serves as the
     * anchor for showing it at the bottom of the screen.
     */
    private void showPopwindow() {
        if (window == null){
            View view = View.inflate(getActivity(), R.layout.popup_window_set_user_icon, null);
            window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            window.setBackgroundDrawable(dw);
            window.setAnimationStyle(R.style.mypopwindow_anim_style);

            Button first =  (Button) view.findViewById(R.id.first);
            Button second =  (Button) view.findViewById(R.id.second);
            Button third = (Button) view.findViewById(R.id.third);

            CertificateFragment.OnPopupWindowItemClick listener = new CertificateFragment.OnPopupWindowItemClick();
            first.setOnClickListener(listener);
            second.setOnClickListener(listener);
            third.setOnClickListener(listener);
        }
        window.showAtLocation(alipayEdit, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The first button opens the multi-image selector, the second opens the camera, and any other
     * button just closes the popup.
     */
    private class OnPopupWindowItemClick implements View.OnClickListener
    {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //相册
                case R.id.first:
                    if(mSelectPath!= null) mSelectPath.clear();
                    Intent intent = new Intent(getActivity(), MultiImageSelectorActivity.class);

                    int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
                    // Up to nine images can be chosen in multi-select mode; the result comes back
                    // under REQUEST_IMAGE.
                    int maxNum = 9;

                    intent.putExtra("max_select_count", maxNum);
                    intent.putExtra("select_count_mode", selectedMode);
                    if(mSelectPath != null && mSelectPath.size()>0){
                        intent.putExtra("default_list", mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                    break;
                //照相机
                case R.id.second:
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (CommonUtils.hasSdcard()) {
                        // When storage is available, the camera writes its full image to the
                        // shared file; onActivityResult later reads the same path and sends it to
                        // cropping.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                //第三个
                default:
                    window.dismiss();
                    break;
            }
        }
    }

    /**
     * Cancelled results are dropped without reaching the superclass. Otherwise a camera shot goes
     * to the crop activity, a crop result goes to upload, and a gallery selection goes straight to
     * decoding and upload without cropping.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == getActivity().RESULT_CANCELED)
        {

        }else{
            switch (requestCode)
            {
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    // Without external storage the camera had no file to write to, so nothing is
                    // cropped and a toast reports it.
                    if (CommonUtils.hasSdcard()) {
                        File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    getImageToView(data);
                    break;

                case REQUEST_IMAGE:
                    if(requestCode == REQUEST_IMAGE) {
                        if(resultCode == getActivity().RESULT_OK) {
                            // The selector's select_result list replaces mSelectPath, and pathList
                            // is rebuilt from it for showImage.
                            mSelectPath.clear();
                            pathList.clear();
                            mSelectPath = data.getStringArrayListExtra("select_result");
                        }
                        for(int i=0;i<mSelectPath.size();i++){
                            pathList.add(mSelectPath.get(i));
                        }
                        showImage(pathList);
                    }
                    break;
            }
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Asks a crop activity for a square 1:1 region scaled to 320 by 320 pixels and returned inline
     * because return-data is set; getImageToView reads it from the 'data' extra under
     * RESULT_REQUEST_CODE.
     */
    public void startPhotoZoom(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Uploads the cropped bitmap only when the result carries extras; an intent without extras
     * does nothing.
     */
    private void getImageToView(Intent data)
    {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            new BitmapDrawable(photo);
            uploadToQiniu(photo);
        }
    }
    /**
     * Decodes each path at half width and height (inSampleSize 2, a quarter of the pixels), so a
     * 4000 by 3000 photo becomes 2000 by 1500. A file that fails to decode only produces a toast.
     * All decoded bitmaps are then uploaded with one call each, and the list is cleared so nothing
     * carries over to the next selection.
     */
    private void showImage(ArrayList<String> mSelectPath) {
        for(int i=0;i<mSelectPath.size();i++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(mSelectPath.get(i), options);
            if (bitmap != null) {
                listmap.add(bitmap);
            } else {
                Toast.makeText(x.app(), "设置失败，请重试", Toast.LENGTH_LONG).show();
            }
        }
        for(int j=0;j<listmap.size();j++){
            uploadToQiniu(listmap.get(j));
        }
        listmap.clear();
    }
    /**
     * Unbinding clears every bound view field through the generated binder.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
