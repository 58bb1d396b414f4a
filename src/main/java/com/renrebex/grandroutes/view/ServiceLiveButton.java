/*
 * A toggle-style view inflated from the live-button layout, holding an oval container, two labels
 * and an icon. setIcon remembers the icon size. setChecked depends on that size to rebuild the
 * icon's params while it changes the background and re-anchors the icon left or right. setIcon
 * therefore has to be called first, or the icon collapses to 0 by 0.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.R;

public class ServiceLiveButton extends RelativeLayout {

	private RelativeLayout container;
	private TextView leftText;
	private TextView rightText;
	private ImageView icon;

	private boolean isChecked;
	private int imageHeight;
	private int imageWidth;

	public ServiceLiveButton(Context context) {
		this(context, null);
	}

	public ServiceLiveButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Passing this as root adds the inflated children under this view, which is why
		// findViewById works on this.
		final View view = View.inflate(context, R.layout.custom_live_button,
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
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					imageWidth, imageHeight);
			lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			icon.setLayoutParams(lp);
		} else {
			container
					.setBackgroundResource(R.drawable.shape_oval_service_transparent);
			// Fresh params discard the right rule; a stored 24 by 24 size yields a 24 by 24 icon
			// at the left, centered vertically.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					imageWidth, imageHeight);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			icon.setLayoutParams(lp);
		}
	}

	public void setText(String text) {
		leftText.setText(text);
		rightText.setText(text);
	}

	public void setIcon(int icon_id, int width, int height) {
		this.imageWidth = width;
		this.imageHeight = height;
		// Params without rules reset any alignment, leaving the icon top-left until setChecked is
		// called.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		icon.setLayoutParams(params);
		icon.setBackgroundResource(icon_id);
	}

}
