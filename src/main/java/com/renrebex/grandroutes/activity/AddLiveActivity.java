/*
 * Builds a swipeable pager of photos with a row of indicator dots beneath it. The add button opens
 * a bottom popup whose first button launches a multi-image selector for up to 9 pictures and whose
 * second launches the camera. onActivityResult routes each result by request code. Selector paths
 * are decoded and appended as pages, while a gallery or camera result is first sent to a crop
 * activity and its returned bitmap is appended. The views list is the shared state behind the
 * adapter, the dots row and currentPage, and each change to it is followed by addDot and either
 * notifyDataSetChanged or a fresh adapter.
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

public class AddLiveActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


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
     * Created on the first showPopupWindow call and reused afterwards, so its button listeners are
     * attached only once.
     */
    private PopupWindow window;
    /**
     * Paths returned by the multi-image selector; cleared before each new pick and then passed to
     * showImage.
     */
    private ArrayList<String> mSelectPath;

    /**
     * Null until the first photo arrives. showImage replaces it every time, while getImageToView
     * creates it only when it is absent.
     */
    private PhotopagerAdapter adapter;
    /**
     * One inflated page per photo, in pager order. The adapter, the dots row and currentPage all
     * index into this list.
     */
    private List<View> views = new ArrayList<>();

    private List<View> imgs;

    /**
     * onActivityResult switches on these request codes, so each launched activity must use a
     * distinct one.
     */
    private static final int REQUEST_IMAGE = 3;
    /* 请求识别码 */
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int IMAGE_REQUEST_CODE = 0;
    private static final int RESULT_REQUEST_CODE = 2;

    /**
     * The camera writes its shot to this name in the external storage root, and the camera branch
     * of onActivityResult rebuilds the same path to crop it, so both sites must agree.
     */
    private static final String IMAGE_FILE_NAME = "usericon.jpg";

    /**
     * Index of the page last reported by onPageSelected, or 0 once a new adapter puts the pager
     * back on its first page. The delete button removes this page.
     */
    private int currentPage;

    private List<Bitmap> photo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_live);
       
        // Must follow setContentView, because the binder finds the views in the inflated layout
        // and fails on any that are missing.
        ButterKnife.bind(this);
        photo = new ArrayList<>();

    }

    @OnClick({R.id.title_delete, R.id.ok, R.id.add, R.id.delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_delete:
                // Besides skipping an empty list, the check keeps a null adapter from being
                // notified, since views only fills after showImage or getImageToView has created
                // one.
                if (views.size() != 0) {
                    views.clear();
                    addDot();
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.ok:
                finish();
                break;
            case R.id.add:
                //弹出popwindoe
                showPopupWindow();
                break;
            case R.id.delete:
                //删除当前照片

                updateView();
                break;

        }
    }

    /**
     * Removes the page at currentPage and rebuilds the dots. For example, with 3 pages and
     * currentPage 1 the second photo goes, leaving 2 pages and 2 dots with the first one marked.
     */
    private void updateView() {
        if (views.size() > 0) {
            views.remove(currentPage);
            addDot();
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Rebuilds the indicator row from scratch with one dot per view. Dot 0 is always drawn as
     * selected and tagged "checked" so that onPageSelected can find it; the other dots get no tag.
     */
    public void addDot() {
        dots.removeAllViews();
        for (int i = 0; i < views.size(); i++) {
            ImageView iv = new ImageView(AddLiveActivity.this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins are raw pixels, so neighbouring dots sit 10 px apart on every screen
            // density.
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

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result is dropped before the switch, so none of the branches below runs for
        // it.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        switch (requestCode) {
            case IMAGE_REQUEST_CODE:
                startPhotoZoom(data.getData());
                break;
            case CAMERA_REQUEST_CODE:
                // The capture intent pointed the camera at this same file, so the path is rebuilt
                // here and handed to the cropper. Without a card there is no file to crop, and the
                // user gets a toast instead.
                if (CommonUtils.hasSdcard()) {
                    File tempFile = new File(
                            Environment.getExternalStorageDirectory() + "/" + IMAGE_FILE_NAME);
                    startPhotoZoom(Uri.fromFile(tempFile));
                } else {
                    Toast.makeText(AddLiveActivity.this, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
                }

                break;
            case RESULT_REQUEST_CODE:
                // The cropper returns the bitmap inline because startPhotoZoom sets return-data.
                getImageToView(data);
                break;
            case REQUEST_IMAGE:

                if (requestCode == REQUEST_IMAGE) {
                    if (resultCode == RESULT_OK) {

                        // Holds this pick only: the selector opens with nothing ticked.
                        mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);

                    }
                    // showImage appends to the pages already in views, so successive picks add up
                    // instead of replacing one another.
                    showImage(mSelectPath);
                }

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showImage(List<String> mSelectPath) {
        // Screen width and height are passed to ImageUtils.getCompressImage together with each
        // path.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();
        dots.removeAllViews();
        for (int i = 0; i < mSelectPath.size(); i++) {
            // Each page is a view_show layout with the decoded bitmap as its background.
            View view =getLayoutInflater().inflate(R.layout.view_show, null);
            view.setBackgroundDrawable(new BitmapDrawable(ImageUtils.getCompressImage(mSelectPath.get(i), width, height)));
            views.add(view);
        }

        addDot();

        // A fresh adapter is built over the whole list, older photos included, and the pager goes
        // back to its first page.
        adapter = new PhotopagerAdapter(views);
        viewPager.setAdapter(adapter);
        // The new adapter shows page 0 without calling onPageSelected.
        currentPage = 0;
        viewPager.setOnPageChangeListener(this);

    }

    /**
     * 弹出popwindow
     */
    
    public void showPopupWindow() {
        if (window == null) {
            View view = View.inflate(this, R.layout.popup_window_set_user_icon, null);

            window = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // 设置popwindow显示的时候能不能获取焦点（获取焦点之后，原始的焦点就会消失）
            window.setFocusable(true);
            // 0xb0000000 is black at alpha 0xb0 (176 of 255, about 69 %). A focusable PopupWindow
            // also needs a background drawable to close on an outside touch on older Android
            // versions.
            ColorDrawable dw = new ColorDrawable(0xb0000000);
            window.setBackgroundDrawable(dw);
            window.setAnimationStyle(R.style.mypopwindow_anim_style);

            Button first = ButterKnife.findById(view, R.id.first);
            Button second = ButterKnife.findById(view, R.id.second);
            Button third = ButterKnife.findById(view, R.id.third);
            //popwindow点击监听
            OnPopupWindowItemClick listener = new OnPopupWindowItemClick();
            first.setOnClickListener(listener);
            second.setOnClickListener(listener);
            third.setOnClickListener(listener);
        }
        // Anchored through the add button's window at the bottom edge, with no offset.
        window.showAtLocation(addPhoto, Gravity.BOTTOM, 0, 0);
    }

    private class OnPopupWindowItemClick implements View.OnClickListener {


        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.first:

                    if (mSelectPath != null) {
                        mSelectPath.clear();
                    }
                    int mode = MultiImageSelectorActivity.MODE_MULTI;

                    // The selector lets the user tick up to 9 images in multi mode.
                    int maxSelectCount = 9;
                    // 启动多图选择
                    Intent intent = new Intent(AddLiveActivity.this, MultiImageSelectorActivity.class);

                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxSelectCount);
                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
                    if (mSelectPath != null && mSelectPath.size() > 0) {
                        intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, mSelectPath);
                    }
                    startActivityForResult(intent, REQUEST_IMAGE);

                    break;
                case R.id.second:
                    Log.d("yumao", "second");

                    // Without a card no EXTRA_OUTPUT is set, and the camera branch of
                    // onActivityResult then shows a toast instead of cropping.
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可用，存储照片文件
                    if (CommonUtils.hasSdcard()) {
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(new File(Environment
                                        .getExternalStorageDirectory(), IMAGE_FILE_NAME)));
                    }

                    startActivityForResult(intentFromCapture,
                            CAMERA_REQUEST_CODE);
                    break;

                // Only the three popup buttons use this listener, so only the third one reaches
                // this branch, and it just closes the popup.
                default:
                    window.dismiss();
                    break;
            }
        }

    }

    public void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例，这里设置的是正方形（长宽比为1:1）
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        // return-data makes the cropper put the bitmap itself in the result extras under "data",
        // which is where getImageToView reads it.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * Unlike showImage, this keeps an existing adapter and only notifies it, so the photos already
     * shown stay in place. When the extras are null no page is added, but the dots are still
     * rebuilt.
     */
    private void getImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap photo = extras.getParcelable("data");
            Drawable drawable = new BitmapDrawable(photo);
            View  view = getLayoutInflater().inflate(R.layout.view_show,null);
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


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Moves the marker between dots. The dot tagged "checked" goes back to the plain image and
        // loses the tag, then the dot at position takes both. Going from page 0 to page 2, for
        // example, dot 0 switches to dot02 and dot 2 to dot01.
        ImageView iv = (ImageView) dots.findViewWithTag("checked");
        iv.setImageResource(R.drawable.dot02);
        iv.setTag("null");
        ImageView iv1 = (ImageView) dots.getChildAt(position);
        iv1.setImageResource(R.drawable.dot01);
        iv1.setTag("checked");
        // The delete button removes the page at this index.
        currentPage = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


}
