/*
 * Shows one route as a set of swipeable pages, with a row of dots marking the current page.
 * onCreate fills a route-info page and a features page from the launching intent, attaches them to
 * the pager, then calls getJson. When the reply arrives, beanArray holds the parsed days, and
 * initViewPagerItem appends one page per day plus a closing cost page, then builds the dots. Dot i
 * belongs to page i, so pages and dots must stay in the same order and count.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.BasePagerAdapter;
import com.renrebex.grandroutes.adapter.EveryDayPlansListAdapter;
import com.renrebex.grandroutes.bean.EveryDayPlanB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.view.RoundImageView;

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
 * 旅行计划
 *
 * 用viewpager构造
 *
 */
public class TravelPlansActivity extends BaseActivity {
	/**
	 * Kept as a field because initViewPagerItem reads the rules and attention extras after the
	 * network reply, well after onCreate.
	 */
	private Intent intent;
	private int routeId;
	@Bind(R.id.viewpager)
	ViewPager vp;
	@Bind(R.id.round_group)
	LinearLayout roundGroup;
	
	private List<View> list;
	
	private BasePagerAdapter pagerAdapter;
	
	/**
	 * Index of the highlighted dot; it starts at 0 to match the first dot, which initRound draws
	 * selected.
	 */
	private int currentRound;
	
	private View firstPage,secondPage;
	
