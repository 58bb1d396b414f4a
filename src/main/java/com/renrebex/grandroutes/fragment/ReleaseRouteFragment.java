/*
 * Shows the user's routes as a carousel in a ViewPager: a fixed start page that opens route
 * creation, followed by one page per route fetched from the server. Each build round replaces
 * mListViews and the adapter with only the start page, then sends two asynchronous requests
 * (routeState 1 and 0) whose routes are appended when the responses arrive. A response from an
 * older round is discarded. The list is rebuilt on creation, after AddRouteActivity returns
 * RESULT_OK, and on resume when the shared user info flags a deleted route. While swiping,
 * neighbouring pages are scaled using a factor computed once by getScale.
 */
package com.renrebex.grandroutes.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nineoldandroids.view.ViewHelper;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.AddRouteActivity;
import com.renrebex.grandroutes.activity.MyApplication;
import com.renrebex.grandroutes.adapter.BasePagerAdapter;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;
import com.renrebex.grandroutes.view.ReleaseRouteFragmentItemV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fragment 已发布路线，未发布路线
 * 
 */
public class ReleaseRouteFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager viewPager;
	private LinearLayout pagerContainer;
	private List<View> mListViews;
	private Activity activity;
	/**
	 * Matched in onActivityResult so that only results from the route-creation screen trigger a
	 * rebuild.
	 */
	private int requestCode = 1685;// 新建路线的请求码
	private BasePagerAdapter adapter;
	/**
	 * Integer factor set by getScale; onPageScrolled uses it as a neighbouring page's scale at the
	 * far end of a swipe.
	 */
	private int scale;
	/**
	 * Read from preferences in onCreateView, with 0 when no uid is stored, and placed in the
	 * request path.
	 */
	private int uid;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		activity = getActivity();
		uid = (int) SharedPreferencesUtils.get(activity, "uid", 0);
		MyApplication app = (MyApplication) getActivity().getApplication();
		// 恢复保存的用户信息
		if (savedInstanceState != null) {
			// The saved user info goes back into the application object, which is where onResume
			// reads the delete flag.
			UserInfoB info = (UserInfoB) savedInstanceState.get(USER_INFO_KEY);
			app.setUserInfoB(info);
		}
		View view = inflater.inflate(R.layout.fragment_release_page, null);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		pagerContainer = (LinearLayout) view.findViewById(R.id.pagerContainer);
		// 把容器的touch事件交给ViewPager处理
		pagerContainer.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return viewPager.dispatchTouchEvent(event);
			}
		});
		// 设置overscroll 为NEVER
		viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 设置预加载页数
		viewPager.setOffscreenPageLimit(3);
		// 设置左右item页面暴露的大小
		int pageMargin = (DensityUtil.getScreenWidth() - DensityUtil.dip2px(350)) / 2;
		// Half the screen width left beside a 350dp page, but at least 20dp. For example, a 1080px
		// screen at density 3 gives (1080 − 1050) / 2 = 15px, which is raised to 60px.
		pageMargin = pageMargin > DensityUtil.dip2px(20) ? pageMargin : DensityUtil.dip2px(20);
		viewPager.setPageMargin(pageMargin);
		viewPager.setOnPageChangeListener(this);
		// 设置scale
		getScale();
		// 发布路线界面
		getFirstPage();
		// 已发布
		getJSON(1);
		// 未发布
		getJSON(0);
		return view;
	}

	/**
	 * 发布路线界面
	 */
	public void getFirstPage() {
		// Starts a new round: a fresh list holding only the start page, with a new adapter on the
		// pager. Callers run this before getJSON, because each request keeps the list that exists
		// when it is sent.
		mListViews = new ArrayList<View>();
		View view = View.inflate(activity, R.layout.fragmen_release_start_pager, null);
		TextView tv = (TextView) view.findViewById(R.id.new_route);
		tv.setOnClickListener(this);
		mListViews.add(view);
		adapter = new BasePagerAdapter(activity, mListViews);
		viewPager.setAdapter(adapter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Writes the same shared mode flag that SettingFragment.changeModel writes.
		UserInfoUtils.model = true;
		MyApplication application = (MyApplication) getActivity().getApplication();
		UserInfoB info = application.getUserInfoB();

		if (info != null) {
			// 当删除路线时刷新fragment
			if (info.isDeleteRotue()) {
				// The flag is cleared after the rebuild so that the next resume does not fetch
				// again.
				refreshAfterDelete();
				info.setIsDeleteRotue(false);
			}
		}
	}

	/**
	 * 根据routeState从服务器获取我的路线
	 */
	public void getJSON(int state) {
		// Both requests run asynchronously, and pages are appended in the order the responses
		// arrive. On error or cancel nothing is appended, nor when the list was rebuilt since.
		final List<View> views = mListViews;
		// The user id is part of the path, and routeState picks published (1) or unpublished (0)
		// routes, as the calls in onCreateView label them.
		String url = "http://api.example:8080/13/V2/Route/myroute/" + uid;
		RequestParams params = new RequestParams(url);
		params.addParameter("routeState", state);
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				// A later getFirstPage replaced the list, so this response belongs to an old
				// round.
				if (views != mListViews) {
					return;
				}
				try {
					JSONObject obj = new JSONObject(result);
					JSONArray arr = obj.getJSONArray("resultData");
					Gson gson = new Gson();
					// The resultData array is mapped to RouteB objects and appended as pages; the
					// adapter is then told that the count changed.
					RouteB[] routes = gson.fromJson(arr.toString(), RouteB[].class);
					addMorePage(routes);
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * ViewPager滑动时，修改左右item的scale
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pagerContainer != null) {
			pagerContainer.invalidate();
		}
		// Offsets under 0.01 count as 0, so a page at rest gets exactly its end-point scale.
		if (positionOffset < 0.01) {
			positionOffset = 0;
		}
		View mLeft = null;
		if (position != 0) {
			// Position 0 is the start page, which is never scaled. Each page is searched for a
			// child with id viewpager, and nothing is scaled when no such child is found.
			mLeft = mListViews.get(position).findViewById(R.id.viewpager);
		}
		View mRight = null;
		if (position + 1 < mListViews.size()) {
			mRight = mListViews.get(position + 1).findViewById(R.id.viewpager);

		}
		// 设置右边的scale
		if (mRight != null) {
			// Goes from 1 at offset 0 to scale at offset 1. With scale 3 and offset 0.5 this gives
			// (1 − 3) × 0.5 + 3 = 2. The pivot at 50dp from the left on the top edge keeps the top
			// edge in place.
			float mScale = (1 - scale) * (1 - positionOffset) + scale;
			ViewHelper.setPivotX(mRight, DensityUtil.dip2px(50));
			ViewHelper.setPivotY(mRight, 0);
			ViewHelper.setScaleX(mRight, mScale);
			ViewHelper.setScaleY(mRight, mScale);
		}
		// 设置左边的
		if (mLeft != null) {
			// Mirror of the right-hand formula: scale at offset 0 and 1 at offset 1.
			float mScale = (1 - scale) * positionOffset + scale;
			ViewHelper.setPivotX(mLeft, DensityUtil.dip2px(50));
			ViewHelper.setPivotY(mLeft, 0);
			ViewHelper.setScaleX(mLeft, mScale);
			ViewHelper.setScaleY(mLeft, mScale);
		}
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 获取当前界面
		int currentPager = viewPager.getCurrentItem();
		// The start page is always at index 0, so its yellow background is looked up there. The
		// background is shown only when the pager comes to rest on that page.
		View v = mListViews.get(0).findViewById(R.id.yellow_background);
		switch (state) {
		// 空闲状态
		case ViewPager.SCROLL_STATE_IDLE:
			if (currentPager == 0) { // 若停留在首页界面
				v.setVisibility(View.VISIBLE);
			} else {
				v.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 计算最小的缩放效果
	 */
	public void getScale() {
		// All divisions are integer. The result is maxScaleY, replaced by 3 only when the smaller
		// of the two quotients is at least 3. For example, 1080×1920px at density 3 gives (1920 −
		// 1080) / 228 = 3 and 1080 / 300 = 3, so scale is 3.
		int availableHeight = DensityUtil.getScreenHeight() - DensityUtil.dip2px(360);
		int maxScaleY = availableHeight / (DensityUtil.dip2px(76));
		int max = DensityUtil.getScreenWidth() / (DensityUtil.dip2px(100));
		if (maxScaleY < max) {
			max = maxScaleY;
		}
		scale = max;
		if (scale >= 3) {
			maxScaleY = 3;
		}
		scale = maxScaleY;
	}

	/**
	 * 添加条目
	 * 
	 */
	public void addMorePage(RouteB[] routes) {
		// Each route is marked isElseRoute false and isDeleteRoute true before its item view is
		// built. Pages go after the existing ones in array order, and an empty array adds nothing.
		List<View> newPages = new ArrayList<>();
		for (RouteB route : routes) {
			route.setIsElseRoute(false);
			route.setIsDeleteRoute(true);
			ReleaseRouteFragmentItemV item = new ReleaseRouteFragmentItemV(getActivity(), route);
			newPages.add(item.getView());
		}
		mListViews.addAll(newPages);
	}

	@Override
	public void onClick(View v) {
		// 新建路线
		Intent intent = new Intent(activity, AddRouteActivity.class);
		// Only the start page's text registers this listener, so any click here opens
		// AddRouteActivity.
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from other requests, and cancelled creations, leave the pages unchanged.
		if (resultCode == Activity.RESULT_OK && requestCode == this.requestCode) {
			// 重新刷新Fragment
			refreshFragment();
		}
	}

	/**
	 * 重新刷新view 重新获取路线信息
	 */
	public void refreshFragment() {
		// Clears the pager's child views before a new adapter is set.
		viewPager.removeAllViews();
		// 发布路线界面
		getFirstPage();
		// 已发布
		getJSON(1);
		// 未发布
		getJSON(0);
	}

	/**
	 * The same rebuild as refreshFragment, reached from onResume when a route was deleted.
	 */
	public void refreshAfterDelete() {
		viewPager.removeAllViews();
		// 发布路线界面
		getFirstPage();
		// 已发布
		getJSON(1);
		// 未发布
		getJSON(0);
	}
}
