/*
 * Lets the user tick categories for one day of a route and attach uploaded photos to the chosen
 * one. onCreate reads the route, the day index, the original day plan and a mode string from the
 * extras, then fetches a Qiniu upload token and the category list, which becomes a row of
 * RoundTextView chips. Tapping a chip records a service entry for that category and loads its
 * saved image keys into the ViewPager. New photos come from a multi-image picker, or from the
 * camera followed by a crop, and each is uploaded with its key appended to qnList. ok writes the
 * joined keys back into the entry and close returns routeLive to the caller. qnList, views and the
 * dots in ll_dots are kept index-aligned, one item per photo.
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
import android.view.ViewGroup;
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
import com.renrebex.grandroutes.bean.EveryDayPlanC;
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class NewLivePhottActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Request codes that onActivityResult uses to tell apart picker, camera, crop and multi-select
     * results.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int RESULT_REQUEST_CODE = 2;
    private static final int REQUEST_IMAGE = 3;
    /**
     * The camera writes its picture to this name in the external storage root, and the
     * CAMERA_REQUEST_CODE branch reads the same file back for cropping.
     */
    private static final String IMAGE_FILE_NAME = "usericon.jpg";
    /**
     * Pages of the ViewPager, one per photo. The adapter is built on this list, so changes show
     * only after notifyDataSetChanged.
     */
    private List<View> views = new ArrayList<>();
    private PhotopagerAdapter adapter;
    private PopupWindow window;
    /**
     * Last position reported by onPageSelected; updateView deletes the photo at this index.
     */
    private int currentPage;
    private List<Bitmap> photo;
    private int sum = 1;
    @Bind(R.id.empty)
    ImageView empty;
    @Bind(R.id.close)
    ImageView close;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    @Bind(R.id.title_delete)
    ImageView deleteAll;
    @Bind(R.id.ok)
    ImageView ok;
    @Bind(R.id.add)
    ImageView addPhoto;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.describe)
    EditText describe;
    @Bind(R.id.ll_dots)
    LinearLayout dots;
    @Bind(R.id.roundLIVE_group)
    RelativeLayout LIVE_group;
    @Bind(R.id.fy_live)
    FrameLayout fy_live;
    @Bind(R.id.rl_live)
    RelativeLayout rl_live;
    /**
     * Timestamp text used in the upload key; getTime rewrites it before each upload.
     */
    private String time;
    private ArrayList<String> mSelectPath;
    /**
     * Chips currently marked selected. The contains check on click keeps a chip from adding a
     * second service entry.
     */
    private List<RoundTextView> userSelected = new ArrayList<>();
    private Live[] routeArr;
    private List<ServiceListEntity> serviceList;
    private Route routeLive;
    private EveryDayPlanC everyDayPlanC;
    private List<Bitmap> listmap;
    private Map<String, String> map = new HashMap<>();
    /**
     * Uploaded image keys in display order, matching views and dots index for index; ok joins them
     * into picPath.
     */
    private List<String> qnList;

    private ArrayList<String> pathList;

    /**
     * 记录选择路线item
     */
    private int planIndex;

    /**
     * 七牛上传
     */
    private String uploadToken;

    /**
     * Cancelling the progress dialog sets isCancelled, which the UpCancellationSignal given to
     * each upload returns, so the running upload is told to stop.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            isCancelled = true;
            Toast.makeText(NewLivePhottActivity.this, "该图片上传被取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * volatile because it is set by the dialog callback and read through the upload's cancellation
     * signal rather than in the same call chain.
     */
    private volatile boolean isCancelled;

    /**
     * Category id of the chip tapped last; ok uses it to find the entry to update and close
     * returns it.
     */
    private int id;

    //类型
    private String type;
    /**
     * Holds "edit" when an existing plan is being changed; ok then marks the entry and the plan
     * with an action.
     */
    private String[] date;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_photo_live);
        ButterKnife.bind(this);
        // Fetches the upload token asynchronously. uploadToQiniu uploads nothing, and says so, while
        // uploadToken is still null, for example when a photo is picked before this reply arrives.
        requestToken();
        getTime();
        // The lists are created before init(), because init's reply appends to qnList through
        // initCheckLivecategory.
        listmap = new ArrayList<>();
        photo = new ArrayList<>();
        qnList = new ArrayList<>();
        serviceList = new ArrayList<>();
        pathList = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        // Starts as an empty Route and is replaced by the "route" extra whenever extras are
        // present.
        routeLive = new Route();
        if (bundle != null) {
            everyDayPlanC = (EveryDayPlanC) bundle.get("beanarray");
            routeLive = (Route) bundle.get("route");
            // The "flag" extra is unboxed to int, so it must be present as an Integer whenever
            // extras exist; planIndex picks the plan entry that every later read and write uses.
            planIndex = (int) bundle.get("flag");
            type = bundle.getString("type");
        }
        // Called last because its reply reads routeLive and planIndex.
        init();
    }

    /**
     * 七牛上传图片命名
     */
    private void getTime() {
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd-hh:mm:ss");
        // showImage appends the loop index afterwards, so photos picked together in the same
        // second still get distinct keys.
        time = sDateFormat.format(new Date());
        Log.e("gggggg", time);

    }

    /**
     * 获取七牛TOKEN
     */
    public void requestToken() {
        RequestParams params = new RequestParams("http://api.tripplanner.example:8080/13/V2/Qiniu/uploadToken");

        // onSuccess is the only place uploadToken gets set; on error or cancel it stays null and
        // uploads are refused.
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The token is taken from resultData of the JSON reply.
                Token token = gson.fromJson(result, Token.class);
                uploadToken = token.getResultData();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    public void init() {
        // Each element of resultData in the reply becomes one chip in LIVE_group.
        RequestParams params = new RequestParams("http://api.tripplanner.example:8080/13/V2/Category/all/2");

        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray arr;
                    arr = json.getJSONArray("resultData");

                    Gson gson = new Gson();
                    routeArr = gson.fromJson(arr.toString(), Live[].class);

                    for (int i = 0; i < routeArr.length; i++) {
                        // Builds a chip labelled with the category title, using i as its index;
                        // the other numbers are passed to RoundUtils as they stand.
                        final RoundTextView rtextview = RoundUtils.initRound(
                                NewLivePhottActivity.this, routeArr[i].getTitle(),
                                i,
                                14,
                                0,
                                0,
                                20
                        );

                        // The tag holds the category id, and the click handler casts it back to
                        // int, so the id must be an Integer.
                        rtextview.setTag(routeArr[i].getId());

                        //添加到main布局中
                        LIVE_group.addView(rtextview);
                        // Pre-selects the chip, and appends its saved keys to qnList, when the
                        // plan already has a service-type-2 entry for this category.
                        initCheckLivecategory(rtextview, routeArr[i].getId());
                        rtextview.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                RoundTextView tv = (RoundTextView) v;
                                // Both lists are emptied first because initCheckLivecategory
                                // appends this category's keys to qnList and setViewPagerImage
                                // then appends one page per key.
                                views.clear();
                                qnList.clear();
                                id = (int) tv.getTag();
                                //判断rtextview列表中是否包含已选元素
                                if (!userSelected.contains(tv)) {
                                    //向按钮列表中添加被选对象
                                    userSelected.add(tv);
                                    // An entry is created only on the first tap of a chip; it has
                                    // service type 2 and this category id, and the plan's live
                                    // flag is set to 1.
                                    tv.setSelected(true);
                                    ServiceListEntity serviceListEntity = new ServiceListEntity();
                                    serviceListEntity.setCategoryId(id);
                                    serviceListEntity.setServiceType(2);
                                    routeLive.getPlanList().get(planIndex).setLive(1);
                                    routeLive.getPlanList().get(planIndex).getPlanServicePicList().add(serviceListEntity);
                                }
                                // Re-scans the plan. An entry that was just created has no
                                // picPath, so the dots are cleared; an existing entry reloads its
                                // keys, for example picPath "k1,k2" gives two pages.
                                initCheckLivecategory(tv, (int) tv.getTag());
                                setViewPagerImage();
                                // Switches from the chip list to the photo editor; ok switches
                                // back.
                                rl_live.setVisibility(View.GONE);
                                fy_live.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Created even when parsing failed, always on the shared views list. Until this
                // reply arrives adapter is null, which is why the upload and ok paths check it.
                adapter = new PhotopagerAdapter(views);
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(NewLivePhottActivity.this);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Scans the current plan's pic list for entries with service type 2 and this category id. A
     * match marks the chip selected, records it once in userSelected and splits its
     * comma-separated picPath into qnList. A null or empty picPath clears the dots instead.
     */
    private void initCheckLivecategory(RoundTextView roundTextView, int liveId) {
        if (routeLive != null) {
            List<ServiceListEntity> planServiceListEntity = routeLive.getPlanList().get(planIndex).getPlanServicePicList();
            if (planServiceListEntity != null) {
                for (int i = 0; i < planServiceListEntity.size(); i++) {
                    if (planServiceListEntity.get(i).getServiceType() == 2
                            && planServiceListEntity.get(i).getCategoryId() == liveId) {
                        roundTextView.setSelected(true);
                        if (!userSelected.contains(roundTextView)) {
                            userSelected.add(roundTextView);
                        }
                        String picpath = planServiceListEntity.get(i).getPicPath();
                        if (picpath != null && picpath.length() > 0) {
                            String[] picpatharray = picpath.split(",");
                            Collections.addAll(qnList, picpatharray);
                        } else if (dots != null) {
                            dots.removeAllViews();
                        }
                    }
                }

            }
        }
    }

    @OnClick({R.id.close, R.id.title_delete, R.id.ok, R.id.add, R.id.delete, R.id.empty})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // Returns the edited route and the last category id with result code 7; the caller
                // reads them from the "routeLive" and "categoryId" extras.
                Intent intent2 = new Intent();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("routeLive", routeLive);
                bundle2.putInt("categoryId", id);
                intent2.putExtras(bundle2);
                setResult(7, intent2);
                this.finish();
                break;
            case R.id.title_delete:
                // Clears all pages and keys only when there are pages; addDot with an empty views
                // list removes every dot.
                if (views.size() != 0) {
                    views.clear();
                    if (qnList.size() != 0) {
                        qnList.clear();
                    }
                    addDot();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ok:

                // Joins the keys with a trailing comma that is cut off below, so qnList [k1, k2]
                // becomes "k1,k2," and then "k1,k2", while an empty list gives "".
                final StringBuilder sb = new StringBuilder();
                for (int i = 0; i < qnList.size(); i++) {
                    sb.append(qnList.get(i) + ",");
                }
                String description = describe.getText().toString();
                if (routeLive != null) {
                    List<ServiceListEntity> planServiceListEntity = routeLive.getPlanList().get(planIndex).getPlanServicePicList();

                    // Only the first entry with service type 2 and the current id is updated; the
                    // break at its end leaves this loop, and the break after it leaves the switch.
                    for (int i = 0; i < planServiceListEntity.size(); i++) {
                        if (planServiceListEntity.get(i).getServiceType() == 2
                                && planServiceListEntity.get(i).getCategoryId() == id) {

                            ServiceListEntity serviceListEntity = planServiceListEntity.get(i);
                            Log.e("DDDDDDDDDDDD", "" + id);

                            if (sb != null) {
                                if (sb.length() != 0) {
                                    String str = sb.toString();
                                    serviceListEntity.setPicPath(str.substring(0, str.length() - 1));
                                    Log.e("photo", str);
                                } else {
                                    serviceListEntity.setPicPath("");
                                }
                            } else {
                                serviceListEntity.setPicPath("");
                            }
                            if (type != null && "edit".equals(type)) {
                                // Compares the tapped category with the first pic entry of the
                                // original day plan only: a match marks the entry "update",
                                // anything else "add". The plan itself is always marked "update"
                                // in this branch.
                                if (everyDayPlanC != null && everyDayPlanC.getPlanServicePicList() != null && everyDayPlanC.getPlanServicePicList().size() > 0) {
                                    // 只与第一条记录比较
                                    if (everyDayPlanC.getPlanServicePicList().get(0).getCategoryId() == id) {
                                        serviceListEntity.setAction("update");
                                    } else {
                                        serviceListEntity.setAction("add");
                                    }
                                    routeLive.getPlanList().get(planIndex).setAction("update");
                                }
                            }
                            serviceListEntity.setServiceType(2);
                            serviceListEntity.setPicDescrition(description);

                            // Returns to the chip list and rebuilds the dots from the current
                            // pages.
                            rl_live.setVisibility(View.VISIBLE);
                            fy_live.setVisibility(View.GONE);
                            Log.e("ffffffffff", views.toString());
                            addDot();

                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                }

                break;
            case R.id.add:
                showPopupWindow();
                break;
            case R.id.delete:
                updateView();
                break;
            case R.id.empty:
                // Resets the whole screen: keys, pages, dots and selections, every service-type-2
                // entry of the plan, every chip's selected state and the plan's live flag.
                qnList.clear();
                views.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                dots.removeAllViews();
                userSelected.clear();
                if (routeLive.getPlanList() != null &&
                        routeLive.getPlanList().get(planIndex) != null &&
                        routeLive.getPlanList().get(planIndex).getPlanServicePicList() != null) {
                    clearData();
                }
                if (LIVE_group != null) {
                    // Each child of LIVE_group is cast to RoundTextView, so the group must hold
                    // only chips.
                    for (int i = 0; i < LIVE_group.getChildCount(); i++) {
                        RoundTextView roundTextView = (RoundTextView) LIVE_group.getChildAt(i);
                        roundTextView.setSelected(false);
                    }
                }
                routeLive.getPlanList().get(planIndex).setLive(0);
                break;
        }
    }

    /**
     * Removes every entry with service type 2. After a removal i is set to -1, so i++ restarts the
     * scan at 0; types [2,1,2] become [1,2] and then [1].
     */
    private void clearData() {
        for (int i = 0; i < routeLive.getPlanList().get(planIndex).getPlanServicePicList().size(); i++) {
            if (routeLive.getPlanList().get(planIndex).getPlanServicePicList().get(i).getServiceType() == 2) {
                routeLive.getPlanList().get(planIndex).getPlanServicePicList().remove(i);
                i = -1;
            }
        }
    }

    private void newsetAction() {
    }

    /**
     * Handles the delete button by removing the photo on the page shown.
     */
    private void updateView() {

        // currentPage is the page index from onPageSelected. The same index is removed from
        // qnList, views and dots, so all three must stay aligned.
        if (views.size() > 0) {
            qnList.remove(currentPage);
            views.remove(currentPage);
            dots.removeView(dots.getChildAt(currentPage));
            if (dots.getChildCount() > 0) {
                // When the last page was deleted, currentPage now equals the dot count. For example, with
                // 3 dots and currentPage 2, 2 dots remain and index 1 is highlighted.
                if (currentPage == dots.getChildCount()) {
                    ImageView imageView = (ImageView) dots.getChildAt(currentPage - 1);
                    imageView.setImageResource(R.drawable.dot01);
                } else {
                    ImageView imageView = (ImageView) dots.getChildAt(currentPage);
                    imageView.setImageResource(R.drawable.dot01);

                }
            }
            adapter.notifyDataSetChanged();
        } else {
            // Only reached when there are no pages left to delete.
            Toast.makeText(this, "已清空图片", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Rebuilds one dot per page with the first one highlighted. It runs after each change to
     * views, because onPageSelected and updateView index dots by page position.
     */
    public void addDot() {

        dots.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = 5;//设置间距
            params.rightMargin = 5;
            iv.setLayoutParams(params);
            if (i == 0) {//第一个页面需要设置为选中状态
                iv.setImageResource(R.drawable.dot01);
                iv.setTag("checked");
            } else {
                iv.setImageResource(R.drawable.dot02);
            }
            dots.addView(iv);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Resets every dot, then highlights the one at position, which must exist, so addDot has
        // to have run after the last change to views.
        for (int i = 0; i < dots.getChildCount(); i++) {
            ImageView dot = (ImageView) dots.getChildAt(i);
            dot.setImageResource(R.drawable.dot02);//未被选中
        }
        ImageView image = (ImageView) dots.getChildAt(position);
        image.setImageResource(R.drawable.dot01); //选中当前页面,需要设置为被选中
        // Stored for updateView, which deletes at this index.
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, camera or crop brings no data, so nothing is processed.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                // Gallery and camera results both go to the crop screen; its result comes back as
                // RESULT_REQUEST_CODE and is uploaded by getImageToView.
                startPhotoZoom(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                if (CommonUtils.hasSdcard()) {
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }
                break;
            case RESULT_REQUEST_CODE:
                getImageToView(data);
                break;
            case REQUEST_IMAGE:
                if (requestCode == REQUEST_IMAGE) {
                    if (resultCode == RESULT_OK) {
                        // The multi-image picker returns the chosen file paths under
                        // "select_result".
                        mSelectPath = data.getStringArrayListExtra("select_result");
                    }
                    showImage(mSelectPath);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Compresses each picked file to the screen size and uploads it. Each upload runs
     * asynchronously with its own progress dialog.
     */
    private void showImage(List<String> mSelectPath) {
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        for (int i = 0; i < mSelectPath.size(); i++) {
            Bitmap bitmap = ImageUtils.getCompressImage(mSelectPath.get(i), width, height);
            getTime();
            // The key is built from time inside uploadToQiniu before the asynchronous put, so
            // changing time on the next pass does not alter earlier keys; a base time T gives T0,
            // T1 and so on.
            time = time + i;
            uploadToQiniu(bitmap);
        }
    }

    private void uploadToQiniu(final Bitmap bitmap) {
        // window must already exist; every path here starts from showPopupWindow, which creates
        // it.
        window.dismiss();
        // Reset before each upload so that an earlier cancel does not stop this one.
        isCancelled = false;
        // The dialog can be cancelled but not dismissed by touching outside it, and cancelListener
        // is what turns a cancel into an upload cancellation.
        final ProgressDialog progressDialog = ProgressDialog.show(this, null, "正在加载图片,当前网络较慢是否点击否取消上传", false,
                true, cancelListener);
        progressDialog.show();


        byte[] data = ImageUtils.getCompressImageBytes(bitmap);
        // Read once, so the token used here cannot change during the upload.
        final String token = uploadToken;
        if (token != null) {
            // The remote key is "Live" + time + "/.png"; it is what qnList stores and what
            // setViewPagerImage later appends to the static host address.
            String key = "Live" + time + "/.png";
            UploadManager uploadManager = new UploadManager();
            uploadManager.put(data, key, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject response) {
                            // key 是保存到七牛上的名字
                            // info 保存七牛的状况
                            Log.e("qiniu", info.toString());
                            Log.e("wocao", key);
                            // A response that is not OK only closes the dialog, adding no key,
                            // page or dot.
                            if (!info.isOK()) {
                                progressDialog.dismiss();
                                return;
                            }
                            // The key, its page and the rebuilt dots are added together, which
                            // keeps qnList, views and dots aligned for updateView.
                            qnList.add(key);
                            map.put(key, key);

                            View view = getLayoutInflater().inflate(R.layout.view_show, null);
                            ImageView imageView = (ImageView) view.findViewById(R.id.img_photo);
                            imageView.setImageBitmap(bitmap);
                            // The page is tagged with its key, linking the view to its entry in
                            // qnList.
                            view.setTag(key);
                            views.add(view);
                            addDot();
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                                viewPager.setCurrentItem(0);
                            }
                            progressDialog.dismiss();
                        }
                    }, new UploadOptions(null, null, false,
                            null,
                            new UpCancellationSignal() {
                                @Override
                                public boolean isCancelled() {
                                    return NewLivePhottActivity.this.isCancelled;
                                }

                            }
                    ));
        } else {
            progressDialog.dismiss();
            Toast.makeText(this, R.string.toast_http_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 加载已上传的图片到ViewPager
     */
    private void setViewPagerImage() {
        // Builds one page per key in qnList, loaded from the static host with drawable a shown
        // while loading and on failure. Pages are appended, so callers clear views first.
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.a).setFailureDrawableId(R.drawable.a).build();

        for (int i = 0; i < qnList.size(); i++) {
            String imageUrl = "http://statics.tripplanner.example/" + qnList.get(i);
            View view = getLayoutInflater().inflate(R.layout.view_show, null);
            ImageView iv_image = (ImageView) view.findViewById(R.id.img_photo);
            x.image().bind(iv_image, imageUrl, options);
            views.add(view);
        }
        addDot();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
        }
    }


    public void showPopupWindow() {
        // The popup is built once and reused; later calls only show it again.
        if (window == null) {
            View view = View.inflate(this, R.layout.popup_window_set_user_icon, null);
            window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 设置可获取焦点
            window.setFocusable(true);
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            // 设置弹出窗体的背景
            window.setBackgroundDrawable(dw);
            window.setAnimationStyle(R.style.mypopwindow_anim_style);
            Button first = ButterKnife.findById(view, R.id.first);
            Button second = ButterKnife.findById(view, R.id.second);
            Button third = ButterKnife.findById(view, R.id.third);
            // One listener serves all three buttons and switches on the clicked id.
            OnPopupWindowItemClick listener = new OnPopupWindowItemClick();
            first.setOnClickListener(listener);
            second.setOnClickListener(listener);
            third.setOnClickListener(listener);
        }
        // Shown at the bottom of the window; the addPhoto view supplies the window token.
        window.showAtLocation(addPhoto, Gravity.BOTTOM, 0, 0);
    }

    /**
     * PopupWindow按钮点击事件
     */
    private class OnPopupWindowItemClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.first:
                    if (mSelectPath != null) {
                        mSelectPath.clear();
                    }
                    // 启动多图选择
                    int selectedMode = 1;
                    // The multi-image picker allows up to 9 images in selection mode 1; its result
                    // arrives as REQUEST_IMAGE.
                    int maxNum = 9;
                    Intent intent = new Intent(NewLivePhottActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("max_select_count", maxNum);
                    intent.putExtra("select_count_mode", selectedMode);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                    break;
                case R.id.second:
                    Log.d("yumao", "second");
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可用，存储照片文件
                    if (CommonUtils.hasSdcard()) {
                        // Without a storage card no output file is set, so the CAMERA_REQUEST_CODE
                        // branch cannot read a file back and only shows a toast.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                default:
                    // Any other button, the third one here, just closes the popup.
                    window.dismiss();
                    break;
            }
        }
    }

    /**
     * 裁剪图片
     *
     * @param uri
     */
    public void startPhotoZoom(Uri uri) {
        // Asks for a square crop of 320 by 320 pixels. With return-data set, the cropped bitmap
        // comes back in the "data" extra that getImageToView reads.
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
     * 上传裁剪之后的图片数据
     *
     * @param data
     */
    private void getImageToView(Intent data) {
        // Reads the cropped bitmap from the "data" extra and uploads it under a fresh timestamp;
        // without extras nothing is uploaded.
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            new BitmapDrawable(photo);
            getTime();
            uploadToQiniu(photo);
        }
    }
}
