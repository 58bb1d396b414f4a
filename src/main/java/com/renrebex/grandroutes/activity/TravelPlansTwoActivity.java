/*
 * Shows a route's daily plans as one flat list. It fetches the per-day data by route id and
 * flattens it into a list that mixes Integer day numbers with scenic entries for
 * TravelPlansTwoAdapter. The pending request is kept in cancelable so that onDestroy can cancel
 * it.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.TravelPlansTwoAdapter;
import com.renrebex.grandroutes.bean.EveryDayPlanB;
import com.renrebex.grandroutes.bean.EveryDayPlanScenicB;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TravelPlansTwoActivity extends BaseActivity {
	int routeId;
	private ListView listView;
	private Callback.Cancelable cancelable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_travel_plans_two);
		listView = (ListView) findViewById(R.id.list_view);
		routeId = getIntent().getIntExtra("routid", 0);
		getData();

	}

	public void getData()
	{
		RequestParams params = new RequestParams("http://api.example:8080/13/V2/Route/routePlanScenic/" + routeId);
		cancelable = x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// 创建json对象
				JSONObject obj = null;
				try {
					obj = new JSONObject(result);
					JSONArray arr = obj.getJSONArray("resultData");
					Gson gson = new Gson();
					EveryDayPlanB[] beanArray = gson.fromJson(arr.toString(), EveryDayPlanB[].class);
					//把数据展开
					if (beanArray==null || beanArray.length<1) {
						return;
					}
					List<Object> list = new ArrayList<>();
					// For example, days with 2, 0 and 1 spots give [1, spot(1), spot(2), 2,
					// spot(1)]. A day with no spots adds no number, so mark counts only non-empty
					// days, and each spot is numbered within its day.
					int mark = 0;
					for (EveryDayPlanB b:beanArray) {
						EveryDayPlanScenicB[] scenicList = b.getPlanScenicList();
						if (scenicList == null) {
							continue;
						}
						for (int i = 0; i < scenicList.length; i++) {
							// 在i=0处添加Num
							if (i == 0) {
								mark++;
								list.add(mark);
							}
							scenicList[i].setNumber(i + 1);
							list.add(scenicList[i]);
						}
					}
					listView.setAdapter(new TravelPlansTwoAdapter(TravelPlansTwoActivity.this,list));
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onError(Throwable throwable, boolean b) {

			}

			@Override
			public void onCancelled(Callback.CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}


	public void close(View view){
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels a request still in flight so that its callback does not touch the list after the
		// screen is gone.
		if (cancelable!=null&&!cancelable.isCancelled()) {
			cancelable.cancel();
		}
	}
}