	/**
	 * Filled only in the getJson success callback and read right after that by initViewPagerItem.
	 */
	private EveryDayPlanB[] beanArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_plans);
		ButterKnife.bind(this);
		
		intent = getIntent();
		routeId = intent.getIntExtra("routeId", 0);
	
		list = new ArrayList<View>();
		
		firstPage = View.inflate(this, R.layout.activity_route_info, null);
		TextView name_tv = ButterKnife.findById(firstPage, R.id.route_name);
		TextView price_tv = ButterKnife.findById(firstPage, R.id.route_price);
		TextView days_tv = ButterKnife.findById(firstPage, R.id.route_days);
		ImageView eat_iv = ButterKnife.findById(firstPage, R.id.eat);
		ImageView live_iv = ButterKnife.findById(firstPage, R.id.live);
		ImageView move_iv = ButterKnife.findById(firstPage, R.id.move);
		TextView priceContent_tv = ButterKnife.findById(firstPage, R.id.price_content);
		TextView toast_tv = ButterKnife.findById(firstPage, R.id.price_toast);
		ImageView close_iv = ButterKnife.findById(firstPage, R.id.close_toast);
		final RelativeLayout toastContainer = ButterKnife.findById(firstPage, R.id.toast_container);
		
		String name = intent.getStringExtra("name");
		name_tv.setText(name);
		
		int price = intent.getIntExtra("price", 0);
		price = Math.round(price);
		// For example a price of 1200 gives the label "参考价格 1200元".
		String text = TextUtils.concat("参考价格 ",price+"","元").toString();
		price_tv.setText(text);
		int max = intent.getIntExtra("max", 99);
		int days = intent.getIntExtra("days", 0);
		// Any cap outside 1 to 99 is shown as 99: 0 or 150 becomes 99, while 40 stays 40.
		if (max<=0||max>=100) {
			max = 99;
		}
		text = String.format("最多接待%d人 %d日游", max,days);
		days_tv.setText(text);
		
		String costs = intent.getStringExtra("costs");
		priceContent_tv.setText(costs);
		
		boolean isEat = intent.getBooleanExtra("eat", false);
		boolean isLive = intent.getBooleanExtra("live", false);
		boolean isMove = intent.getBooleanExtra("move", false);
		
		if (isEat) {
			eat_iv.setBackgroundResource(R.drawable.tick);
		}
		if (isLive) {
			live_iv.setBackgroundResource(R.drawable.tick);
		}
		if (isMove) {
			move_iv.setBackgroundResource(R.drawable.tick);
		}
		
		toast_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the price note toggles the details box; isShown also checks the box's
				// parents.
				if(toastContainer.isShown()){
					toastContainer.setVisibility(View.INVISIBLE);
				}else {
					toastContainer.setVisibility(View.VISIBLE);
				}
			}
		});
		
		close_iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toastContainer.setVisibility(View.INVISIBLE);
			}
		});
		
		// The info page is index 0 and the features page is index 1, so both come before the day
		// pages.
		list.add(firstPage);
		
		secondPage = View.inflate(this, R.layout.pager_route_feature, null);
		TextView features = ButterKnife.findById(secondPage, R.id.features);
		String featuresContent = intent.getStringExtra("features");
		features.setText(featuresContent);
		list.add(secondPage);
		
		pagerAdapter = new BasePagerAdapter(this, list);
		vp.setAdapter(pagerAdapter);
		vp.setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		// Fetched last, once the pager already holds its two intro pages, so those show even if
		// the request fails.
		getJson();
		
	}
	
	
	/**
	 * Appends one page per day in array order, titled like "第2天", then the cost page, then
	 * refreshes and draws the dots; three days give 2 + 3 + 1 = 6 pages.
	 */
	public void initViewPagerItem(){
		for (EveryDayPlanB b : beanArray) {
			View item = View.inflate(this, R.layout.pager_everyday_plans, null);
			TextView number = ButterKnife.findById(item, R.id.days_number);
			ListView listView = ButterKnife.findById(item, R.id.list_view);
			String numberContent = String.format("第%s天", b.getPlanDay());
			number.setText(numberContent);
			// The header is added before setAdapter, which is the order that older ListView
			// versions require.
			addListViewHead(listView, b);
			listView.setAdapter(new EveryDayPlansListAdapter(this, b.getPlanScenicList()));
			list.add(item);	      
		}
		
		View endPager = View.inflate(this, R.layout.pager_route_cost, null);
		
		TextView routeCost = ButterKnife.findById(endPager, R.id.route_cost);
		TextView routeHint = ButterKnife.findById(endPager, R.id.route_hint);
		
		routeCost.setText(intent.getStringExtra("rules"));
		routeHint.setText(intent.getStringExtra("attention"));
		
		list.add(endPager);
		
		// Notified once, after every new page is in the list, so the pager picks up the day pages
		// and the cost page together.
		pagerAdapter.notifyDataSetChanged();
		
		// Must follow the last list.add, because initRound makes one dot per entry in list.
		initRound();
		
		//设置监听，更改圆点的颜色
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
				
				@Override
				public void onPageSelected(int index) {
					// Unhighlights the old dot and highlights the new one, relying on dot i
					// belonging to page i.
					roundGroup.getChildAt(currentRound).setBackgroundResource(R.drawable.shape_round_not_selected);
					currentRound = index;
					roundGroup.getChildAt(currentRound).setBackgroundResource(R.drawable.shape_round_selected);
				}
				
				@Override
				public void onPageScrollStateChanged(int state) {}
			});
	}
		
	/**
	 * Builds one 10 dp dot per page: the first is drawn selected with no margin, and each later
	 * one is unselected with a left gap of bottom_round_distance pixels, so 6 pages give 6 dots.
	 */
	public void initRound() {
			//设置小圆点
			int size = DensityUtil.dip2px(10);
			LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(size, size);
			LinearLayout.LayoutParams notSelectedParams = new LinearLayout.LayoutParams(size, size);
			int distance = getResources().getDimensionPixelSize(
					R.dimen.bottom_round_distance);
			notSelectedParams.setMargins(distance, 0, 0, 0);
			ImageView image = new ImageView(this);//第一个小圆点的显示
			image.setLayoutParams(selectedParams);
			image.setBackgroundResource(R.drawable.shape_round_selected);
			roundGroup.addView(image);
			
			for (int i = 1; i < list.size(); i++) {
				ImageView round = new ImageView(this);
				round.setLayoutParams(notSelectedParams);
				round.setBackgroundResource(R.drawable.shape_round_not_selected);
				roundGroup.addView(round);
			}
	}
	
	/**
	 * An icon is made visible when its flag is nonzero, but it gets an image and a click handler
	 * only when its first picture name is non-empty. If no icon is shown, the description gets
	 * zero-margin wrap-content params.
	 */
	public void addListViewHead(ListView listView,EveryDayPlanB b){
		//listview头
		b.setPic();	
		View head = View.inflate(this, R.layout.item_head_pager_everyday_plans, null);
		listView.addHeaderView(head);
		TextView description = ButterKnife.findById(head, R.id.description);
		
		description.setText(b.getDescription());
		
		// One listener serves all three icons and picks the picture array by the clicked view's
		// id.
		HeadItemOnClick listener = new HeadItemOnClick(b);
		
		int flag = 0;
		
		if (b.getIsEat()!=0) {
			RoundImageView eat = ButterKnife.findById(head, R.id.eat);
			eat.setVisibility(View.VISIBLE);
			flag = 1;
			if (!CommonUtils.StringIsEmpty(b.getEatPic()[0])) {
				String url = "http://statics.example/"+b.getEatPic()[0];
				x.image().bind(eat, url);
				eat.setOnClickListener(listener);
			}
		}
		if (b.getIsLive()!=0) {
			RoundImageView live = ButterKnife.findById(head, R.id.live);
			live.setVisibility(View.VISIBLE);
			flag = 1;
			if (!CommonUtils.StringIsEmpty(b.getLivePic()[0])) {
				String url = "http://statics.example/"+b.getLivePic()[0];
				x.image().bind(live, url);
				live.setOnClickListener(listener);
			}
		}
		// The transportation icon is driven by getIsResident.
		if (b.getIsResident()!=0) {
			RoundImageView transportation = ButterKnife.findById(head, R.id.transportation);
			transportation.setVisibility(View.VISIBLE);
			flag = 1;
			if (!CommonUtils.StringIsEmpty(b.getTransportationPic()[0])) {
				String url = "http://statics.example/"+b.getTransportationPic()[0];
				x.image().bind(transportation, url);
				transportation.setOnClickListener(listener);
			}
		}
		
		if (flag==0) {
			RelativeLayout.LayoutParams params =
			        new RelativeLayout.LayoutParams(
			            RelativeLayout.LayoutParams.WRAP_CONTENT,
			            RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0,0,0,0);
			description.setLayoutParams(params);
		}
	}
	
	
	/**
	 * Parses the resultData array into beanArray with Gson and builds the day pages. JSON errors
	 * are only printed, and the error, cancel and finish callbacks do nothing, so the intro pages
	 * remain with no dots.
	 */
	public void getJson() {

		RequestParams params = new RequestParams("http://api.example:8080/13/V2/Route/routePlanScenic/" + routeId);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					JSONArray arr = obj.getJSONArray("resultData");
					Gson gson = new Gson();
					
					beanArray = gson.fromJson(arr.toString(), EveryDayPlanB[].class);
					
					initViewPagerItem();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {}

			@Override
			public void onCancelled(Callback.CancelledException e) {}

			@Override
			public void onFinished() {}
		});
	}
	
	public void close(View v){
		finish();
	}
	
	/**
	 * Opens the photo album with the clicked icon's picture array under "picURL"; any other id
	 * starts the album without that extra.
	 */
	private class HeadItemOnClick implements View.OnClickListener{
		private EveryDayPlanB b;
		public HeadItemOnClick(EveryDayPlanB b) {
			this.b = b;
		}
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(TravelPlansActivity.this, PhotoAlbumActivity.class);
			switch (v.getId()) {
			case R.id.eat:
				intent.putExtra("picURL", b.getEatPic());
				break;
			case R.id.live:
				intent.putExtra("picURL", b.getLivePic());
				break;
			case R.id.transportation:
				intent.putExtra("picURL", b.getTransportationPic());
				break;
			default:
				break;
			}
			startActivity(intent);
		}
	}
}
