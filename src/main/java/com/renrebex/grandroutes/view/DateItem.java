/*
 * A day tab: a fixed-size rounded black label with white text, and a delete mark from
 * DeletePhotoView.deleteMark on top of it. The owner sets the text and flag, shows or hides the
 * mark, and gets taps on the mark through the listener.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.utils.CommonUtils;

/**
 * A "day N" tab of the route editor's day strip, 98dp wide. flag is the day's index in the plan
 * list; the delete mark, when shown, calls OnDeleteListener.delete(this).
 */
public class DateItem extends RelativeLayout {
    private TextView text;
    private TextView delete;
    private int flag;
    private OnDeleteListener listener;

    public DateItem(Context context) {
        this(context, null);
    }

    public DateItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.BLACK);
        // A 20dp radius on a 40dp-high label is half its height, so the ends are fully round.
        background.setCornerRadius(CommonUtils.pxFromDp(context, 20));
        text.setBackgroundDrawable(background);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        // 98dp by 40dp, for example 196 by 80 pixels at density 2.
        addView(text, new LayoutParams(CommonUtils.pxFromDp(context, 98), CommonUtils.pxFromDp(context, 40)));
        // Added after the label, so the mark is drawn above it in its top right corner.
        delete = DeletePhotoView.deleteMark(context, this);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set before the mark can be tapped.
                listener.delete(DateItem.this);
            }
        });
    }

    public void setText(String s) {
        text.setText(s);
    }

    public CharSequence getText() {
        return text.getText();
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * The mark shows until this is called with false.
     */
    public void isShowDelete(boolean show) {
        delete.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void delete(DateItem d);
    }
}
