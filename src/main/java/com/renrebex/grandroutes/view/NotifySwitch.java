/*
 * A two-state switch view that shows either its "open" or its "close" text. Tapping the background
 * does not change the state; it only notifies the registered listener, which is expected to call
 * setIsClose with the new state. getIsClose returns the last value passed to setIsClose, and false
 * before the first call.
 */
package com.renrebex.grandroutes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrebex.grandroutes.R;

/**
 * 自定义开关建
 */
public class NotifySwitch extends RelativeLayout {

    private Context context;
    private RelativeLayout background;
    private TextView open;
    private TextView close;
    private boolean isClose;
    private OnSwitchSelectedListener listener;

    public NotifySwitch(Context context) {
        this(context, null);
    }

    public NotifySwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.custom_switch_button, this);
        this.context = context;
        background = (RelativeLayout) findViewById(R.id.background);
        open = (TextView) findViewById(R.id.open);
        close = (TextView) findViewById(R.id.close);
        // The click never toggles anything itself; the displayed state changes only through
        // setIsClose.
        background.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    listener.onSwitchSelected();
                }
            }
        });
    }

    public void setIsClose(boolean isClose) {
        // The two texts' visibility and the stored flag are updated together, so the display
        // always matches getIsClose.
        if (isClose){
            close.setVisibility(View.VISIBLE);
            open.setVisibility(View.GONE);
        }else {
            close.setVisibility(View.GONE);
            open.setVisibility(View.VISIBLE);
        }
        this.isClose = isClose;
    }

    public boolean getIsClose() {
        return isClose;
    }
    /**
     * The callback takes no arguments, so the receiver reads getIsClose to work out the next
     * state.
     */
    public interface OnSwitchSelectedListener{
        void onSwitchSelected();
    }

    public void setOnSwitchSelectedListener(OnSwitchSelectedListener listener){
        this.listener = listener;
    }
}
