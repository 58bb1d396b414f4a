/*
 * Collects photos for one plan of a route, with one category chosen from a list fetched from the
 * server. onCreate starts two requests: one for an upload token and one for the category titles,
 * and init turns those titles into tappable round labels. Choosing a label opens the photo panel,
 * where photos come from a multi-image picker or from the camera followed by a crop. Each photo is
 * compressed and uploaded under a time-based key, then shown as a pager page with its own dot.
 * Tapping ok joins the uploaded keys into a ServiceListEntity, adds it to the chosen plan of
 * routeBus and resets the screen, and close hands routeBus back to the caller.
 */
package com.renrebex.grandroutes.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.PhotopagerAdapter;
import com.renrebex.grandroutes.bean.Live;
import com.renrebex.grandroutes.bean.Route;
import com.renrebex.grandroutes.bean.ServiceListEntity;
import com.renrebex.grandroutes.bean.Token;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.ImageUtils;
import com.renrebex.grandroutes.utils.RoundUtils;
import com.renrebex.grandroutes.view.RoundTextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The implemented page-change listener keeps currentPage and the highlighted dot in step with the
 * pager.
 */
@SuppressWarnings("ALL")
public class BusPhottActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /* 用来标识请求照相功能的activity */
    private static final int CAMERA_REQUEST_CODE = 1;
    /* 用来标识请求相册功能的activity */
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * Request code for the system crop screen; its result carries the cropped bitmap that
     * getImageToView uploads.
     */
    private static final int RESULT_REQUEST_CODE = 2;
    /* 照片名称 */
    private static final String IMAGE_FILE_NAME = "usericon.jpg";
    /**
     * Request code for the multi-image picker; its result list of file paths is handed to
     * showImage.
     */
    private static final int REQUEST_IMAGE = 3;
    @Bind(R.id.empty)
    ImageView empty;
    @Bind(R.id.close)
    ImageView close;
    /**
     * Created lazily by showPopupWindow and then reused, so uploadToQiniu can dismiss it once a
     * photo has come back through the popup.
     */
    private PopupWindow window;
    private List<Bitmap> listmap;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    private PhotopagerAdapter adapter;
    /**
     * Pager pages, one per successful upload and in upload order; each page is tagged with its
     * upload key, and the dot row has one dot per entry.
     */
    private List<View> views = new ArrayList<>();
    @Bind(R.id.title_delete)
    ImageView deleteAll;
    @Bind(R.id.add)
    ImageView addPhoto;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.ok)
    ImageView ok;
    @Bind(R.id.describe)
    EditText describe;
    @Bind(R.id.roundLIVE_group)
    RelativeLayout round_group;
    /* 下方导航圆点布局 */
    @Bind(R.id.ll_dots)
    LinearLayout dots;
    private List<Bitmap> photo;
    /**
     * Upper bound on selected category labels; with 1, a second label cannot be picked until the
     * first is tapped again.
     */
    private int maxCategories = 1;
    /**
     * Labels currently selected, kept in tap order; categoryId is worked out again from this list
     * after every tap.
     */
    private List<RoundTextView> userSelected = new ArrayList<>();
    /**
     * Categories parsed from the last init response, searched by title to turn a selected label
     * into its id.
     */
    private Live[] routeArr;
    /**
     * Set only by requestToken's success callback; while it is null, uploadToQiniu refuses to
     * upload.
     */
    private String uploadToken;
    private Route routeBus;
    /**
     * currentPage is the pager index that updateView removes; categoryId is the id stored into the
     * entity when ok is tapped.
     */
    private int currentPage, categoryId;
    /**
     * Timestamp text built by getTime, which becomes part of the next upload key.
     */
    private String time;
    @Bind(R.id.fl_Bus)
    FrameLayout fl_bus;
    @Bind(R.id.ry_Bus)
    RelativeLayout ry_bus;
    /**
     * Maps each upload key to itself; updateView reads it through the tag of the current page.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Keys of the uploaded photos still on screen, joined with commas when ok is tapped.
     */
    private List<String> qnList;
    private String type;
    /**
     * Volatile because the upload's cancellation signal reads it from outside the UI thread, while
     * the dialog's cancel listener writes it on the UI thread.
     */
    private volatile boolean isCancelled;
    /**
     * Index into routeBus.getPlanList() of the plan that receives the photo entries, taken from
     * the "flag" extra.
     */
    private int planIndex;
    /**
     * Used as the plan's picture list only when that plan has none yet; after that the plan owns
     * this same list object.
     */
    private List<ServiceListEntity> serviceList;
    private ArrayList<String> pathList;
    /**
     * Runs when the progress dialog is cancelled, for example with back; setting the flag makes
     * the uploader stop the transfer whose signal polls it.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        public void onCancel(DialogInterface dialog) {
            isCancelled = true;
            Toast.makeText(BusPhottActivity.this, "该图片上传被取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo_bus);
        ButterKnife.bind(this);
        requestToken();
        getTime();
        photo = new ArrayList<>();
        listmap = new ArrayList<>();
        qnList = new ArrayList<>();
        serviceList = new ArrayList<>();
        pathList = new ArrayList<>();
        Bundle bundle = getIntent().getExtras();
        routeBus = new Route();
        if (bundle != null) {
            routeBus = (Route) bundle.get("route");
            planIndex = (int) bundle.get("flag");
            type = bundle.getString("type");
        }
        init();
    }

    /**
     * Formats the current time with a 12-hour hour field and second resolution, so two uploads in
     * the same second get the same text; showImage appends the photo's index to keep keys apart.
     */
    private void getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        String date = sDateFormat.format(new Date());
        time = date;
        Log.e("gggggg", time);
    }

    // 获得七牛的token
    public void requestToken() {
        RequestParams params = new RequestParams("http://api.trip-planner.example:8080/13/V2/Qiniu/uploadToken");

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Token token = gson.fromJson(result, Token.class);
                uploadToken = token.getResultData();
                Log.e("uuuuuuuuuuuuuu", "upload token received");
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

    /**
     * Fetches the category list and rebuilds the round labels from their titles; ok calls it
     * again, so the labels are recreated and none are selected.
     */
    public void init() {
        RequestParams params = new RequestParams("http://api.trip-planner.example:8080/13/V2/Category/all/3");

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jb = new JSONObject(result);
                    JSONArray arr = jb.getJSONArray("resultData");
                    Gson gson = new Gson();
                    // Gson maps the resultData array onto Live objects; their titles become label
                    // texts in the same order.
                    routeArr = gson.fromJson(arr.toString(), Live[].class);
                    String[] sArr = new String[routeArr.length];
                    for (int i = 0; i < routeArr.length; i++) {
                        sArr[i] = routeArr[i].getTitle();
                    }

                    // RoundUtils creates the labels for these titles inside round_group and
                    // returns them, so each one can get the toggle listener below.
                    List<RoundTextView> list = RoundUtils.initRound(BusPhottActivity.this, sArr,
                            round_group, 14, 0, 0, 20);
                    for (RoundTextView r : list) {
                        r.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RoundTextView tv = (RoundTextView) v;
                                // Toggle rule, traced with maxCategories 1: tapping A selects it;
                                // tapping B while A is selected only shows the limit toast;
                                // tapping A again clears it.
                                if (userSelected.contains(tv)) {
                                    userSelected.remove(tv);
                                    tv.setSelected(false);
                                } else if (userSelected.size() < maxCategories) {
                                    userSelected.add(tv);
                                    tv.setSelected(true);
                                } else {
                                    Toast.makeText(BusPhottActivity.this, "最多选择" + maxCategories + "个分类", Toast.LENGTH_SHORT).show();
                                }

                                // The id is set from the title that matches each selected label,
                                // and the last match wins; when nothing is selected the loop does
                                // nothing and categoryId keeps its previous value.
                                for (int i = 0; i < userSelected.size(); i++) {
                                    String category = userSelected.get(i).getText().toString();

                                    for (Live r : routeArr) {
                                        if (category.equals(r.getTitle())) {
                                            categoryId = r.getId();
                                        }
                                    }

                                }

                                // Every label tap, even a refused one or a deselection, hides the
                                // category panel and shows the photo panel.
                                ry_bus.setVisibility(View.GONE);
                                fl_bus.setVisibility(View.VISIBLE);

                            }
                        });
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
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

    @OnClick({R.id.title_delete, R.id.add, R.id.delete, R.id.empty, R.id.ok, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_delete:
                // The adapter can be used here because views only gains entries in the upload
                // callback, which also creates the adapter.
                if (views.size() != 0) {
                    views.clear();
                    if (qnList.size() != 0) {
                        qnList.clear();
                    }
                    addDot();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.close:
                // Hands back routeBus, with any entries added by ok, under "routeBus" and result
                // code 5.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("routeBus", routeBus);
                intent.putExtras(bundle);
                setResult(5, intent);
                finish();
                break;
            case R.id.ok:
                // Each key is followed by a comma, for example k1 and k2 become "k1,k2,", and the
                // substring below drops the final comma to give "k1,k2".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < qnList.size(); i++) {
                    sb.append(qnList.get(i) + ",");
                }
                String description = describe.getText().toString();
                ServiceListEntity serviceListEntity = new ServiceListEntity();
                serviceListEntity.setCategoryId(categoryId);
                if (sb != null && sb.length() != 0) {
                    String str = sb.toString();
                    // 去掉最后一个逗号
                    String picPath = str.substring(0, str.length() - 1);
                    serviceListEntity.setPicPath(picPath);
                    Log.e("photo", str);
                } else {
                    // With no uploaded photos the entity's path is a single space rather than an
                    // empty string.
                    serviceListEntity.setPicPath(" ");
                }
                serviceListEntity.setServiceType(3);
                serviceListEntity.setPicDescrition(description);
                // Adds to the plan's existing picture list if it has one, otherwise installs
                // serviceList as that list, so later ok taps go through the first branch.
                if (routeBus.getPlanList().get(planIndex).getPlanServicePicList() != null) {
                    routeBus.getPlanList().get(planIndex).getPlanServicePicList().add(serviceListEntity);
                } else {
                    serviceList.add(serviceListEntity);
                    routeBus.getPlanList().get(planIndex).setPlanServicePicList(serviceList);
                }

                // Resets the form for another entry: back to the category panel, empty selection,
                // pages, keys and dots, a fresh adapter, and reloaded labels.
                userSelected.clear();
                ry_bus.setVisibility(View.VISIBLE);
                fl_bus.setVisibility(View.GONE);
                views.clear();
                qnList.clear();
                pathList.clear();
                addDot();
                adapter = new PhotopagerAdapter(views);
                viewPager.setAdapter(adapter);
                viewPager.setOnPageChangeListener(this);
                init();
                break;

            case R.id.add:
                showPopupWindow();
                break;
            case R.id.delete:
                updateView();
                break;
            case R.id.empty:
                finish();
                break;
        }

    }

    /**
     * Removes the page shown in the pager together with its key, using its tag to find the key
     * through map; currentPage comes from onPageSelected and is set back to 0 after every upload.
     */
    private void updateView() {
        if (views.size() > 0) {
            Log.e("vvvvvvvv", (String) views.get(currentPage).getTag());
            String str = map.get(views.get(currentPage).getTag());
            for (int i = 0; i < qnList.size(); i++) {
                if (qnList.get(i) == str) {
                    qnList.remove(i);
                }
            }
            views.remove(currentPage);
            addDot();
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(BusPhottActivity.this, "已清空图片", Toast.LENGTH_SHORT).show();
        }

    }

    // 添加圆点
    public void addDot() {
        // Rebuilds one dot per page and tags only the first as "checked", which onPageSelected
        // looks for on the next page change.
        dots.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewPager.LayoutParams.WRAP_CONTENT, ViewPager.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;
            params.rightMargin = 5;
            iv.setLayoutParams(params);
            if (i == 0) {
                iv.setImageResource(R.drawable.dot01);
                iv.setTag("checked");
            } else {
                iv.setImageResource(R.drawable.dot02);
            }
            dots.addView(iv);
        }
    }

    /**
     * A cancelled result is ignored completely, including the call to super. Gallery and camera
     * results go to the crop screen, the crop result is uploaded, and the picker's paths go to
     * showImage.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // 如果是直接从相册获取
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                // 如果是调用相机拍照时
                case CAMERA_REQUEST_CODE:
                    if (CommonUtils.hasSdcard()) {
                        // The camera was told to write to this same file in
                        // OnPopupWindowItemClick, so the crop screen reads the photo the camera
                        // just saved.
                        File tempFile = new File(
                                Environment.getExternalStorageDirectory()
                                        + "/" + IMAGE_FILE_NAME);
                        startPhotoZoom(Uri.fromFile(tempFile));
                    } else {
                        Toast.makeText(BusPhottActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                    }
                    break;
                // 取得裁剪后的图片
                case RESULT_REQUEST_CODE:
                    getImageToView(data);
                    break;
                case REQUEST_IMAGE:
                    if (requestCode == REQUEST_IMAGE) {
                        if (resultCode == RESULT_OK) {
                            // If the picker returns anything other than RESULT_OK, the previous
                            // mSelectPath is shown again.
                            mSelectPath = data.getStringArrayListExtra("select_result");
                        }
                        showImage(mSelectPath);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private ArrayList<String> mSelectPath;

    /**
     * 获得图片
     *
     * @param mSelectPath
     */
    private void showImage(List<String> mSelectPath) {
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        for (int i = 0; i < mSelectPath.size(); i++) {
            Bitmap bitmap = ImageUtils.getCompressImage(mSelectPath.get(i), width, height);
            getTime();
            time = time + i;
            // 上传七牛
            uploadToQiniu(bitmap);
        }
    }

    /**
     * Dismisses the picker popup, which was created on the way here, and clears the cancel flag,
     * so one cancelled upload does not stop the next.
     */
    private void uploadToQiniu(final Bitmap bitmap) {
        window.dismiss();
        isCancelled = false;
        // Shown as cancelable with cancelListener, so cancelling the dialog sets isCancelled for
        // the transfer.
        final ProgressDialog progressDialog = ProgressDialog.show(BusPhottActivity.this, null,
                "正在加载图片,当前网络较慢是否点击否取消上传", false, true, cancelListener);
        progressDialog.show();
        byte[] data = ImageUtils.getCompressImageBytes(bitmap);
        String token = uploadToken;
        if (token != null) {
            // The key is "traffic", the time text and then "/.png"; it is also the text later
            // joined into the picture path.
            String key = "traffic" + time + "/.png";
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(data, key, token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    Log.e("qiniu", info.toString());
                    Log.e("wocao", key);
                    // A failed or cancelled upload only closes the dialog, so no page or key is
                    // added.
                    if (!info.isOK()) {
                        progressDialog.dismiss();
                        return;
                    }
                    // Only keys of successful uploads reach qnList, and the same key goes on the
                    // page's tag so updateView can find it.
                    qnList.add(key);
                    map.put(key, key);

                    // 创建一个View对象，并且设置布局文件为我们刚才创建的那个
                    View view = getLayoutInflater().inflate(R.layout.view_show, null);
                    // 获得我们需要填充的数据视图
                    ImageView imageView = (ImageView) view.findViewById(R.id.img_photo);
                    // 为这个视图填充数据
                    imageView.setImageBitmap(bitmap);
                    view.setTag(key);
                    // 添加到集合里
                    views.add(view);
                    addDot();
                    // A new adapter is made for every upload, so the pager starts at page 0 again;
                    // resetting currentPage keeps it in line with the pager and with the first dot
                    // that addDot marks.
                    adapter = new PhotopagerAdapter(views);
                    viewPager.setAdapter(adapter);
                    currentPage = 0;
                    viewPager.setOnPageChangeListener(BusPhottActivity.this);
                    progressDialog.dismiss();
                }

            }, new UploadOptions(null, null, false,
                    null, new UpCancellationSignal() {
                public boolean isCancelled() {
                    return BusPhottActivity.this.isCancelled;
                }
            }));
        } else {
            progressDialog.dismiss();
            Toast.makeText(BusPhottActivity.this, R.string.toast_http_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The popup is built once with its three buttons wired to one listener, then shown again on
     * later taps, anchored at the bottom of the window.
     */
    public void showPopupWindow() {
        //底部选择图片上传的windows
        if (window == null) {
            View view = View.inflate(this,
                    R.layout.popup_window_set_user_icon, null);
            window = new PopupWindow(view,
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            window.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            window.setBackgroundDrawable(dw);
            window.setAnimationStyle(R.style.mypopwindow_anim_style);

            // 在popupwindow中点击相册、相机、取消
            Button first = ButterKnife.findById(view, R.id.first);
            Button second = ButterKnife.findById(view, R.id.second);
            Button third = ButterKnife.findById(view, R.id.third);
            OnPopupWindowItemClick listener = new OnPopupWindowItemClick();
            first.setOnClickListener(listener);
            second.setOnClickListener(listener);
            third.setOnClickListener(listener);
        }
        //底部显示
        window.showAtLocation(addPhoto, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 裁剪图片方法实现
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param data
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            new BitmapDrawable(photo);
            getTime();
            uploadToQiniu(photo);
        }
    }

    /**
     * The first button opens the multi-picker in multi mode with up to nine images, the second
     * opens the camera writing to IMAGE_FILE_NAME on external storage when a card is present, and
     * any other button just closes the popup.
     */
    private class OnPopupWindowItemClick implements View.OnClickListener {

        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.first:
                    if (mSelectPath != null) {
                        mSelectPath.clear();
                    }
                    int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
                    int maxNum = 9;
                    Intent intent = new Intent(BusPhottActivity.this, MultiImageSelectorActivity.class);
                    // max select image amount
                    intent.putExtra("max_select_count", maxNum);
                    // select mode
                    intent.putExtra("select_count_mode", selectedMode);
                    // default select images (support array list)
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                    break;
                case R.id.second:
                    Log.d("yumao", "second");
                    Intent intentFromCapture = new Intent(
                            MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (CommonUtils.hasSdcard()) {
                        intentFromCapture.putExtra(
                                MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory(),
                                        IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intentFromCapture,
                            CAMERA_REQUEST_CODE);
                    break;
                default:
                    window.dismiss();
                    break;
            }
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 当某个界面选中的时候回调该方法
     */
    @Override
    public void onPageSelected(int position) {
        // 已选中的
        ImageView oldDot = (ImageView) dots.findViewWithTag("checked");
        oldDot.setImageResource(R.drawable.dot02);
        oldDot.setTag("null");
        // 新选中的
        ImageView dot = (ImageView) dots.getChildAt(position);
        dot.setImageResource(R.drawable.dot01);
        dot.setTag("checked");
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


}
