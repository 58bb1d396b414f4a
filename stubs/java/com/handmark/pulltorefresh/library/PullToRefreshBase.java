// Stand-in for Handmark's PullToRefreshBase: a vertical layout holding a scrollable view, with a header
// shown on pull-down at the top and a footer on pull-up at the end; releasing past a threshold refreshes.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;
    private Mode mode;
    private OnRefreshListener<T> onRefreshListener;
    private OnRefreshListener2<T> onRefreshListener2;
    private float startY;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * getResources().getDisplayMetrics().density);
        header = indicator(context);
        footer = indicator(context);
        refreshableView = createRefreshableView(context);
        addView(header);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer);
    }

    protected abstract T createRefreshableView(Context context);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener2 = listener;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
        }
        return ev.getAction() == MotionEvent.ACTION_MOVE && direction(ev.getY() - startY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - startY;
        int direction = direction(dy);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (direction != 0) {
                    TextView indicator = direction > 0 ? header : footer;
                    indicator.setText(Math.abs(dy) >= threshold ? "松开刷新" : direction > 0 ? "下拉刷新" : "上拉加载更多");
                    indicator.setVisibility(VISIBLE);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (direction != 0 && Math.abs(dy) >= threshold) {
                    refresh(direction > 0);
                } else if (!refreshing) {
                    onRefreshComplete();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!refreshing) {
                    onRefreshComplete();
                }
                break;
        }
        return true;
    }

    // 1 = pull-down at the top, -1 = pull-up at the end, 0 = no pull allowed.
    private int direction(float dy) {
        if (refreshing || Math.abs(dy) < touchSlop) {
            return 0;
        }
        if (dy > 0 && mode == Mode.BOTH && isReadyForPullStart()) {
            return 1;
        }
        if (dy < 0 && mode != null && isReadyForPullEnd()) {
            return -1;
        }
        return 0;
    }

    private void refresh(boolean fromStart) {
        refreshing = true;
        TextView indicator = fromStart ? header : footer;
        indicator.setText("正在加载...");
        indicator.setVisibility(VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        } else if (fromStart) {
            onRefreshListener2.onPullDownToRefresh(this);
        } else {
            onRefreshListener2.onPullUpToRefresh(this);
        }
    }

    private static TextView indicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setVisibility(GONE);
        return view;
    }
}
