/*
 * Edits the day-by-day plan of a route, with a row of day chips, a grid of the selected day's
 * scenic spots, three service toggles (eat, live, bus) and a free-text note. All edits land in
 * routeN, whose plan list holds one entry per day, and flag is the index of the selected day for
 * every read and write. After a change the whole route goes into a Bundle under key "2" and back
 * to AddRouteActivity through setRoute2. Spot and service details are edited in activities started
 * for result, and each result replaces routeN before the grid and toggles are rebuilt. In edit
 * mode, day, spot and service entries get action strings ("add", "update", "del") instead of
 * simply vanishing.
 */
package com.renrebex.grandroutes.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.AddRouteActivity;
import com.renrebex.grandroutes.activity.AddScenicSpotActivity;
import com.renrebex.grandroutes.activity.EatPhottActivity;
import com.renrebex.grandroutes.activity.NewBusPhottActivity;
import com.renrebex.grandroutes.activity.NewLivePhottActivity;
import com.renrebex.grandroutes.adapter.ShowScenicAdapter;
import com.renrebex.grandroutes.bean.Day;
import com.renrebex.grandroutes.bean.PlanListEntity;
import com.renrebex.grandroutes.bean.PlanScenicListEntity;
import com.renrebex.grandroutes.bean.Route;
import com.renrebex.grandroutes.bean.RouteContent;
import com.renrebex.grandroutes.bean.ServiceListEntity;
import com.renrebex.grandroutes.bean.Spot;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.ConeDialog;
import com.renrebex.grandroutes.utils.CustomDialog;
import com.renrebex.grandroutes.view.DateItem;
import com.renrebex.grandroutes.view.MyGridView;
import com.renrebex.grandroutes.view.ScenicSpotItem;
import com.renrebex.grandroutes.view.ServiceBusButton;
import com.renrebex.grandroutes.view.ServiceCheckButton;
import com.renrebex.grandroutes.view.ServiceLiveButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the add-day chip, the big add-spot image and the three service
 * buttons, and as the delete listener that day chips call when asked to be removed.
 */
