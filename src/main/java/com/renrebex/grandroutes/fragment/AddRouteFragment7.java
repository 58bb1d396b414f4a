/*
 * Builds a route from the wizard's collected Route and sends it to the server as JSON, as a new
 * route or as an update of an existing one. onCreate takes the Route from the arguments and sets
 * each day plan's eat, live and resident flags from its service pictures. onCreateView wires the
 * send button and reads the user id. onClick turns the route, its day plans, scenic spots, service
 * pictures and route pictures into nested JSON arrays, then POSTs it (add) or PUTs it (edit,
 * chosen by the host activity's type). On success it closes the activity with RESULT_OK.
 */
package com.renrebex.grandroutes.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.AddRouteActivity;
import com.renrebex.grandroutes.bean.PicListEntity;
import com.renrebex.grandroutes.bean.PlanListEntity;
import com.renrebex.grandroutes.bean.PlanScenicListEntity;
import com.renrebex.grandroutes.bean.Route;
import com.renrebex.grandroutes.bean.ServiceListEntity;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;

import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新增路线第七步布局
 */
public class AddRouteFragment7 extends BaseFragment implements View.OnClickListener {
	/**
	 * Shown when sending starts and dismissed in the request's onFinished, or in the catch block
	 * if building the JSON throws.
	 */
	private ProgressDialog progressDialog;
	/**
	 * Comes from the fragment arguments under key "a". onCreate changes its plan flags before
	 * onClick reads them to build the request.
	 */
	private Route route;

	/**
	 * Set to true only in onSuccess, so onClick sends nothing more after a route has been
	 * published or updated. After an error it stays false and the user can try again.
	 */
	private boolean isSent;

