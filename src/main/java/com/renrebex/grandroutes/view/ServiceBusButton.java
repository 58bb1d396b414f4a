/*
 * A toggle-style view that inflates its own layout into itself and drives an oval container, two
 * labels and an icon. setIcon records the icon size. setChecked reuses that size when it swaps the
 * background and moves the icon to one side. Call setIcon before setChecked, or the icon is
 * rebuilt at 0 by 0.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.R;

public class ServiceBusButton extends RelativeLayout {

	private RelativeLayout container;
	private TextView leftText;
	private TextView rightText;
	private ImageView icon;

	private boolean isChecked;
	private int imageHeight;
	private int imageWidth;

	public ServiceBusButton(Context context) {
		this(context, null);
	}

	public ServiceBusButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// With this as root, the inflated children attach here, so plain findViewById finds them.
		final View view = View.inflate(context, R.layout.custom_bus_button,
				this);
		container = (RelativeLayout) view.findViewById(R.id.container);
		leftText = (TextView) findViewById(R.id.left_text);
		rightText = (TextView) findViewById(R.id.right_text);
		icon = (ImageView) findViewById(R.id.icon);
	}

	// Checked moves the icon to the right edge, unchecked back to the left.
	public void setChecked(boolean isChecked) {
		if (isChecked) {
			container.setBackgroundResource(R.drawable.shape_oval_service);
			// New params drop the other side's rule; after setIcon(id, 40, 40) this gives a 40 by
			// 40 icon pinned right and centered vertically.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					imageWidth, imageHeight);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			icon.setLayoutParams(lp);
		} else {
			container
					.setBackgroundResource(R.drawable.shape_oval_service_transparent);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					imageWidth, imageHeight);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			icon.setLayoutParams(lp);
		}
	}

	/**
	 * Both labels always get the same string.
	 */
	public void setText(String text) {
		leftText.setText(text);
		rightText.setText(text);
	}

	public void setIcon(int icon_id, int width, int height) {
		this.imageWidth = width;
		this.imageHeight = height;
		// Rule-free params clear any side alignment, so the icon sits top-left until setChecked
		// runs.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		icon.setLayoutParams(params);
		icon.setBackgroundResource(icon_id);
	}

}