public class AddRouteFragment2 extends BaseFragment implements View.OnClickListener,
		DateItem.OnDeleteListener {
	
	/**
	 * Holds the DateItem chips in the same order as listdays; both are changed together on add and
	 * delete.
	 */
	private LinearLayout date_group;// 我的日历容器 其实是线性布局
	private AddRouteActivity context;
	/**
	 * Shared by every day chip: wrap-content size with a 10dp left margin, set up in onCreateView.
	 */
	private LinearLayout.LayoutParams params;//日历容器里日期的尺寸
	/**
	 * After any delete the chips are renumbered so that the chip at position i has flag i,
	 * matching routeN's plan list index.
	 */
	private List<DateItem> listdays;//每个日历式样的集合

	private TextView addDay;//增加的日历
	private DateOnClickListener dateListener;//进入添加景点页面
	/**
	 * One animation object shared by every chip that slides during a delete; its listener is
	 * replaced on each delete.
	 */
	private Animation dateHideAni;
	@SuppressWarnings("unused")
	private Animation dateShowAni;
	private Day day;//日期对象
	private List<Day> days;//日期集合
	/**
	 * Mirrors the chips as a list of Day objects; this object, not routeN, is what
	 * onSaveInstanceState stores.
	 */
	private RouteContent route;
	@SuppressWarnings("unused")
	private Day tet;
	
	private DateItem selectedDay;
	
	private HorizontalScrollView scrollView;

	private ImageView addScenic;
	private MyGridView gridView;
	private ShowScenicAdapter adapter;
	private List<View> scenicSpotItemList;
	@SuppressWarnings("unused")
	private List<Spot> showSpotlist;
	@SuppressWarnings("unused")
	private int photoSize = 80;
	@SuppressWarnings("unused")
	private int maxPhotoTotal = 80;
	private List<Spot> spotList;
	@SuppressWarnings("unused")
	private int travelDay;
	/**
	 * Comes back from the spot activity under "index" and is sent again on its next launch.
	 */
	private int index;

	/**
	 * Starts at 0 and always points at the selected day; showDays, the chip listener and delete
	 * update it.
	 */
	private int flag;//日期点击第几个图标 添加景点时 不同景点添加到不同天

	/**
	 * Shared state of the whole screen; it is replaced, not merged, whenever a child activity
	 * returns a route.
	 */
	private Route routeN;//数据展示的对象
	@SuppressWarnings("unused")
	private Route finalRoute;

	private List<PlanScenicListEntity> scenicList;//行程里边的景点对象

	// 吃、住、行服务按钮
	private ServiceCheckButton eat;
	private ServiceLiveButton live;
	private ServiceBusButton bus;
	
	//景点备注输入
	private EditText userInput;
	private TextView hint;
	private String description;
	
	/**
	 * Records whether the day being deleted matched a planId in the host's bean array, which
	 * decides between tagging it "del" and removing it outright.
	 */
	private boolean isLoadedDay;
	@SuppressWarnings("unused")
	private boolean b;
	
	private List<PlanListEntity> planNum;
	
	/**
	 * The watcher raises this on every text change and only acts once it is above zero, so the
	 * first change after creation, the note loaded by initViewto, is ignored.
	 */
	private int edit_change = -1;//跳过编辑框初次自动赋值 控制备注的更新
	private List<ServiceListEntity> planServicePicList;
	@SuppressWarnings("unused")
	private List<ServiceListEntity> edit_planServicePicList;
	
	
	
	/**
	 * The field setup must come before initData, since building the day chips uses params,
	 * dateListener, listdays, days, planNum and day. The host activity is cast to
	 * AddRouteActivity, so this fragment only works inside that activity.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_add2, null);
		context = (AddRouteActivity) getActivity();
		edit_planServicePicList = new ArrayList<ServiceListEntity>();
		
		date_group = (LinearLayout) view.findViewById(R.id.date_group);//日历的组
		eat = (ServiceCheckButton) view.findViewById(R.id.eat);//吃
		live = (ServiceLiveButton) view.findViewById(R.id.live);//住
		bus = (ServiceBusButton) view.findViewById(R.id.bus);//行
		userInput = (EditText) view.findViewById(R.id.user_input);//自由输入
		hint = (TextView) view.findViewById(R.id.hint);
		
		scrollView = (HorizontalScrollView) view.findViewById(R.id.scroll_view);
		gridView = (MyGridView) view.findViewById(R.id.gridView1);
		
		dateListener = new DateOnClickListener();

		route = new RouteContent();

		routeN = new Route();
		
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(CommonUtils.pxFromDp(getActivity(), 10), 0, 0, 0);

		// The hide animation slides a chip 108dp to the left over 500 ms, roughly one chip width
		// plus margin, so following chips appear to close the gap.
		int offset = CommonUtils.pxFromDp(context, 108);
		dateHideAni = new TranslateAnimation(0, -offset, 0, 0);
		dateHideAni.setDuration(500);
				
		addDay = (TextView) view.findViewById(R.id.add_day);
		addDay.setOnClickListener(this);
		
		addScenic = (ImageView) view.findViewById(R.id.add_scenic_spot);
		addScenic.setOnClickListener(this);
		
		listdays = new ArrayList<DateItem>();
		days = new ArrayList<Day>();//为了取第几天
		spotList = new ArrayList<Spot>();
		showSpotlist = new ArrayList<Spot>();
		scenicSpotItemList = new ArrayList<View>();
		planNum = new ArrayList<PlanListEntity>();
		
		day = new Day();
		
		
		// 初始化view
		initData();
		// With focus off the field takes no keyboard input here; text set by code still reaches
		// the watcher below.
		userInput.setFocusable(false);//不可聚焦
		// editText输入内容写入到routeN的planList
		userInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Trace: the counter starts at -1, the first change lifts it to 0 and is skipped,
				// and from the second change on every change updates the route, including setText
				// calls made when switching days.
				edit_change ++;//初始化加载时的赋值不更新
				if(edit_change>0){
					// The hint sits over the field and shows only while the text is empty.
					if (s.toString().isEmpty()) {//输入框不空hint不显示
						hint.setVisibility(View.VISIBLE);
					} else {
						hint.setVisibility(View.INVISIBLE);
					}
					description = userInput.getText().toString();
					// In edit mode the day is marked "update" only if it carries no action yet, so
					// a day tagged "add" or "del" keeps that tag.
					if (context.type!=null&&"edit".equals(context.type)){
						if(routeN.getPlanList().get(flag).getAction()==null){
							routeN.getPlanList().get(flag).setAction("update");
						}
					}
					// The note is stored on the selected day and the whole route is pushed back to
					// the host on every keystroke.
					routeN.getPlanList().get(flag).setDescription(description);
					Bundle bundle = new Bundle();
					bundle.putSerializable("2", routeN);
					context.setRoute2(bundle);//通过fragment接口回调赋值
				}
			}
		});
		
		return view;
	}

	/**
	 * 初始化view
	 */
	public void initData() {
		// 初始化美食住行
		initServerElement();
		// 有beanArray时用它填充天数 否则默认第一天
		if (context.getBeanArray() != null&&context.getBeanArray().length>0) {
			initViewto();// 初始化view
			
		} else {
			initView();// 初始化view
		}
		
		setServerElement();//初始化美食住行的状态
		Bundle bundle = new Bundle();
		bundle.putSerializable("2", routeN);
		context.setRoute2(bundle);//回传给AddRouteActivity
	}
	 
	/**
	 * 设置景点
	 */
	private void initSpot() {
		if (routeN.getPlanList().get(flag).getPlanScenicList()==null||routeN.getPlanList().get(flag).getPlanScenicList().size() == 0) {
			addScenic.setVisibility(View.VISIBLE);
			gridView.setVisibility(View.GONE);
		} else {
			scenicSpotItemList.clear();
			addScenic.setVisibility(View.GONE);//+图标
			gridView.setVisibility(View.VISIBLE);
			
			// The plus tile opens the spot activity with request code 1, the same as the large add
			// image and the chip click, so all three results are handled by the same branch of
			// onActivityResult.
			ImageView image = new ImageView(getActivity());//+号
			image.setImageResource(R.drawable.edit_add);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 跳转添加景点
					Intent intent = new Intent(getActivity(),
							AddScenicSpotActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("index", index);
					bundle.putSerializable("route", routeN);
					bundle.putInt("flag", flag);// 将当前点开的时间传过去 用来change spot
					
					if (context.type!=null&&context.type.equals("edit")){
						bundle.putString("type","edit");//type==edit  是Fragment2界面点击的添加景点
					}
					intent.putExtras(bundle);
					startActivityForResult(intent, 1);
				}
			});
			
			getListToView();
			
			scenicSpotItemList.add(image);//把+号放到最后边
		}
	}
	
	/**
	 * 按顺序添加景点
	 */
	private void getListToView() {
		
		for (int i = 0; i < routeN.getPlanList().get(flag).getPlanScenicList().size(); i++) {
			if (context.type!=null&&context.type.equals("edit")){
				if (routeN.getPlanList().get(flag).getPlanScenicList().get(i).getAction()!=null&&routeN.getPlanList().get(flag).getPlanScenicList().get(i).getAction().equals("del")){
				}else{
					ScenicSpotItem item = new ScenicSpotItem(getActivity());
					item.setName(routeN.getPlanList().get(flag).getPlanScenicList().get(i)
							.getScenicZHName());
					scenicSpotItemList.add(item);
				}
			}else{
				ScenicSpotItem item = new ScenicSpotItem(getActivity());
				item.setName(routeN.getPlanList().get(flag).getPlanScenicList().get(i)
						.getScenicZHName());
				scenicSpotItemList.add(item);
			}
			
		}
		showImageView();
		
	}
	
	/**
	 * A new adapter is built on every refresh over the item list as it stands.
	 */
	private void showImageView() {
		adapter = new ShowScenicAdapter(getActivity(), scenicSpotItemList);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes come in pairs: 1/RESULT_OK for scenic spots, 2/3 for eat, 4/7 for live
		// and 6/5 for bus. Any other pair only reaches setServerElement below.
		if (requestCode == 1 && resultCode == AddRouteActivity.RESULT_OK) {
			// When the codes match, data and its extras are used without a null check.
			Bundle bundle = data.getExtras();//返回的route
			index = bundle.getInt("index");
			routeN = (Route) bundle.get("routeContent");
			//只要有删除或者新增景点操作就为更新
			updateDateAction();
			// The host gets the route before the grid is rebuilt, so its copy matches what the
			// spot activity returned.
			Bundle bundleSpot = new Bundle();
			bundleSpot.putSerializable("2", routeN);
			context.setRoute2(bundleSpot);
			initSpot();
			
		} else if (requestCode == 2 && resultCode == 3) {
			routeN = (Route) data.getExtras().get(
					"routeEat");
			// Only the eat branch rechecks the service list size; live and bus store the returned
			// route as is.
			updateServiceDateAction();
			
			Bundle bundleEat = new Bundle();
			bundleEat.putSerializable("2", routeN);
			context.setRoute2(bundleEat);
			initSpot();
			
		} else if (requestCode == 4 && resultCode == 7) {
			routeN = (Route) data.getExtras().get(
					"routeLive");
			Bundle bundleLive = new Bundle();
			bundleLive.putSerializable("2", routeN);
			context.setRoute2(bundleLive);
			initSpot();
		} else if (requestCode == 6 && resultCode == 5) {
			routeN = (Route) data.getExtras().get(
					"routeBus");
			Bundle bundleBus = new Bundle();
			bundleBus.putSerializable("2", routeN);
			context.setRoute2(bundleBus);
			initSpot();
		}
		// Runs for every result, including cancelled ones, so a toggle set to checked before its
		// dialog falls back to the day's stored eat, live or resident value.
		setServerElement();
	}
	
	/**
	 * 判断action是否更新
	 */
	private void updateDateAction() {
		if (context.getBeanArray() != null&&context.getBeanArray().length>0) {
			for (int j=0;j<context.getBeanArray().length;j++ ){


				if (context.getBeanArray()[j].getPlanId()==routeN.getPlanList().get(flag).getPlanId()){
					if (routeN.getPlanList().get(flag).getPlanScenicList().size()>context.getBeanArray()[j].getPlanScenicList().size()
							||routeN.getPlanList().get(flag).getPlanScenicList().size()<context.getBeanArray()[j].getPlanScenicList().size()){
						routeN.getPlanList().get(flag).setAction("update");
						return;
					}
				}
			}
		}
		
	}
	
	
	//判断动作是否更新
	private void updateServiceeatDateAction() {
		if (context.getBeanArray() != null&&context.getBeanArray().length>0) {
			for (int j=0;j<context.getBeanArray().length;j++ ){


				if (context.getBeanArray()[j].getPlanId()==routeN.getPlanList().get(flag).getPlanId()){
					if (routeN.getPlanList().get(flag).getPlanServicePicList().size()!= context.getBeanArray()[j].getPlanServicePicList().size()){
						routeN.getPlanList().get(flag).setAction("update");
						return;
					}

				}
			}
		}
		
	}

	/**
	 * Matches the selected day to a bean by planId; a different service picture count marks the
	 * day "update", and the search stops there.
	 */
	private void updateServiceDateAction() {
		if (context.getBeanArray() != null&&context.getBeanArray().length>0) {
			for (int j=0;j<context.getBeanArray().length;j++ ){


				if (context.getBeanArray()[j].getPlanId()==routeN.getPlanList().get(flag).getPlanId()){
					if (routeN.getPlanList().get(flag).getPlanServicePicList().size()!= context.getBeanArray()[j].getPlanServicePicList().size()){
						routeN.getPlanList().get(flag).setAction("update");
						return;
					}

				}
			}
		}
		
	}

	/**
	 * 按beanArray加载显示天数
	 */
	private void initViewto() {
		//清除listdays与dates
		listdays.clear();
		days.clear();
		planNum.clear();
		int dayNumber=0;
		date_group.removeAllViews();
		for (int j = 0; j < context.getBeanArray().length; j++) {
			dayNumber ++;
			final DateItem oneday_view = new DateItem(getActivity());
			oneday_view.setLayoutParams(params);
			oneday_view.setOnDeleteListener(this);
			oneday_view.isShowDelete(false);
			oneday_view.setText("第" + (dayNumber) + "天");
			oneday_view.setFlag(j);
			// 日期按钮点击事件
			oneday_view.setOnClickListener(dateListener);
			date_group.addView(oneday_view);
			
			listdays.add(oneday_view);//记录所有天数
			
			day.setName("第" + (dayNumber) + "天");//添加天数的名称
			days.add(day);//把对象依次加进集合
			
			
			// 显示
			selectedDay = listdays.get(0);//默认第一天
			showDays(listdays.get(0));//到中央
			
			route.setDayList(days);//日期对象列表
			route.getDayList().get(j).setScenicSpotItem(spotList);//景点对象列表
			// planNum becomes routeN's plan list, so entry j lines up with bean j and chip j.
			PlanListEntity listentity = new PlanListEntity();
			planNum.add(listentity);
			routeN.setPlanList(planNum);
			if (context.getBeanArray()!=null){
				scenicList = context.getBeanArray()[j].getPlanScenicList();
				planServicePicList = context.getBeanArray()[j].getPlanServicePicList();
			}
			// Null lists from a bean become empty ones, so later size() calls on this day work.
			if (scenicList==null){
				scenicList = new ArrayList<PlanScenicListEntity>();
			}
			if (planServicePicList==null) {
				planServicePicList = new ArrayList<ServiceListEntity>();
			}
			// These are ints; setServerElement treats 1 as provided for eat, live and resident.
			routeN.getPlanList().get(j).setEat(context.getBeanArray()[j].getIsEat());//美食
			routeN.getPlanList().get(j).setLive(context.getBeanArray()[j].getIsLive());//住
			routeN.getPlanList().get(j).setResident(context.getBeanArray()[j].getIsResident());//行
			
			routeN.getPlanList().get(j).setPlanId(context.getBeanArray()[j].getPlanId());//行程id
			
			routeN.getPlanList().get(j).setPlanScenicList(scenicList);//天的景点
			routeN.getPlanList().get(j).setPlanServicePicList(planServicePicList);//天的美食 
			routeN.getPlanList().get(j).setDescription(context.getBeanArray()[j].getDescription());//天的其他备注
		}
		// Shows the spots of day 0, the selected day after the loop.
		initSpot();
		//当传过来的用户备注信息为空时 输入框清零 
		if (routeN.getPlanList().get(flag).getDescription()==null){
			userInput.getText().clear();
		}else{
			userInput.setText(routeN.getPlanList().get(flag).getDescription());
		}
	}

	/**
	 * 初次进入默认第一天
	 */
	public void initView() {
		// 初始化第一天
		DateItem oneday_view = new DateItem(getActivity());
		oneday_view.setLayoutParams(params);
		oneday_view.setOnDeleteListener(this);
		oneday_view.isShowDelete(false);
		oneday_view.setText("第1天");
		oneday_view.setFlag(0);
		// 日期按钮点击事件
		oneday_view.setOnClickListener(dateListener);
		date_group.addView(oneday_view);
		
		listdays.add(oneday_view);
		
		day.setName("第1天");
		days.add(day);
		
		// 显示
		selectedDay = oneday_view;
		showDays(oneday_view);
		
		route.setDayList(days);
		route.getDayList().get(0).setScenicSpotItem(spotList);//初始化
		PlanListEntity listentity = new PlanListEntity();
		planNum.add(listentity);
		routeN.setPlanList(planNum);
		if (scenicList==null){
			scenicList = new ArrayList<PlanScenicListEntity>();
		}
		if (planServicePicList==null) {
			planServicePicList = new ArrayList<ServiceListEntity>();
		}
		routeN.getPlanList().get(0).setPlanScenicList(scenicList);
		routeN.getPlanList().get(0).setPlanServicePicList(planServicePicList);
	}
	
	
	/**
	 * Three buttons share one row: width = (screen width − 104dp) / 3, height half of that.
	 * Example: 1080 px screen at density 3 gives 104dp = 312 px, (1080 − 312) / 3 = 256, so
	 * buttons are 256×128 with 128×128 icons. The local params hides the field of the same name.
	 */
	private void initServerElement() {
		int itemWidth = CommonUtils.screenSize(context).x;
		itemWidth -= CommonUtils.pxFromDp(context, 104);
		itemWidth /= 3;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, itemWidth / 2);
		params.setMargins(CommonUtils.pxFromDp(getActivity(), 10), 0, 0, 0);
		eat.setLayoutParams(params);
		live.setLayoutParams(params);
		bus.setLayoutParams(params);
		eat.setIcon(R.drawable.icon_eat, itemWidth / 2, itemWidth / 2);
		live.setIcon(R.drawable.icon_eat, itemWidth / 2, itemWidth / 2);
		bus.setIcon(R.drawable.icon_eat, itemWidth / 2, itemWidth / 2);

		eat.setOnClickListener(this);
		live.setOnClickListener(this);
		bus.setOnClickListener(this);
	}

	/**
	 * All three toggles are cleared first, then each is checked only when the selected day's value
	 * is 1. A null plan list leaves all three off.
	 */
	private void setServerElement() {
		eat.setChecked(false);
		live.setChecked(false);
		bus.setChecked(false);
			if (routeN.getPlanList() != null) {
				if (routeN.getPlanList().get(flag) == null) {
					return;
				} else {
					if (routeN.getPlanList().get(flag).getEat() == 1) {
						eat.setChecked(true);
					} 
					if (routeN.getPlanList().get(flag).getLive() == 1) {
						live.setChecked(true);
					} 
					if (routeN.getPlanList().get(flag).getResident() == 1) {
						bus.setChecked(true);
					} 
				}
			}
	}

	/**
	 * Each service button shows as checked at once while its dialog is open. Confirm opens the
	 * matching activity, and cancel unchecks it and, in edit mode, tags that service type as
	 * "del".
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 吃
		case R.id.eat:
			eat.setChecked(true);
			
			CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
			builder.setMessage("您确定为游客提供吃吗？");
			builder.setTitle("报告船长");
			builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent eatIntent = new Intent(context, EatPhottActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("route", routeN);
					bundle.putInt("flag", flag);
					if (context.type!=null&&"edit".equals(context.type)){
						bundle.putString("type","edit");
						// The bean is passed only if flag is inside the array, its planId is
						// positive and equals the selected day's planId, so a day added in this
						// session sends none.
						if (flag < context.getBeanArray().length && context.getBeanArray()[flag].getPlanId()>0&&context.getBeanArray()[flag].getPlanId()==routeN.getPlanList().get(flag).getPlanId()){
							bundle.putParcelable("beanarray",context.getBeanArray()[flag] );
						}
					}
					eatIntent.putExtras(bundle);
					// Request code 2 is paired with result code 3 in onActivityResult.
					startActivityForResult(eatIntent, 2);
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					eat.setChecked(false);
					if (context.type!=null&&"edit".equals(context.type)){
						if(routeN.getPlanList().get(flag).getPlanServicePicList()!= null){
							List<ServiceListEntity> serviceList = routeN.getPlanList().get(flag).getPlanServicePicList();
							for(int i=0;i<serviceList.size();i++){
								// Service type 1 is eat here; the live and bus branches use 2 and
								// 3.
								if (serviceList.get(i).getServiceType()==1){
									serviceList.get(i).setAction("del");
								}
							}
							
						}
					}
				}
			});

			builder.create().show();
			break;
		// 住
		case R.id.live:
			live.setChecked(true);
			
			CustomDialog.Builder dialog_live = new CustomDialog.Builder(getActivity());
			dialog_live.setMessage("您确定为游客提供住吗？");
			dialog_live.setTitle("报告船长");
			dialog_live.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent liveIntent = new Intent(context, NewLivePhottActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("route", routeN);
					bundle.putInt("flag", flag);
					if (context.type!=null&&"edit".equals(context.type)){
						bundle.putString("type","edit");
						if (flag < context.getBeanArray().length && context.getBeanArray()[flag].getPlanId()>0&&context.getBeanArray()[flag].getPlanId()==routeN.getPlanList().get(flag).getPlanId()){
							bundle.putParcelable("beanarray",context.getBeanArray()[flag] );
						}
					}
					liveIntent.putExtras(bundle);
					// Request code 4 is paired with result code 7 in onActivityResult.
					startActivityForResult(liveIntent, 4);
				}
			});
			dialog_live.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					live.setChecked(false);
					if (context.type!=null&&"edit".equals(context.type)){
						if(routeN.getPlanList().get(flag).getPlanServicePicList()!= null){
							List<ServiceListEntity> serviceList = routeN.getPlanList().get(flag).getPlanServicePicList();
							for(int i=0;i<serviceList.size();i++){
								if (serviceList.get(i).getServiceType()==2){
									serviceList.get(i).setAction("del");
								}
							}
							
						}
					}
				}
			});
			
			dialog_live.create().show();
			break;
			// 添加时间
		case R.id.add_day:
			// 添加天数
			if (routeN.getPlanList().get(listdays.size()-1).getPlanScenicList().size() == 0){
				ConeDialog.Builder conedialog = new ConeDialog.Builder(getActivity());
				conedialog.setMessage("每天行程必须添加至少一个景点哦~");
				conedialog.setTitle("报告船长");
				conedialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				conedialog.create().show();
			}else{
				int offset = CommonUtils.pxFromDp(context, 108);
				Animation dateShowAni = new TranslateAnimation(0, -offset, 0, 0);
				dateShowAni.setDuration(500);
				
				// The new chip starts at 0.5 alpha. Its flag is the current plan list size, so it
				// indexes the entry appended below; with 3 entries it gets flag 3.
				DateItem one = new DateItem(context);
				one.setAlpha(0.5f);
				one.setLayoutParams(params);
				
				// The label counts chips, not plan entries.
				one.setText("第" + (listdays.size()+1) + "天");
				one.setFlag(routeN.getPlanList().size());
				one.setOnDeleteListener(this);
				one.isShowDelete(false);
				// 日期按钮点击事件
				
				one.setOnClickListener(dateListener);
				date_group.addView(one);
				
				listdays.add(one);
				
				// 改变显示文字
				
				day.setName("dategropu第" + listdays.size() + "天");
				days.add(day);
				
				route.setDayList(days);
				route.getDayList().get(listdays.size() - 1)
				.setScenicSpotItem(spotList);
				// The new entry gets empty lists so size checks on it work, and in edit mode it is
				// tagged "add".
				PlanListEntity listentity = new PlanListEntity();
				if (context.type!=null&&"edit".equals(context.type)){
					listentity.setAction("add");
				}
				routeN.getPlanList().add(listentity);
				routeN.getPlanList().get(routeN.getPlanList().size() - 1).setPlanScenicList(new ArrayList<PlanScenicListEntity>());
				routeN.getPlanList().get(routeN.getPlanList().size() - 1).setPlanServicePicList(new ArrayList<ServiceListEntity>());
			}
			break;
			// 添加景点
		case R.id.add_scenic_spot:
			Intent intent = new Intent(getActivity(), AddScenicSpotActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("route", routeN);
			bundle.putInt("flag", flag);// 将当前点开的时间传过去 用来change spot
			bundle.putInt("index", index);
			if (context.type!=null&&context.type.equals("edit")){
				bundle.putString("type","edit");//type==edit  是Fragment2界面点击的添加景点
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			break;
		case R.id.bus:
			bus.setChecked(true);

			CustomDialog.Builder dialog_bus = new CustomDialog.Builder(getActivity());
			dialog_bus.setMessage("您确定为游客提供行吗？");
			dialog_bus.setTitle("报告船长");
			dialog_bus.setPositiveButton("确认", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent busIntent = new Intent(context, NewBusPhottActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("route", routeN);
					bundle.putInt("flag", flag);
					if (context.type!=null&&"edit".equals(context.type)){
						bundle.putString("type","edit");
						if (flag < context.getBeanArray().length && context.getBeanArray()[flag].getPlanId()>0&&context.getBeanArray()[flag].getPlanId()==routeN.getPlanList().get(flag).getPlanId()){
							bundle.putParcelable("beanarray",context.getBeanArray()[flag] );
						}
					}
					busIntent.putExtras(bundle);
					// Request code 6 is paired with result code 5 in onActivityResult.
					startActivityForResult(busIntent, 6);
				}
			});
			dialog_bus.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					bus.setChecked(false);
					if (context.type!=null&&"edit".equals(context.type)){
						if(routeN.getPlanList().get(flag).getPlanServicePicList()!= null){
							List<ServiceListEntity> serviceList = routeN.getPlanList().get(flag).getPlanServicePicList();
							for(int i=0;i<serviceList.size();i++){
								if (serviceList.get(i).getServiceType()==3){
									serviceList.get(i).setAction("del");
								}
							}
							
						}
					}
				}
			});
			
			dialog_bus.create().show();
			break;
		default:
			break;
		}
	}

	/**
	 * Relabels chips from 1 in their current order; used after a delete so the labels have no
	 * gaps.
	 */
	public void changeDateText() {
		int i = 1;
		for (DateItem d : listdays) {
			d.setText("第" + (i++) + "天");
		}
	}

	/**
	 * Handles a tap on any day chip: the selection moves, the chip is scrolled toward the middle
	 * of the screen, and the spot activity opens for that day.
	 */
	private class DateOnClickListener implements View.OnClickListener {
		/**
		 * Reused on every click as the output array for getLocationOnScreen.
		 */
		private int[] location = new int[2];

		@Override
		public void onClick(View v) {
			selectedDay.isShowDelete(false);//删除角标 坐标
			selectedDay = (DateItem) v;//变成新的viewgroup 中的dateItem对象
			selectedDay.isShowDelete(true);
			selectedDay.setAlpha(0.7f);
			selectedDay.getLocationOnScreen(location);//location中存放控件view相对于屏幕的点位置 x=location[0] y=location[1]
			int viewX = location[0];//x
			// Scrolls by the chip's left edge plus 49dp minus half the screen width. Example: left
			// 900 px at density 3 gives 900 + 147 = 1047; 1047 − 540 on a 1080 px screen scrolls
			// 507 px to the right.
			viewX += CommonUtils.pxFromDp(context, 40 + 9);
			
			int screenX = CommonUtils.screenSize(context).x / 2;//计算出布局内应该移动的距离
			scrollView.scrollBy(viewX - screenX, 0);//通过偏移量 更改scroll_view的位置
			
			String name = ((DateItem) v).getText().toString();
			Log.e("1111111111", name);
			// 跳转添加景点
			
			flag = selectedDay.getFlag();
			Log.e("000000000",flag+"");
			Intent intent = new Intent(getActivity(), AddScenicSpotActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("index", index);
			bundle.putSerializable("route", routeN);
			bundle.putInt("flag", flag);// 将当前点开的时间传过去 用来change spot
			if (context.type!=null&&context.type.equals("edit")){
				bundle.putString("type","edit");//type==edit  是Fragment2界面点击的添加景点
			}
			intent.putExtras(bundle);
			startActivityForResult(intent, 1);
			// The toggles, grid and note are refreshed for the new day right after the launch;
			// setText here fires the watcher, which writes the note back into this same day.
			setServerElement();
			initSpot();
			if (routeN.getPlanList().get(flag).getDescription()==null){
				userInput.getText().clear();
			}else{
				userInput.setText(routeN.getPlanList().get(flag).getDescription());
			}
		}
	}


	
	/**
	 * Refuses to leave zero days. Otherwise the chip, every chip after it and the add button slide
	 * left, and the data change waits for the animation to end.
	 */
	@Override
	public void delete(final DateItem d) {
		if (listdays.size() > 1) {
			final int size = listdays.size();//全部天数
			int deleteIndex = listdays.indexOf(d);//要删除项在listdays中的位置
			for (int i = deleteIndex; i < size; i++) {
				listdays.get(i).startAnimation(dateHideAni);//动画
			}
			addDay.startAnimation(dateHideAni);//添加时间
			dateHideAni.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					// 删除时间项
					if (date_group.indexOfChild(d) != -1) {
						date_group.removeView(d);
						
						
						//天数减一后 数据更新
						if (context.getBeanArray()!=null){
							for (int j=0;j<context.getBeanArray().length;j++ ){
								if (context.getBeanArray()[j].getPlanId()==routeN.getPlanList().get(d.getFlag()).getPlanId()){
									PlanListEntity listEntity = routeN.getPlanList().get(d.getFlag());
									listEntity.setAction("del");
									routeN.getPlanList().add(routeN.getPlanList().size(),listEntity);
									routeN.getPlanList().remove(d.getFlag());
									isLoadedDay = true;
									break;
								}else{
									isLoadedDay =false;
								}
							}
						}
						// A day with no matching bean is removed from the plan list outright.
						if(!isLoadedDay){
							isLoadedDay = false;
							routeN.getPlanList().remove(d.getFlag());
						}
						
						
						Bundle bundle = new Bundle();
						bundle.putSerializable("2", routeN);
						context.setRoute2(bundle);
						selectedDay.isShowDelete(false);
						// The new selection is chosen before d leaves listdays: the previous chip,
						// or the one at position 1 when the first day is deleted, which then
						// becomes the first.
						if (d.getFlag() == 0) {
							selectedDay = listdays.get(1);
						}else{
							selectedDay = listdays.get(d.getFlag() - 1);
						}
						
						listdays.remove(d);
						//删除后 重新设置flag标签
						for (int i = 0; i < listdays.size(); i++) {
							listdays.get(i).setFlag(i );
						}
						
						flag = selectedDay.getFlag();
						
						changeDateText();
						selectedDay.isShowDelete(true);
						// Only the spot grid is refreshed for the new selection here.
						initSpot();//刷新景点
					}
				}
			});
		} else {
			Toast.makeText(getActivity(), "至少保留一天",
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 显示日期
	 * 
	 * @param dataItem
	 */
	public void showDays(DateItem dataItem) {
		int[] location = new int[2];
		dataItem.setAlpha(0.7f);//透明度70%
		dataItem.isShowDelete(true);//删除省略号打开
		dataItem.getLocationOnScreen(location);//获取位置
		int viewX = location[0];
		viewX += CommonUtils.pxFromDp(context, 40 + 9);
		
		int screenX = CommonUtils.screenSize(context).x / 2;
		scrollView.scrollBy(viewX - screenX, 0);//滚动到中央
		flag = dataItem.getFlag();
		Log.e("000000000",flag+"");
		
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the RouteContent and the selected day index.
		outState.putSerializable("route", route);
		outState.putInt("flag", flag);
		
	}

	/**
	 * Contract for receiving the edited route; the Bundle carries the Route under key "2".
	 */
	public interface Fragment2Callback {
		public void setRoute2(Bundle bundle);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same page name, so MobclickAgent times each
		// visible stretch of this screen.
		MobclickAgent.onPageStart("addRouteFragment2"); //统计页面
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("addRouteFragment2");
	}
}
