/*
 * Draws a row of triangles, white by default or the colour given to setColor, in a strip 10 px
 * high. init fixes the width once from the display width plus 150 px. onMeasure always reports
 * that width and a height of 10, whatever the parent allows. onDraw fills the strip with
 * 22-px-wide triangles whose apex points up.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;

/**
 * 锯齿类型View
 */
public class SawtoothView extends View {

    private int width;
    private Paint paint;

    public SawtoothView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    public SawtoothView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public SawtoothView(Context context) {
        super(context);
        init();
    }

    private void init(){
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        // The width is fixed when the view is created and does not follow later display changes
        // such as rotation.
        width = wm.getDefaultDisplay().getWidth()+150;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
    }
    public void setColor(int color){
        paint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path pt = new Path();
        // The loop draws width/10 triangles, each 22 px wide. For a 1080-px display, width is
        // 1230, giving 123 triangles across 2706 px; the part beyond the measured width is
        // clipped.
        for (int i = 0;i<width/10;i++){
            // Each triangle's apex sits at the top, 11 px into its 22-px cell, and its base runs
            // along y=10.
            pt.moveTo(i*22+11, 0);
            pt.lineTo(i*22+22, 10);
            pt.lineTo(i*22+0, 10);
            canvas.drawPath(pt,paint);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so layout params such as match_parent or a fixed dp
        // height have no effect on the size.
        setMeasuredDimension(width,10);
    }
}
