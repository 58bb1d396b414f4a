/*
 * Manages the photo step of adding a route: a grid of up to six square tiles, shared with
 * AddRouteActivity. onCreateView fetches an upload token, rebuilds the grid from the activity's
 * draft route and hands the route to the activity with setroute6. The "+" tile opens a popup for
 * the gallery selector or the camera, and the camera path goes through a crop activity. Chosen
 * bitmaps are uploaded to Qiniu with that token. imageList holds the grid views with the "+" tile
 * appended after the photos, picList holds the current pictures, and qnList holds "add"/"del"
 * changes used in edit mode.
 */
package com.renrebex.grandroutes.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.AddRouteActivity;
import com.renrebex.grandroutes.bean.PicListEntity;
import com.renrebex.grandroutes.bean.Route;
import com.renrebex.grandroutes.bean.Token;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;
import com.renrebex.grandroutes.view.DeletePhotoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AddRouteFragment5 extends BaseFragment implements View.OnClickListener,
		DeletePhotoView.DeleteListener {

	private RelativeLayout photoGroup;
	private PopupWindow window;
	/**
	 * Replaced in onCreateView by a third of the screen width left after a 76dp margin, so three
	 * tiles fill a row.
	 */
	private int photoSize = 80; // 照片的宽度（由于是正方形所以宽高一样即可）
	/**
	 * The camera writes here under external storage, and the CAMERA_REQUEST_CODE result reads the
	 * same path back.
	 */
	private static final String IMAGE_FILE_NAME = "usericon.jpg";

	/* 请求码 */
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * Result code of the multi-image selector, handled in onActivityResult.
	 */
	private static final int REQUEST_IMAGE = 3;
	/**
	 * Caps both the selector's remaining count and the number of views showImageView lays out.
	 * imageList also counts the "+" tile.
	 */
	private int maxPhotoTotal = 6; // 图片的最大数目
	private Route route = new Route();
	private String token;
	private PicListEntity picListEntity;
	/**
	 * Non-null copy of the draft's pictures in picList is what the grid and the route show;
	 * picentityList is the raw draft list.
	 */
	private List<PicListEntity> picentityList;
	private List<PicListEntity> picList;
	/**
	 * Only meaningful in edit mode: entries marked "add" on upload and "del" on delete, sent
	 * instead of picList.
	 */
	private List<PicListEntity> qnList;
	/**
	 * Counts finished draft image loads. The "+" tile is added once this equals picList.size().
	 */
	private int loadedCount;
	private List<View> imageList;
	private AddRouteActivity callback;
	/**
	 * Polled by the uploader's UpCancellationSignal, so cancelling the progress dialog stops the
	 * current upload.
	 */
	private volatile boolean isCancelled;
	private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			isCancelled = true;
			Toast.makeText(getActivity(), "该图片上传被取消", Toast.LENGTH_LONG).show();
		}
	};
	private ArrayList<String> mSelectPath;
	private ArrayList<String> pathList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_add6, null);
		callback = (AddRouteActivity) getActivity();
		route = new Route();
		// Token arrives asynchronously. Uploads attempted before it arrives are dropped in
		// uploadToQiniu.
		requestToken();
		picentityList = new ArrayList<PicListEntity>();
		picList = new ArrayList<PicListEntity>();
		qnList = new ArrayList<PicListEntity>();
		imageList = new ArrayList<View>();
		mSelectPath = new ArrayList<String>();
		pathList = new ArrayList<String>();
		photoGroup = (RelativeLayout) view.findViewById(R.id.photo_group);
		int x = CommonUtils.screenSize(getActivity()).x;
		int y = CommonUtils.pxFromDp(getActivity(), 76);
		// With a 1080 px screen and y of 228, each tile is (1080 - 228) / 3 = 284 px.
		photoSize = (x - y) / 3;
		initData();
		// picList is already filled by initData, but views load asynchronously, so "imageList"
		// carries only the views added so far.
		route.setPicList(picList);
		Bundle bundle = new Bundle();
		bundle.putSerializable("6", route);
		bundle.putInt("qnList", picList.size());
		
		bundle.putInt("imageList", imageList.size());
		callback.setroute6(bundle);
		return view;
	}

	/**
	 * Rebuilds the grid from scratch. It clears views and picList, copies the draft's non-null
	 * pictures, then loads each one. Views are placed at imageList.size() when each load succeeds,
	 * so tiles follow load completion order, not picList order.
	 */
	public synchronized void initData() {
		if (photoGroup != null) {
			photoGroup.removeAllViews();
			imageList.clear();
		}
		picList.clear();
		loadedCount = 0;
		final ImageOptions options = new ImageOptions.Builder()
				.setLoadingDrawableId(R.drawable.a)
				.setFailureDrawableId(R.drawable.a).build();
		if (callback.getRoughlyRoute() != null
				&& callback.getRoughlyRoute().getPicList() != null
				&& callback.getRoughlyRoute().getPicList().size() > 0) {
			picentityList = callback.getRoughlyRoute().getPicList();
			for (int i = 0; i < picentityList.size(); i++) {
				if (picentityList.get(i) != null) {
					picList.add(picentityList.get(i));
				}
			}
			// A failed load adds no view but still reaches onFinished, so the "+" tile still
			// appears after the last load.
			for (int i = 0; i < picList.size(); i++) {
				final String picPath = picList.get(i).getPicPath();
				String imageUrl = "http://statics.example/"
						+ picPath;
				x.image().loadDrawable(imageUrl, options,
						new Callback.CommonCallback<Drawable>() {

							@Override
							public void onSuccess(Drawable result) {
								DeletePhotoView photoView = new DeletePhotoView(
										getActivity());
								photoView.setImage(result);
								photoView.setDeleteListener(AddRouteFragment5.this);
								RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
										photoSize, photoSize);
								// Example: with four views already present, the next tile goes at
								// column 1, row 1, so both margins equal photoSize.
								int x = imageList.size() % 3 * photoSize;
								int y = imageList.size() / 3 * photoSize;
								params.setMargins(x, y, 0, 0);
								photoView.setLayoutParams(params);
								// The path tag is what onDelete matches against getPicPath.
								photoView.setTag(picPath);
								photoGroup.addView(photoView);
								imageList.add(imageList.size(), photoView);
							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {

							}

							@Override
							public void onFinished() {
								loadedCount = loadedCount + 1;
								if (loadedCount == picList.size()) {
									initPhoto();
								}
							}
						});
			}

		} else {
			// No draft pictures, so the grid holds only the "+" tile.
			initPhoto();
		}
	}

	/**
	 * Posts for a Qiniu upload token and stores the response's resultData in token. On error only
	 * a toast is shown, and token keeps its earlier value.
	 */
	public void requestToken() {
		RequestParams params = new RequestParams(
				"http://api.example:8080/13/V2/Qiniu/uploadToken");
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(x.app(), R.string.toast_http_error, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				Token tokenBean = gson.fromJson(result, Token.class);
				token = tokenBean.getResultData();
			}
		});
	}

	/** 添加"+"按钮图片 */
	public void initPhoto() {
		// Places the "+" tile in the next free slot. For example, with five views it gets margins
		// 2*photoSize and photoSize.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				photoSize, photoSize);
		ImageView add = new ImageView(getActivity());
		int marginleft = imageList.size() % 3 * photoSize;
		int margintop = imageList.size() / 3 * photoSize;
		params.setMargins(marginleft, margintop, 0, 0);
		add.setLayoutParams(params);
		add.setBackgroundResource(R.color.black);
		add.setImageResource(R.drawable.plus);
		add.setOnClickListener(this);
		photoGroup.addView(add);
		// Appended last, which is why uploads insert new photos at size() - 1, ahead of it.
		imageList.add(add);
	}

	public interface Fragment5Callback {
		public void setroute5(Bundle bundle);
	}

	@Override
	public void onClick(View v) {
		// imageList includes the "+" tile. Five photos plus the tile gives size 6, which is
		// refused.
		if (imageList.size() <= 5) {
			if (window != null && window.isShowing()) {
				window.dismiss();
			} else {
				showPopwindow();
			}
		} else {
			Toast.makeText(getActivity(), "尊敬的船长上传照片已达上限", Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onDelete(View v) {
		photoGroup.removeView(v);
		imageList.remove(v);
		for (int i = 0; i < picList.size(); i++) {
			if (picList.get(i).getPicPath().equals(v.getTag())) {
				if (qnList != null && qnList.size() > 0) {
					for (int j = 0; j < qnList.size(); j++) {
						if (qnList.get(j).getPicPath().equals(v.getTag())) {
							qnList.get(j).setAction("del");
							break;
						} else if (j == qnList.size() - 1) {
							PicListEntity picentiry = picList.get(i);
							picentiry.setAction("del");
							qnList.add(picentiry);
							break;
						}
					}
				} else {
					PicListEntity picentiry = picList.get(i);
					picentiry.setAction("del");
					qnList.add(picentiry);
				}
				// Removing then breaking at once avoids skipping an element after the index shift.
				picList.remove(i);
				break;
			}
		}
		if (callback.type != null && "edit".equals(callback.type)) {
			route.setPicList(qnList);
		} else {
			route.setPicList(picList);
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("6", route);
		
		bundle.putInt("imageList", imageList.size());
		bundle.putInt("qnList", picList.size());
		
		callback.setroute6(bundle);
		// Reflows the remaining views so the grid has no gap where the deleted tile was.
		showImageView();
	}

	/**
	 * Compresses to JPEG at quality 100. If the result exceeds 1024 KB (integer KB, e.g. 1500), it
	 * recompresses at 50 before uploading.
	 */
	private void uploadToQiniu(Bitmap bitmap, final DeletePhotoView photoView) {
		// Assumes the popup was built first, which is the path both image sources come through.
		window.dismiss();
		isCancelled = false;
		final ProgressDialog progressDialog = ProgressDialog.show(getActivity(),
				null, "正在加载图片,当前网络较慢是否点击否取消上传", false, true, cancelListener);
		progressDialog.show();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int size = baos.toByteArray().length / 1024;
		if (size > 1024) {
			baos.reset();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);
		}
		try {
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] data = baos.toByteArray();
		Base64.encodeToString(data, 0, data.length, Base64.DEFAULT);
		// The token arrives asynchronously from requestToken. Until it does, nothing is uploaded and
		// the dialog is cancelled, which tells the user.
		if (token != null) {
			// Upload key comes from UserInfoUtils and becomes the picture path on success.
			String key = UserInfoUtils.getQiNiuKey();
			UploadManager uploadManager = new UploadManager();
			uploadManager.put(data, key, token, new UpCompletionHandler() {
				@Override
				public void complete(String key, ResponseInfo info,
						JSONObject response) {
					// The photo joins the grid only once the upload completes and is OK. Its key
					// becomes the view tag, which onDelete matches against getPicPath.
					if (!info.isOK()) {
						progressDialog.dismiss();
						return;
					}
					photoGroup.addView(photoView);
					// Inserts before the "+" tile, e.g. [p1, +] becomes [p1, p2, +]. showImageView
					// then gives the new tile its position.
					imageList.add(imageList.size() - 1, photoView);
					photoView.setTag(key);
					picListEntity = new PicListEntity();
					picListEntity.setPicPath(key);
					// Edit mode also logs the addition in qnList, while picList always gets it.
					if (callback.type != null
							&& "edit".equals(callback.type)) {
					    picListEntity.setAction("add");
						qnList.add(picListEntity);
					}
					picList.add(picListEntity);
					route.setPicList(picList);
					showImageView();
					Bundle bundle = new Bundle();
					bundle.putSerializable("6", route);
					bundle.putInt("qnList", picList.size());
					
					bundle.putInt("imageList", imageList.size());
					callback.setroute6(bundle);
					progressDialog.dismiss();
				}
			}, new UploadOptions(null, null, false, null,
					new UpCancellationSignal() {
						@Override
						public boolean isCancelled() {
							return isCancelled;
						}
					}));
		} else {
			progressDialog.cancel();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				startPhotoZoom(data.getData());
				break;

			case CAMERA_REQUEST_CODE:
				if (CommonUtils.hasSdcard()) {
					File tempFile = new File(Environment
							.getExternalStorageDirectory() + "/"
							+ IMAGE_FILE_NAME);
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(getActivity(), "未找到存储卡，无法存储照片！",
							Toast.LENGTH_LONG).show();
				}

				break;

			case RESULT_REQUEST_CODE:
				getImageToView(data);
				break;
			case REQUEST_IMAGE:
					if (requestCode == REQUEST_IMAGE) {
						// For a result other than RESULT_OK, mSelectPath keeps its earlier content
						// and that list is shown instead.
						if (resultCode == Activity.RESULT_OK) {
							mSelectPath.clear();
							pathList.clear();
							mSelectPath = data
									.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
						}
						for (int i = 0; i < mSelectPath.size(); i++) {
							pathList.add(mSelectPath.get(i));
						}
						showImage(pathList);
						// pathList is only a scratch copy for showImage, so it is emptied right
						// after.
						pathList.clear();
					}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Decodes each file at half resolution (inSampleSize 2, so 4000x3000 becomes 2000x1500) and
	 * starts one upload per file, each with its own progress dialog.
	 */
	private void showImage(ArrayList<String> paths) {
		for (int i = 0; i < paths.size(); i++) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 2;
			Bitmap bitmap = BitmapFactory.decodeFile(paths.get(i),
					options);
			Drawable drawable = new BitmapDrawable(bitmap);
			DeletePhotoView photoView = new DeletePhotoView(getActivity());
			photoView.setImage(drawable);
			photoView.setDeleteListener(this);
			uploadToQiniu(bitmap, photoView);
		}
		showImageView();
	}

	/**
	 * The first button opens the multi-selector and the second opens the camera. Any other button,
	 * including the third, just closes the popup.
	 */
	private class OnPopupWindowItemClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.first:
				if (mSelectPath != null) {
					mSelectPath.clear();
				}
				int selectedMode = MultiImageSelectorActivity.MODE_MULTI;
				Intent intent = new Intent(getActivity(),
						MultiImageSelectorActivity.class);
				// Remaining slots count the "+" tile too. With two photos plus the tile the
				// selector allows 6 - 3 = 3.
				intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT,
						maxPhotoTotal - imageList.size());
				intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE,
						selectedMode);
				if (mSelectPath != null && mSelectPath.size() > 0) {
					intent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST,
							mSelectPath);
				}
				startActivityForResult(intent, REQUEST_IMAGE);
				break;
			case R.id.second:
				Intent intentFromCapture = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				// 判断存储卡是否可以用，可用进行存储
				if (CommonUtils.hasSdcard()) {
					// Without an SD card no output file is set, yet the capture still starts.
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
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

	/**
	 * Builds the popup once and reuses it on later taps.
	 */
	private void showPopwindow() {
		if (window == null) {
			View view = View.inflate(getActivity(),
					R.layout.popup_window_set_user_icon, null);
			window = new PopupWindow(view, // popupwindow视图对象
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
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
		// Anchored to the photo grid and shown at the bottom of the window.
		window.showAtLocation(photoGroup, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * 剪切图片，
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {
		// Requests a square crop returned inline as a 320x320 bitmap in the "data" extra, which
		// getImageToView reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 尺寸
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 320);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);// 返回到fragment
	}

	/**
	 * 取得剪切后的图片
	 * 
	 * @param data
	 */
	private void getImageToView(Intent data) {
		// If there are no extras, no tile is made and nothing is uploaded.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Drawable drawable = new BitmapDrawable(photo);
			DeletePhotoView photoView = new DeletePhotoView(getActivity());
			photoView.setImage(drawable);
			photoView.setDeleteListener(this);
			uploadToQiniu(photo, photoView);
		}
	}

	/**
	 * Repositions the first min(imageList.size(), maxPhotoTotal) views into three columns. For
	 * example, index 4 goes to column 1, row 1.
	 */
	private void showImageView() {
		int count;
		if (maxPhotoTotal > imageList.size()) {
			count = imageList.size();
		} else {
			count = maxPhotoTotal;
		}
		for (int i = 0; i < count; i++) {
			View v = imageList.get(i);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					photoSize, photoSize);
			int x = i % 3 * photoSize;
			int y = i / 3 * photoSize;
			params.setMargins(x, y, 0, 0);
			v.setLayoutParams(params);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts page timing for analytics, ended by the matching call in onPause.
		MobclickAgent.onPageStart("addRouteFragment5"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("addRouteFragment5");
	}
}
