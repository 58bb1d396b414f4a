/*
 * Edits one scenic spot of a day passed in through the intent and sends the edited day back to
 * AddScenicSpotActivity. Tapping a field title shows or hides its input. Saving copies the four
 * text inputs into the spot at spotIndex, but only when none of them is empty. A plus tile opens a
 * popup offering the gallery or the camera; the picked or captured image goes through a system
 * crop activity, and the cropped bitmap becomes a deletable tile. imageList keeps the tiles in
 * grid order with the plus tile last, and showImageView places them three per row.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.bean.Day;
import com.renrebex.grandroutes.bean.Spot;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.view.DeletePhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 编辑景点界面
 */
public class EditorScenicActivity extends BaseActivity implements
		View.OnClickListener, DeletePhotoView.DeleteListener {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult: gallery
	 * pick, camera capture, then the crop step that both of them lead to.
	 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Name of the camera output file in the external storage root; onActivityResult rebuilds the
	 * same path from a literal, so the two must agree.
	 */
	private static final String IMAGE_FILE_NAME = "usericon.jpg";

	 /** 名字和价钱，描述 视频,图片*/
	private TextView goodTv, nameTv, priceTv, depictTV, videoTv;
	/** 值输入栏*/
	private EditText nameEt, priceEt, depictEt, videoEt;
	private String name, price, depict, video;
	private RelativeLayout photoGroup;
	private PopupWindow window;// 图片选择
	/**
	 * Side of each square tile in pixels; the 80 is replaced in initPhoto before any tile is
	 * placed.
	 */
	private int photoSize = 80;
	/**
	 * showImageView lays out at most this many entries of imageList, plus tile included.
	 */
	private int maxPhotoTotal = 6;
	/**
	 * Tiles in display order; the plus tile from initPhoto stays last because new photos are
	 * inserted before it.
	 */
	private List<View> imageList;
	/**
	 * Position of the edited spot in the day's spot list, read from the "mapflag" extra.
	 */
	private int spotIndex;

	private Day day;
	private Spot edSpot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_scenic);
		// Must exist before initPhoto, which appends the plus tile to it.
		imageList = new ArrayList<View>();
		photoGroup = (RelativeLayout) findViewById(R.id.photo_group);
		initView();
		// Both extras are required: a missing bundle or a missing "mapflag" throws here, since the
		// Integer is unboxed to int.
		Bundle bundle=getIntent().getExtras();
		day = (Day) bundle.get("mapSpot");//获取当前天
		spotIndex=(Integer) bundle.get("mapflag");//获取景点的位置
		initPhoto();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		/** 名字和价钱，描述 视频,图片*/
		goodTv = (TextView) findViewById(R.id.edit_good);
		nameTv = (TextView) findViewById(R.id.name_tv);
		nameEt = (EditText) findViewById(R.id.edit_name);
		priceTv = (TextView) findViewById(R.id.price_tv);
		priceEt = (EditText) findViewById(R.id.edit_price);
		depictTV = (TextView) findViewById(R.id.depict_tv);
		depictEt = (EditText) findViewById(R.id.edit_depict);
		videoTv = (TextView) findViewById(R.id.video_tv);
		videoEt = (EditText) findViewById(R.id.edit_video);

		goodTv.setOnClickListener(this);
		nameTv.setOnClickListener(this);
		priceTv.setOnClickListener(this);
		depictTV.setOnClickListener(this);
		videoTv.setOnClickListener(this);
	}

	/**
	 * 初始化图片界面
	 */
	public void initPhoto() {
		// 设置照片大小
		int windowWidth = CommonUtils.screenSize(this).x;
		int margin = CommonUtils.pxFromDp(this, 76);
		// Three tiles per row across the screen less 76dp; a 1080px wide screen at density 3 gives
		// (1080 - 228) / 3 = 284px.
		photoSize = (windowWidth - margin) / 3;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				photoSize, photoSize);
		// ImageView首页加号
		ImageView add = new ImageView(this);
		add.setLayoutParams(params);
		add.setBackgroundResource(R.color.black);
		add.setImageResource(R.drawable.plus);
		// The plus tile has no id, so its clicks fall to the default branch of onClick, which
		// toggles the photo popup.
		add.setOnClickListener(this);
		photoGroup.addView(add);
		imageList.add(add);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.edit_good:// 保存
			name = nameEt.getText().toString();
			price = priceEt.getText().toString();
			depict = depictEt.getText().toString();
			video = videoEt.getText().toString();
			// Saving requires all four inputs to be non-empty; otherwise only a toast is shown and
			// nothing is changed.
			if(!name.isEmpty()&&!price.isEmpty()&&!depict.isEmpty()&&!video.isEmpty()){//填写完整详细信息
				//把编辑的信息插入本地景点
				day.getScenicSpotItem().get(spotIndex).setName(name);
				day.getScenicSpotItem().get(spotIndex).setPrice(price);
				day.getScenicSpotItem().get(spotIndex).setDepict(depict);
				day.getScenicSpotItem().get(spotIndex).setUrl(video);
				Intent intent = new Intent(this, AddScenicSpotActivity.class);
				Bundle bundle = new Bundle();
				//把编辑景点的那天传回去
				bundle.putSerializable("edDay", day);
				// The receiving activity gets biaoji = 2 along with the day; this screen then
				// finishes so it is not left in the back stack.
				bundle.putInt("biaoji", 2);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
			}else{
				Toast.makeText(this, "请完善全部信息", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.name_tv:
			// isShown is false when the input or any ancestor is hidden, so each tap flips the
			// input between VISIBLE and GONE; the next three cases work the same way.
			if (nameEt.isShown()) {
				nameEt.setVisibility(View.GONE);
			} else {
				nameEt.setVisibility(View.VISIBLE);
			}

			break;

		case R.id.price_tv:
			if (priceEt.isShown()) {
				priceEt.setVisibility(View.GONE);
			} else {
				priceEt.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.depict_tv:
			if (depictEt.isShown()) {
				depictEt.setVisibility(View.GONE);
			} else {
				depictEt.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.video_tv:
			if (videoEt.isShown()) {
				videoEt.setVisibility(View.GONE);
			} else {
				videoEt.setVisibility(View.VISIBLE);
			}
			break;
		default:
			// Any other view using this listener, such as the plus tile, opens the popup, or
			// closes it if it is already showing.
			if (window != null && window.isShowing()) {
				window.dismiss();
			} else {
				showPopwindow();
			}
			break;
		}
	}

	/**
	 * 图片和加号的回调 这里回调,实现删除
	 */
	@Override
	public void onDelete(View v) {
		// Removing the tile from both the layout and imageList and then laying out again moves
		// later tiles back one grid slot to close the gap.
		photoGroup.removeView(v);
		imageList.remove(v);
		showImageView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick, capture or crop is ignored, and super is then not called either.
		if (resultCode != RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The gallery result's content Uri goes straight to the crop step.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				if (CommonUtils.hasSdcard()) {
					// Reads the file the camera was told to write in OnPopupWindowItemClick.
					File tempFile = new File(
							Environment.getExternalStorageDirectory()
									+ "/usericon.jpg");
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(EditorScenicActivity.this, "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}
				break;
			case RESULT_REQUEST_CODE:
				// The crop result carries the bitmap itself, which getImageToView turns into a
				// tile.
				getImageToView(data);
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 显示图片选择窗
	 */
	private void showPopwindow() {
		// The popup and its listeners are built once and reused; later calls only show it again at
		// the bottom of photoGroup.
		if (window == null) {
			View view = View.inflate(this,
					R.layout.popup_window_set_user_icon, null);
			window = new PopupWindow(view, RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			window.setFocusable(true);
			ColorDrawable dw = new ColorDrawable(0xb0000000);
			window.setBackgroundDrawable(dw);
			window.setAnimationStyle(R.style.mypopwindow_anim_style);

			Button first = (Button) view.findViewById(R.id.first);
			Button second = (Button) view.findViewById(R.id.second);
			Button third = (Button) view.findViewById(R.id.third);

			OnPopupWindowItemClick listener = new OnPopupWindowItemClick();
			first.setOnClickListener(listener);
			second.setOnClickListener(listener);
			third.setOnClickListener(listener);
		}
		window.showAtLocation(photoGroup, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 为popupWindow下的Button设置统一的监听器
	 */
	private class OnPopupWindowItemClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.first:
				Log.d("yumao", "first");
				// Gallery pick of any image type; the result arrives under IMAGE_REQUEST_CODE, and
				// the popup stays open.
				Intent intentFromGallery = new Intent();
				intentFromGallery.setAction(Intent.ACTION_PICK);
				intentFromGallery.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						"image/*");
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
				break;
			case R.id.second:
				Log.d("yumao", "second");
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);

				// 判断SD卡是否存在，并存入Intent
				if (CommonUtils.hasSdcard()) {
					// Only with storage does the camera get an output file; onActivityResult
					// checks storage again before cropping that file.
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(new File(Environment
									.getExternalStorageDirectory(),
									IMAGE_FILE_NAME)));
				}
				startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
				break;
			case R.id.third:
			// The third button and any other view just close the popup.
			default:
				window.dismiss();
				break;
			}
		}
	}

	public void startPhotoZoom(Uri uri) {
		// Sends the image to a crop activity that returns the cropped bitmap inline (return-data)
		// rather than as a file, at a width to height ratio of 1 to 1.5; the result comes back
		// under RESULT_REQUEST_CODE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1.5);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * 显示选择回来照片
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		// With no extras, nothing is added.
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			DeletePhotoView photoView = new DeletePhotoView(this);
			photoView.setImage(drawable);
			photoView.setDeleteListener(this);
			photoGroup.addView(photoView);
			// Inserting at size - 1 keeps the plus tile last: [plus] becomes [photo, plus].
			imageList.add(imageList.size() - 1, photoView);
			showImageView();
		}
	}

	private void showImageView() {
		int showTotal = 0;
		// Only the first min(size, maxPhotoTotal) entries get positions; later entries are not
		// repositioned.
		if (maxPhotoTotal > imageList.size()) {
			showTotal = imageList.size();
		} else {
			showTotal = maxPhotoTotal;
		}

		for (int i = 0; i < showTotal; i++) {
			View v = imageList.get(i);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					photoSize, photoSize);
			// Row-major grid of three columns: index 4 with 284px tiles lands at left 284, top
			// 284, which is the second column of the second row.
			int left = i % 3 * photoSize;
			int top = i / 3 * photoSize;
			params.setMargins(left, top, 0, 0);
			v.setLayoutParams(params);
		}
	}
}
