/*
 * A photo tile: a centre-cropped image filling the layout, with a round red delete mark on top;
 * tapping the mark reports the tile to its DeleteListener. deleteMark builds that mark and adds it
 * to any RelativeLayout, and DateItem uses it too, so both share one look.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.utils.CommonUtils;

/**
 * A photo tile with a delete mark in its top right corner; tapping the mark calls
 * DeleteListener.onDelete(this).
 */
public class DeletePhotoView extends RelativeLayout {
    private ImageView image;
    private DeleteListener listener;

    public DeletePhotoView(Context context) {
        this(context, null);
    }

    public DeletePhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first, so the mark added next is drawn over the image.
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        View delete = deleteMark(context, this);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener must be set with setDeleteListener before the mark is tapped.
                listener.onDelete(DeletePhotoView.this);
            }
        });
    }

    /**
     * Adds a round red "×" to the top right corner of parent and returns it.
     */
    static TextView deleteMark(Context context, RelativeLayout parent) {
        TextView mark = new TextView(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(Color.RED);
        mark.setBackgroundDrawable(circle);
        mark.setText("×");
        mark.setTextColor(Color.WHITE);
        mark.setGravity(Gravity.CENTER);
        // 20dp on each side, for example 60px at density 3 after pxFromDp's rounding.
        int size = CommonUtils.pxFromDp(context, 20);
        LayoutParams params = new LayoutParams(size, size);
        // Both rules pin the mark to the parent's top right corner, whatever the parent's size.
        params.addRule(ALIGN_PARENT_RIGHT);
        params.addRule(ALIGN_PARENT_TOP);
        parent.addView(mark, params);
        // Returned so the caller can attach its own click listener, since the mark gets none here.
        return mark;
    }

    public void setImage(Drawable drawable) {
        image.setImageDrawable(drawable);
    }

    public void setDeleteListener(DeleteListener listener) {
        this.listener = listener;
    }

    public interface DeleteListener {
        void onDelete(View v);
    }
}
