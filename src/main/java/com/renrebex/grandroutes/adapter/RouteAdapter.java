/*
 * Fills a route-picker list shown inside a popup: row 0 is a fixed overall entry, and row n shows
 * data entry n-1. Selection is held in the states map, keyed by position string. A click clears
 * every flag, marks its own row, dismisses the popup, calls MainActivity.changeBar, and passes
 * AnalyseFragment.callback a Bundle with the route id under ac and the name under hb. The context
 * must be a MainActivity, and AnalyseFragment.callback must be set before any row is clicked.
 */
package com.renrebex.grandroutes.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.MainActivity;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.fragment.AnalyseFragment;

import java.util.HashMap;
import java.util.List;

public class RouteAdapter extends BaseAdapter {
	/**
	 * Selection flag per position string; only rows that have been bound have entries, and after a
	 * click at most one of them is true.
	 */
	HashMap<String, Boolean> states = new HashMap<String, Boolean>();
	private List<RouteB> data;
	private LayoutInflater inflater;
	private PopupWindow popupWindow;

	private Context context;

	public RouteAdapter(List<RouteB> data, Context context,
			PopupWindow popupWindow) {
		this.data = data;
		this.inflater = LayoutInflater.from(context);
		this.popupWindow = popupWindow;
		this.context = context;
	}

	public int getCount() {

		// One extra row for the overall entry at position 0.
		return data.size() + 1;
	}

	public Object getItem(int position) {

		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.lv_content, null);
			holder = new ViewHolder();
			holder.titleText = (TextView) convertView.findViewById(R.id.lv_tv);
			holder.titleText.setSingleLine();
			holder.titleText.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			holder.ly = (RelativeLayout) convertView.findViewById(R.id.ln_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Row 0 is the fixed entry, so later rows read data one index lower.
		if (position == 0) {
			holder.titleText.setText("总体");
		} else {
			holder.titleText.setText(data.get(position - 1).getTitle());
		}

		// The select mark is looked up on every bind rather than cached at inflation.
		holder.selectMark = (ImageView) convertView.findViewById(R.id.route_rt);

		// A new listener is attached on each bind so that it captures this row's current position,
		// which matters when rows are recycled.
		holder.ly.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				for (String key : states.keySet()) {
					states.put(key, false);
				}
				states.put(String.valueOf(position), true);
				RouteAdapter.this.notifyDataSetChanged();
				MainActivity mainActivity = (MainActivity) context;

				popupWindow.dismiss();
				mainActivity.changeBar();

				// The overall entry sends id 0 with a fixed name, and other rows send their
				// route's id and title; clicking position 3, for example, sends data.get(2)'s
				// routeId and title.
				if (position == 0) {
					int id = 0;
					String name = "总体分析";
					Bundle bundle = new Bundle();
					bundle.putInt("ac", id);
					bundle.putString("hb", name);
					AnalyseFragment.callback.getid(bundle);
				} else {
					int id = data.get(position - 1).getRouteId();
					String name = data.get(position - 1).getTitle();
					Bundle bundle = new Bundle();
					bundle.putInt("ac", id);
					bundle.putString("hb", name);
					AnalyseFragment.callback.getid(bundle);
				}

			}
		});
		// A position never seen before gets a false entry, so the unboxing in the next check never
		// meets null.
		if (states.get(String.valueOf(position)) == null
				|| !(states.get(String.valueOf(position)))) {
			states.put(String.valueOf(position), false);

		}
		// 根据状态设置图片变化
		if (states.get(String.valueOf(position))) {

			holder.selectMark.setImageResource(R.drawable.select_button);

		} else {

			holder.selectMark.setImageResource(R.drawable.white_button);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView titleText;
		ImageView selectMark;
		RelativeLayout ly;
	}

}
