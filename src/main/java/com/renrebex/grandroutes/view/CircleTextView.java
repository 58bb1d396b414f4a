/*
 * A TextView with a black oval background and centred text. The oval fills the view's bounds, so
 * it is a circle only when width and height are equal, and the text colour is left to the caller.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Text centred in a black circle.
 */
public class CircleTextView extends TextView {

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(Color.BLACK);
        setBackgroundDrawable(circle);
        setGravity(Gravity.CENTER);
    }
}