	/**
	 * Read from shared preferences in onCreateView, defaulting to 0. It goes into the body only
	 * for a new route; an edit sends routeId instead.
	 */
	private int uid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, route stays null, and a later send would have no data to read.
		Bundle bundle = getArguments();
		if (bundle != null) {
			route = (Route) bundle.getSerializable("a");
			// Resets each plan's three flags to 0, then sets a flag to 1 when a service picture of
			// that type has a picPath other than a single space. Example: service types [1, 3]
			// with real paths give eat=1, live=0, resident=1. A type-2 entry whose path is " "
			// leaves live at 0.
			if (route.getPlanList() != null) {
				for (int i = 0; i < route.getPlanList().size(); i++) {
					route.getPlanList().get(i).setEat(0);
					route.getPlanList().get(i).setLive(0);
					route.getPlanList().get(i).setResident(0);
					if (route.getPlanList().get(i).getPlanServicePicList() != null) {
						for (int j = 0; j < route.getPlanList().get(i).getPlanServicePicList().size(); j++) {
							if (!route.getPlanList().get(i).getPlanServicePicList().get(j).getPicPath().equals(" ")) {
								if (route.getPlanList().get(i).getPlanServicePicList().get(j).getServiceType() == 1) {
									route.getPlanList().get(i).setEat(1);
								} else if (route.getPlanList().get(i).getPlanServicePicList().get(j).getServiceType() == 2) {
									route.getPlanList().get(i).setLive(1);
								} else if (route.getPlanList().get(i).getPlanServicePicList().get(j).getServiceType() == 3) {
									route.getPlanList().get(i).setResident(1);
								}
							}
						}
					}

				}
			}

			// Logging only: prints every scenic spot's Chinese name and the picture list.
			if (route.getPlanList() != null) {
				for (int i = 0; i < route.getPlanList().size(); i++) {
					if (route.getPlanList().get(i).getPlanScenicList() != null) {
						for (int j = 0; j < route.getPlanList().get(i).getPlanScenicList().size(); j++) {
							Log.e("GGGGGGGG", route.getPlanList().get(i).getPlanScenicList().get(j).getScenicZHName());
						}
					}
				}
			}
			Log.e("PIC", route.getPicList().toString());

		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the layout params from the container are not applied.
		View view = View.inflate(getActivity(), R.layout.fragment_add7, null);
		view.findViewById(R.id.send).setOnClickListener(this);
		uid = (int) SharedPreferencesUtils.get(getActivity(), "uid", 0);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.send:

			if (!isSent) {
				// The dialog cannot be cancelled, by back or by an outside touch, so it blocks
				// input until onFinished or the catch block dismisses it.
				progressDialog = ProgressDialog.show(getActivity(), null, "正在发布路线", false, true);
				progressDialog.setCancelable(false);
				progressDialog.setCanceledOnTouchOutside(false);
				// Only the exact value "edit" selects the update path. Any other value, including
				// null, sends a new route.
				String type = ((AddRouteActivity) getActivity()).type;
				try {
					// 图片对象
					JsonArray picArray = new JsonArray();
					// Each route picture sends only its path, with empty name and description and
					// size 0. In edit mode, a picture whose action is null is left out of the
					// array.
					for (int i = 0; i < route.getPicList().size(); i++) {
						JsonObject picobject = new JsonObject();
						picobject.addProperty("picName", "");
						picobject.addProperty("picPath", route.getPicList().get(i).getPicPath());
						picobject.addProperty("picDescrition", "");
						picobject.addProperty("picSize", 0);
						if (type != null && "edit".equals(type)) {
							if(route.getPicList().get(i).getAction() == null){
								continue;
							}
							picobject.addProperty("action", route.getPicList().get(i).getAction());
						}
						picArray.add(picobject);
						Log.e("HHHHHH", picArray.toString());
					}

					// 路线对象
					JsonArray planArray = new JsonArray();
					for (int i = 0; i < route.getPlanList().size(); i++) {
						JsonObject planobject = new JsonObject();
						JsonArray planScenicArray = new JsonArray();
						JsonArray serviceArray = new JsonArray();
						// 行程描述
						if (route.getPlanList().get(i).getDescription() != null) {
							planobject.addProperty("description", route.getPlanList().get(i).getDescription());
						} else {
							planobject.addProperty("description", " ");
						}
						// In edit mode a plan with a null action is skipped, but day still comes
						// from the list index. Example: plan actions [null, "x"] send one plan
						// with day 2.
						if (type != null && "edit".equals(type)) {
							if(route.getPlanList().get(i).getAction() == null){
								continue;
							}
							planobject.addProperty("action", route.getPlanList().get(i).getAction());
						}
						planobject.addProperty("eat", route.getPlanList().get(i).getEat());
						planobject.addProperty("live", route.getPlanList().get(i).getLive());
						planobject.addProperty("resident", route.getPlanList().get(i).getResident());
						if (type != null && "edit".equals(type)) {
							// planId is sent only when editing, so the server can match the plan
							// to an existing one.
							planobject.addProperty("planId", route.getPlanList().get(i).getPlanId());
						}
						planobject.addProperty("day", i + 1);
						// Title and times go out as empty strings. In edit mode, spots with a null
						// action are left out.
						if (route.getPlanList().get(i).getPlanScenicList() != null) {
							for (int j = 0; j < route.getPlanList().get(i).getPlanScenicList().size(); j++) {
								JsonObject planScenicobject = new JsonObject();

								planScenicobject.addProperty("title", "");
								planScenicobject.addProperty("startTime", "");
								planScenicobject.addProperty("endTime", "");
								if (type != null && "edit".equals(type)) {
									if(route.getPlanList().get(i).getPlanScenicList().get(j).getAction() == null){
										continue;
									}
									planScenicobject.addProperty("action",
											route.getPlanList().get(i).getPlanScenicList().get(j).getAction());
								}
								planScenicobject.addProperty("isAddScenic",
										route.getPlanList().get(i).getPlanScenicList().get(j).getIsAddScenic());
								planScenicobject.addProperty("scenicId",
										route.getPlanList().get(i).getPlanScenicList().get(j).getScenicId());
								planScenicobject.addProperty("zhName",
										route.getPlanList().get(i).getPlanScenicList().get(j).getScenicZHName());
								planScenicobject.addProperty("enName",
										route.getPlanList().get(i).getPlanScenicList().get(j).getScenicEHName());
								planScenicobject.addProperty("introduction",
										route.getPlanList().get(i).getPlanScenicList().get(j).getIntroduction());
								planScenicobject.addProperty("longitudeLatitude",
										route.getPlanList().get(i).getPlanScenicList().get(j).getLongitudeLatitude());
								planScenicobject.addProperty("ticket",
										route.getPlanList().get(i).getPlanScenicList().get(j).getTickets());
								planScenicobject.addProperty("pic",
										route.getPlanList().get(i).getPlanScenicList().get(j).getPic());
								planScenicobject.addProperty("video",
										route.getPlanList().get(i).getPlanScenicList().get(j).getVideo());
								planScenicArray.add(planScenicobject);
							}
						}

						// Each service picture carries its type (1 eat, 2 live, 3 resident, as
						// onCreate reads them) and category. In edit mode, entries with a null
						// action are dropped.
						if (route.getPlanList() != null && route.getPlanList().get(i).getPlanServicePicList() != null
								&& route.getPlanList().get(i).getPlanServicePicList().size() != 0) {
							for (int k = 0; k < route.getPlanList().get(i).getPlanServicePicList().size(); k++) {
								JsonObject serviceobject = new JsonObject();
								if (type != null && "edit".equals(type)) {
									if(route.getPlanList().get(i).getPlanServicePicList().get(k).getAction() == null){
										continue;
									}
									serviceobject.addProperty("action",
											route.getPlanList().get(i).getPlanServicePicList().get(k).getAction());
								}
								serviceobject.addProperty("picPath",
										route.getPlanList().get(i).getPlanServicePicList().get(k).getPicPath());
								Log.e("RRRRRRRRR",
										route.getPlanList().get(i).getPlanServicePicList().get(k).getPicPath());
								serviceobject.addProperty("picDescrition",
										route.getPlanList().get(i).getPlanServicePicList().get(k).getPicDescrition());
								serviceobject.addProperty("serviceType",
										route.getPlanList().get(i).getPlanServicePicList().get(k).getServiceType());
								serviceobject.addProperty("categoryId",
										route.getPlanList().get(i).getPlanServicePicList().get(k).getCategoryId());
								serviceArray.add(serviceobject);
							}
						}
						// The scenic and service arrays are always attached, even when empty, so
						// the server gets both keys for every plan it receives.
						planobject.add("planScenicList", planScenicArray);
						planobject.add("serviceList", serviceArray);
						planArray.add(planobject);
					}
					// 参数主对象
					JsonObject object = new JsonObject();
					object.addProperty("title", route.getTitle());
					object.addProperty("features", route.getFeatures());
					object.addProperty("rules", route.getRules());
					object.addProperty("attention", route.getAttention());
					object.addProperty("includedCosts", route.getIncludedCosts());
					object.addProperty("minimum", route.getMinimum());
					// The key name depends on the mode: edit sends "maximum" and add sends
					// "maximun", both from getMaximun().
					if (type != null && "edit".equals(type)) {
						object.addProperty("maximum", route.getMaximun());
					} else {
						object.addProperty("maximun", route.getMaximun());
					}
					object.addProperty("price", route.getPrice());
					object.addProperty("categorys", route.getCategorys());
					// An update names the route by the activity's routeId. A new route is tied to
					// the stored uid.
					if (type != null && "edit".equals(type)) {
						object.addProperty("routeId", ((AddRouteActivity) getActivity()).routeId);
					} else {
						object.addProperty("uid", uid);
					}
					object.add("planList", planArray);
					object.add("picList", picArray);
					Log.e("object", object.toString());

					// 向服务器提交路线
					RequestParams params = null;
					// Both paths send the whole JSON as one "body" parameter with content type
					// application/json. Edit uses PUT on the update endpoint; add uses POST.
					if (type != null && "edit".equals(type)) {
						// 修改路线接口
						params = new RequestParams("http://api.travelplan.example:8080/13/V2/Route/updataRoute");
						params.addBodyParameter("body", object.toString(), "application/json");

						x.http().request(HttpMethod.PUT, params, new Callback.CommonCallback<String>() {

							@Override
							public void onSuccess(String result) {
								Log.e("hhhhhhh", "上传成功");
								isSent = true;

								Toast.makeText(getActivity(), "您的路线更新成功", Toast.LENGTH_SHORT).show();
								// Waits 1000 ms so the toast can be seen, then returns RESULT_OK
								// to the caller and closes the wizard.
								new Handler().postDelayed((new Runnable() {
									public void run() {
										getActivity().setResult(getActivity().RESULT_OK);
										getActivity().finish();
									}
								}), 1000);

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								Log.e("hhhhhhh", "上传错误");
								Toast.makeText(getActivity(), R.string.toast_http_error, Toast.LENGTH_SHORT).show();

							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {
								Log.e("hhhhhhh", "上传取消");

							}

							@Override
							public void onFinished() {
								// xUtils calls onFinished after success, error or cancel, so the
								// dialog is dismissed on every outcome of the request.
								progressDialog.dismiss();
								Log.e("hhhhhhh", "更新结束");

							}
						});
					} else {
						params = new RequestParams("http://api.travelplan.example:8080/13/V2/Route/add");
						params.addBodyParameter("body", object.toString(), "application/json");
						x.http().post(params, new Callback.CommonCallback<String>() {

							@Override
							public void onSuccess(String result) {
								Log.e("hhhhhhh", "上传成功");
								isSent = true;
								Toast.makeText(getActivity(), "您的路线发布成功", Toast.LENGTH_SHORT).show();
								new Handler().postDelayed((new Runnable() {
									public void run() {
										getActivity().setResult(getActivity().RESULT_OK);
										getActivity().finish();
									}
								}), 1000);

							}

							@Override
							public void onError(Throwable ex, boolean isOnCallback) {
								Toast.makeText(getActivity(), R.string.toast_http_error, Toast.LENGTH_SHORT).show();
							}

							@Override
							public void onCancelled(Callback.CancelledException cex) {
							}

							@Override
							public void onFinished() {
								progressDialog.dismiss();
								Log.e("hhhhhhh", "上传结束");

							}
						});
					}

				} catch (Exception e) {
					// A failure while building the JSON, such as a null list, lands here. No
					// request is sent and isSent stays false.
					e.printStackTrace();
					progressDialog.dismiss();
				}

			}

			break;

		default:
			break;
		}
	}

	public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause, so MobclickAgent records the time this step is visible
		// under one page name.
		MobclickAgent.onPageStart("addRouteFragment7");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("addRouteFragment7");

	}

}
