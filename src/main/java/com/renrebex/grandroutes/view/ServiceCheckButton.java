/*
 * A toggle-style view inflated from the check-button layout, with an oval container, two labels
 * and an icon. setIcon stores the width and height. setChecked needs them to rebuild the icon's
 * params each time it swaps the container background and re-anchors the icon. If setChecked comes
 * first, both sizes are still 0.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.R;

public class ServiceCheckButton extends RelativeLayout {

	private RelativeLayout container;
	private TextView leftText;
	private TextView rightText;
	private ImageView icon;

	private boolean isChecked;
	private int imageHeight;
	private int imageWidth;

	public ServiceCheckButton(Context context) {
		this(context, null);
	}

	public ServiceCheckButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Inflating with this as root attaches the children, so later findViewById calls on this
		// resolve them.
		final View view = View.inflate(context, R.layout.custom_check_button,
				this);
		container = (RelativeLayout) view.findViewById(R.id.container);
		leftText = (TextView) findViewById(R.id.left_text);
		rightText = (TextView) findViewById(R.id.right_text);
		icon = (ImageView) findViewById(R.id.icon);
	}

	// Checked moves the icon to the right edge, unchecked back to the left.
	public void setChecked(boolean isChecked) {
		// Prints the icon's current size to standard output; before the first layout pass both
		// read 0.
		System.out.println("========icon.getWidth()"+icon.getWidth()+"======icon.getHeight()"+icon.getHeight());
		if (isChecked) {
			container.setBackgroundResource(R.drawable.shape_oval_service);
			// Replacing the params removes the left rule; with a stored 40 by 40 size the icon
			// stays 40 by 40, now right-aligned.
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

	public void setText(String text) {
		leftText.setText(text);
		rightText.setText(text);
	}
	public void setIcon(int icon_id, int width, int height) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				width, height);
		this.imageWidth = width;
		this.imageHeight = height;
		// No alignment rules here, so the icon falls back to the top-left corner until setChecked
		// places it.
		icon.setLayoutParams(params);
		icon.setBackgroundResource(icon_id);
	}

}
