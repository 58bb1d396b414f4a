/*
 * Lets the user collect photos as pages of a ViewPager, with a row of dots showing the current
 * page. Photos come from a multi-image picker or from the camera, and camera shots go through a
 * crop step. Everything returns through onActivityResult. showImage appends the picker's files,
 * and camera shots go through startPhotoZoom and come back to getImageToView as a cropped bitmap.
 * The views list drives both the adapter and the dot row, so each change to it is followed by
 * addDot and notifyDataSetChanged. onPageSelected moves the "checked" tag between dots and records
 * currentPage, which the delete button uses.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.PhotopagerAdapter;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

public class AddTrafficActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * Request code for the multi-image picker opened by the popup's first button; its path list is
     * read in onActivityResult.
     */
    private static final int REQUEST_IMAGE = 3;
    /**
     * Request code for the camera capture; when a card is present, the shot is written to
     * IMAGE_FILE_NAME and onActivityResult reads that same file for cropping.
     */
    private static final int CAMERA_REQUEST_CODE = 1;
    /**
     * File in the root of external storage shared by the capture and crop steps; each new capture
     * overwrites it.
     */
    private static final String IMAGE_FILE_NAME = "usericon.jpg";
    /**
     * Results with this code send their data URI straight to the cropper.
     */
    private static final int IMAGE_REQUEST_CODE = 0;
    /**
     * startPhotoZoom requests the crop with this code, and its result goes to getImageToView.
     */
    private static final int RESULT_REQUEST_CODE = 2;


    @Bind(R.id.viewpager)
    ViewPager viewPager;

    @Bind(R.id.title_delete)
    ImageView deleteAll;

    @Bind(R.id.ok)
    TextView ok;

    @Bind(R.id.title_icon)
    ImageView titleIcon;

    @Bind(R.id.add)
    ImageView addPhoto;

    @Bind(R.id.delete)
    ImageView delete;

    @Bind(R.id.describe)
    EditText describe;

    @Bind(R.id.round_group)
    LinearLayout roundGroup;

    @Bind(R.id.ll_dots)
    LinearLayout dots;

    /**
     * Paths last returned by the picker; null until a pick comes back with RESULT_OK.
     */
    private ArrayList<String> mSelectPath;

    private List<Bitmap> photo;

    /**
     * Page views in pager order; the dot row always has one dot per entry.
     */
    private List<View> views = new ArrayList<>();

    /**
     * Built on the first showPopupWindow call and reused on later calls.
     */
    private PopupWindow window;

    /**
     * Null until the first photo arrives; showImage replaces it each time, while getImageToView
     * creates one only when none exists.
     */
    private PhotopagerAdapter adapter;

    /**
     * Index of the page last reported by onPageSelected, or 0 once a new adapter puts the pager
     * back on its first page. The delete button removes this page.
     */
    private int currentPage;

    private List<View> imgs;

    /**
     * One handler for the four views the binder wires: title_delete removes every page, ok closes
     * the screen, add opens the photo-source popup and delete removes the current page.
     */
    @OnClick({R.id.title_delete, R.id.ok, R.id.add, R.id.delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_delete:
                // Pages are only added by showImage and getImageToView, and both set adapter, so a
                // non-empty list also means adapter is not null here.
                if (views.size() != 0) {
                    views.clear();
                    // With the list empty, addDot just clears the dot row.
                    addDot();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ok:
                finish();
                break;
            case R.id.add:
                showPopupWindow();
                break;
            case R.id.delete:
                updateView();
                break;
        }
    }

    /**
     * Removes the page at currentPage and rebuilds the dots to match the new count.
     */
    private void updateView() {
        // Guards the remove call, which would throw on an empty list.
        if (views.size() > 0) {
            views.remove(currentPage);
            addDot();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the dot row from scratch. The first dot gets the selected image and the "checked"
     * tag that onPageSelected searches for. Example: three pages give dot01, dot02, dot02.
     */
    public void addDot() {
        dots.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so neighbouring dots sit 10 px apart.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_traffic);
        // Must follow setContentView, because the binder finds its views in that layout.
        ButterKnife.bind(this);
        photo = new ArrayList<>();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result from any request stops here, before super.onActivityResult is
        // reached.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                startPhotoZoom(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                // Rebuilds the same path the capture was told to write to. Without a card, no
                // output file was set for the capture, so a toast is shown instead of cropping.
                if (CommonUtils.hasSdcard()) {
                    File tempFile = new File(Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(AddTrafficActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }

                break;
            case RESULT_REQUEST_CODE:
                // The crop was started with return-data, so the cropped bitmap comes back in this
                // intent's extras.
                getImageToView(data);
                break;
            case REQUEST_IMAGE:
                if (requestCode == REQUEST_IMAGE) {
                    // Only a RESULT_OK replaces the path list; any other non-cancelled result
                    // shows the previous list again.
                    if (resultCode == RESULT_OK) {
                        mSelectPath = data.getStringArrayListExtra("select_result");
                    }
                    showImage(mSelectPath);
                }
                break;
        }

        // Reached by every non-cancelled result, whichever case ran.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Appends one page per path to the existing pages, so earlier photos stay. It then rebuilds
     * the dots and installs a new adapter over the whole list.
     */
    private void showImage(List<String> mSelectPath) {
        // Display size in pixels, used as the bounds the images are scaled down to.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        dots.removeAllViews();
        for (int i = 0; i < mSelectPath.size(); i++) {
            View view = getLayoutInflater().inflate(R.layout.view_show, null);

            // Each file is decoded, scaled down to the screen size, into the page background.
            view.setBackgroundDrawable(new BitmapDrawable(ImageUtils.getCompressImage(mSelectPath.get(i), width, height)));

            views.add(view);
        }
        addDot();
        adapter = new PhotopagerAdapter(views);
        viewPager.setAdapter(adapter);
        // The new adapter shows page 0 without calling onPageSelected.
        currentPage = 0;

        // Set after the adapter so page changes keep the dots and currentPage in step.
        viewPager.setOnPageChangeListener(this);
    }


    /**
     * The first call inflates and configures the popup with its three buttons; later calls only
     * show it again.
     */
    public void showPopupWindow() {
        if (window == null) {
            View view = View.inflate(this, R.layout.popup_window_set_user_icon, null);
            window = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setFocusable(true);

            // ARGB value: black with alpha 0xb0 (176 of 255), a dark translucent backdrop.
            ColorDrawable dw = new ColorDrawable(0xb0000000);

            window.setBackgroundDrawable(dw);
            window.setAnimationStyle(R.style.mypopwindow_anim_style);

            Button first = ButterKnife.findById(view, R.id.first);
            Button second = ButterKnife.findById(view, R.id.second);
            Button third = ButterKnife.findById(view, R.id.third);

            // One listener serves all three buttons and tells them apart by id.
            OnPopupWindowItemClick listener = new OnPopupWindowItemClick();
            first.setOnClickListener(listener);
            second.setOnClickListener(listener);
            third.setOnClickListener(listener);
        }

        // Shown at the bottom of the window that holds addPhoto, at zero offset.
        window.showAtLocation(addPhoto, Gravity.BOTTOM, 0, 0);
    }


    /**
     * Starts the system crop action on the image at uri. It asks for a square 1:1 crop, output at
     * 320x320 pixels. return-data asks for the bitmap in the "data" extra, which getImageToView
     * reads when RESULT_REQUEST_CODE comes back.
     */
    public void startPhotoZoom(Uri uri) {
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
     * Adds one page holding the cropped bitmap. The first page creates the adapter and page
     * listener, and later ones only notify it. With no extras, no page is added, but the dots are
     * still rebuilt.
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);


            View view = getLayoutInflater().inflate(R.layout.view_show, null);
            view.setBackgroundDrawable(drawable);
            views.add(view);
        }
        addDot();
        if (adapter == null) {
            adapter = new PhotopagerAdapter(views);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the popup buttons: first opens the picker in multi mode with at most 9 images,
     * second starts the camera, and any other id closes the popup.
     */
    private class OnPopupWindowItemClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.first: {//照片选择
                    if (mSelectPath != null) {
                        // Empties the previous selection before the picker is opened again.
                        mSelectPath.clear();
                    }
                    int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
                    int maxNum = 9;
                    Intent intent = new Intent(AddTrafficActivity.this, MultiImageSelectorActivity.class);
                    // 最大图片选择数量
                    intent.putExtra("max_select_count", maxNum);
                    // 设置模式
                    intent.putExtra("select_count_mode", selectedMode);
                    // 默认选择
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra("default_list", mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);
                    break;
                }
                case R.id.second: {
                    Log.d("yumao", "second");
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (CommonUtils.hasSdcard()) {
                        // Points the camera at the same file that the CAMERA_REQUEST_CODE case
                        // later reads back.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    }
                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                }
                default: {
                    window.dismiss();
                    break;
                }
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Turns off the dot tagged "checked" and marks the dot at position. This relies on addDot
     * having left exactly one tagged dot and one dot per page.
     */
    @Override
    public void onPageSelected(int position) {
        ImageView iv = (ImageView) dots.findViewWithTag("checked");
        iv.setImageResource(R.drawable.dot02);
        iv.setTag("null");

        ImageView iv1 = (ImageView) dots.getChildAt(position);
        iv1.setImageResource(R.drawable.dot01);
        iv1.setTag("checked");
        currentPage = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
