/*
 * A text view with a rounded black background and centred white text. It fades to 30% opacity when
 * it is not selected and returns to full opacity when it is selected. Two such views are equal
 * when their displayed text matches.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import com.renrebex.grandroutes.R;

/**
 * 自定义圆角文本框
 */
public class RoundTextView extends TextView{

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.shape_round_black);
        setGravity(Gravity.CENTER);
        int white = getResources().getColor(R.color.white);
        setTextColor(white);
        setBackgroundResource(R.drawable.shape_round_black);
        // Fades from full to 0.3 alpha. Fill-after keeps the view dimmed after the animation ends,
        // and starting it here means every new view begins dimmed.
        animation = new AlphaAnimation(1.0f,0.3f);
        animation.setFillAfter(true);
        startAnimation(animation);
    }
    private AlphaAnimation animation;

    @Override
    public boolean equals(Object object) {

        if (object == null || !(object instanceof RoundTextView)) {
            return false;
        }
        // Only the text is compared, so two views both reading "Beijing" are equal whatever their
        // other state.
        return getText().toString().equals(((RoundTextView)object).getText().toString());
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected){
            // Clearing the animation drops the fill-after alpha, so a selected view is drawn fully
            // opaque.
            clearAnimation();
        }else {
            startAnimation(animation);
        }
    }
}
