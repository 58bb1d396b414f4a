/*
 * Settings screen with two alternative panels, one for crew mode and one for guide mode, switched
 * by a toggle button. onCreateView binds the views, wires the click and toggle listeners, starts
 * in crew mode, and places both panels from a horizontal position supplied by MainActivity.
 * Toggling shows the matching panel, writes the mode into the shared UserInfoUtils.model flag, and
 * then tells MainActivity to change mode. The notify and setting texts each open another activity.
 */
package com.renrebex.grandroutes.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.activity.CollectionActivity;
import com.renrebex.grandroutes.activity.EaseConversationListActivity;
import com.renrebex.grandroutes.activity.MainActivity;
import com.renrebex.grandroutes.activity.SettingActivity;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.UserInfoUtils;

import org.xutils.common.util.DensityUtil;

public class SettingFragment extends BaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	@Bind(R.id.crew_setting)
	LinearLayout crewSetting;
	@Bind(R.id.crew_notify)
	TextView crewNotify;
	@Bind(R.id.left_setting)
	TextView leftSetting;
	@Bind(R.id.guide_setting)
	LinearLayout guideSetting;
	@Bind(R.id.guide_notify)
	TextView guideNotify;
	@Bind(R.id.right_setting)
	TextView rightSetting;

	/**
	 * Looked up with findViewById rather than ButterKnife, and can be read or replaced through the
	 * getter and setter.
	 */
	private ToggleButton button;
	private boolean model;
	private MainActivity activity;

	public ToggleButton getButton() {
		return button;
	}

	public void setButton(ToggleButton button) {
		this.button = button;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_setting, null);
		ButterKnife.bind(this, view);
		button = (ToggleButton) view.findViewById(R.id.button);
		activity = (MainActivity) getActivity();
		button.setOnCheckedChangeListener(this);
		crewNotify.setOnClickListener(this);
		leftSetting.setOnClickListener(this);
		guideNotify.setOnClickListener(this);
		rightSetting.setOnClickListener(this);
		// Crew mode is the starting state. changeModel must come after ButterKnife.bind because it
		// touches the bound panels.
		changeModel(false);
		setMargin();
		return view;
	}

	/**
	 * 设置crewSetting和guideSetting的margin
	 */
	public void setMargin() {
		// The array's first value less 11dp becomes crewSetting's left margin and, mirrored,
		// guideSetting's right margin.
		int[] location = ((MainActivity) getActivity()).getMarginScreenLeft();
		int marginScreenLeft = location[0] - DensityUtil.dip2px(11);
		int marginScreenTop = DensityUtil.dip2px(15);
		// New RelativeLayout parameters replace the panels' own, so both panels must sit in a
		// RelativeLayout, and both are sized as wrap_content.
		RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		lp1.setMargins(marginScreenLeft, marginScreenTop, 0, 0);
		crewSetting.setLayoutParams(lp1);

		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

		lp2.setMargins(0, marginScreenTop, marginScreenLeft, 0);
		// guideSetting is anchored to the right edge so that its right margin mirrors
		// crewSetting's left margin.
		lp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		guideSetting.setLayoutParams(lp2);

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// 点击领队通知
		case R.id.crew_notify:
			// Crew notify opens CollectionActivity and guide notify opens the conversation list;
			// both setting texts open SettingActivity.
			CommonUtils.startActivity(getActivity(), CollectionActivity.class);
			break;
		// 点击设置
		case R.id.left_setting:
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		// 点击向导通知
		case R.id.guide_notify:
			CommonUtils.startActivity(getActivity(), EaseConversationListActivity.class);
			break;
		case R.id.right_setting:
			intent.setClass(getActivity(), SettingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// model follows the button's checked state, also after the view was created again.
		model = isChecked;
		changeModel(model);
		// The panels and the shared flag are updated before MainActivity is told.
		activity.changeModel();
	}

	/**
	 * @param guideMode
	 *            切换模式
	 */
	public void changeModel(boolean guideMode) {
		if (guideMode) {
			guideSetting.setVisibility(View.VISIBLE);
			crewSetting.setVisibility(View.GONE);
		} else {
			guideSetting.setVisibility(View.GONE);
			crewSetting.setVisibility(View.VISIBLE);
		}
		// ReleaseRouteFragment.onResume also writes this flag, setting it to true, so whichever
		// runs last decides its value.
		UserInfoUtils.model = guideMode;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// After unbinding, the bound fields are null, so changeModel must not run until the view
		// is created again.
		ButterKnife.unbind(this);
	}
}
