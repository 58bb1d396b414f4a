/*
 * Draws five stars in a row, each a ten-corner path in its own cell. setLightStarNumber sets how
 * many stars from the left get the lit colour and asks for a redraw.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Five stars in a row; the first lightStarNumber of them are lit.
 */
public class FivePointedStar extends View {
    private int lightStarNumber;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public FivePointedStar(Context context) {
        this(context, null);
    }

    public FivePointedStar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLightStarNumber(int lightStarNumber) {
        this.lightStarNumber = lightStarNumber;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each star gets the largest square cell that fits: a 200 by 30 view gives cell = min(40,
        // 30) = 30 and radius 15, with star i centred at x = 30i + 15, y = 15.
        float cell = Math.min(getWidth() / 5f, getHeight());
        float r = cell / 2f;
        for (int i = 0; i < 5; i++) {
            path.reset();
            // Ten corners, alternating outer and inner radius, starting at the top point.
            for (int k = 0; k < 10; k++) {
                // Steps of 36 degrees starting from -90, which points straight up; even k sit on
                // the outer radius and odd k at 0.4 of it.
                double a = Math.PI / 5 * k - Math.PI / 2;
                float len = k % 2 == 0 ? r : r * 0.4f;
                float x = cell * i + r + (float) Math.cos(a) * len;
                float y = r + (float) Math.sin(a) * len;
                if (k == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            // A value above 5 lights all the stars, and zero or less lights none.
            paint.setColor(i < lightStarNumber ? 0xFFFFC107 : 0xFFCCCCCC);
            canvas.drawPath(path, paint);
        }
    }
}
