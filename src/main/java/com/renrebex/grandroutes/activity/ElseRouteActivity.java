/*
 * Shows extra routes from the intent as pages of a ViewPager inside a blurred container. The first
 * page is a fixed title page, and getRoute then appends one page per route, so the adapter is
 * notified after both have run. While the pager scrolls, a child of the page to the right and of
 * the current page (except page 0) is rescaled between 1 and the factor from getScale. Each
 * rescaled child pivots 50dp from its left edge and at its top.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.view.ViewHelper;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.BasePagerAdapter;
import com.renrebex.grandroutes.bean.RouteB;
import com.renrebex.grandroutes.view.ReleaseRouteFragmentItemV;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 *
 * @function 更多路线页面
 */

public class ElseRouteActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    @Bind(R.id.pagerContainer)
    RelativeLayout	pagerContainer;
    @Bind(R.id.viewpager)
    ViewPager		viewPager;
    /**
     * Pages in order, handed to the adapter in initFirstPager and read in onPageScrolled.
     */
    private List<View>	mListViews;
    private BasePagerAdapter adapter;

    /**
     * Integer factor from getScale; onPageScrolled interpolates between it and 1.
     */
    private int	scale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_else_route);
        ButterKnife.bind(this);
	/*模糊背景*/
        pagerContainer.setBackgroundResource(R.drawable.app_background_blur);
	/*父布局把触摸事件全部转发给ViewPager*/
        pagerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touches anywhere in the container, including the margins beside the pager, drive
                // the pager.
                return viewPager.dispatchTouchEvent(event);
            }
        });

        viewPager.setOffscreenPageLimit(3);//预加载，最多3页
	/*页间距取(屏宽-350dp)/2，最小20dp*/
        int	margin			= (DensityUtil.getScreenWidth() - DensityUtil.dip2px(350f))/ 2;
        int	minPageMargin	= DensityUtil.dip2px(20f);
        // For example, 1080px wide at density 3 gives (1080 - 1050) / 2 = 15px, which is raised to
        // the 60px minimum.
        if (margin <= minPageMargin) {
            margin = minPageMargin;
        }
        viewPager.setPageMargin(margin);
        viewPager.setOnPageChangeListener(this);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // getScale must run before paging starts; initFirstPager creates mListViews and the
        // adapter that getRoute then appends to.
        getScale();
        initFirstPager();
        getRoute();
        adapter.notifyDataSetChanged();

    }

    @OnClick(R.id.close)
    public void close(View v) {
        finish();
    }

    public void initFirstPager() {
        mListViews = new ArrayList<View>();
        View v = View.inflate(this, R.layout.home_pager_start_pager, null);
        TextView icon = ButterKnife.findById(v,R.id.icon);
        icon.setText(R.string.else_route);
        View image =  ButterKnife.findById(v, R.id.image);
        image.setVisibility(View.GONE);

        mListViews.add(v);
        adapter = new BasePagerAdapter(this,mListViews);
        viewPager.setAdapter(adapter);
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	/*每次有滚动，都重绘*/
	    if(null!= pagerContainer) {
            pagerContainer.invalidate();
        }

	/*值太小时当做0处理*/
        if (positionOffset < 0.01) {
            positionOffset = 0;
        }

	/*            自定义动画开始            */
        View mLeft = null;

        // Page 0 is the title page and is never scaled.
        if (position != 0) {
            mLeft = mListViews.get(position).findViewById(R.id.viewpager);
        }

        View mRight = null;

        if (position+1 < mListViews.size()) {
            mRight = mListViews.get(position + 1).findViewById(R.id.viewpager);
        }

        if (mRight != null) {
            // The right page goes from 1 at offset 0 to scale at offset 1; with scale 3 and offset
            // 0.5 that is 2.
            float mScale = (1 - scale) * (1.0f - positionOffset) + scale;
            ViewHelper.setPivotX(mRight, DensityUtil.dip2px(50));
            ViewHelper.setPivotY(mRight, 0);
            ViewHelper.setScaleX(mRight, mScale);
            ViewHelper.setScaleY(mRight, mScale);
        }

        if (mLeft != null) {
            // Mirror of the right page: scale at offset 0, 1 at offset 1.
            float mScale = scale + (1 - scale) * positionOffset;
            ViewHelper.setPivotX(mLeft, DensityUtil.dip2px(50));
            ViewHelper.setPivotY(mLeft, 0);
            ViewHelper.setScaleX(mLeft, mScale);
            ViewHelper.setScaleY(mLeft, mScale);
        }
	/*            自定义动画结束            */

    }

    @Override
    public void onPageSelected(int position) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    //计算缩放倍率
    public void getScale(){
        // The vertical factor counts 76dp rows in the height left after 360dp, and the horizontal
        // factor counts 100dp columns in the width; both are truncated by integer division.
        int heightScale	= (DensityUtil.getScreenHeight()-DensityUtil.dip2px(360f))/DensityUtil.dip2px(76f);//垂直方向上间距+高
        int	widthScale	=DensityUtil.getScreenWidth()/DensityUtil.dip2px(100);
        if(heightScale<widthScale) {
            widthScale	= heightScale;//取小
        }
        scale	= widthScale;
        // Net effect: scale is 3 when the smaller factor is at least 3, and heightScale otherwise.
        if (scale >= 3) {
            heightScale = 3;
        }
        scale	= heightScale;
    }

    //加载路线
    public void getRoute(){
        Intent intent	= getIntent();
        // The "elseRoute" extra must be present; a missing list makes the loop throw
        // NullPointerException.
        ArrayList<RouteB> list =(ArrayList<RouteB>) intent.getSerializableExtra("elseRoute");
        for(RouteB r : list) {
            // Each route is marked as not an extra route, and its page hides the route_switch
            // view.
            r.setIsElseRoute(false);
            ReleaseRouteFragmentItemV item = new ReleaseRouteFragmentItemV(this,r);
            item.getView().findViewById(R.id.route_switch).setVisibility(View.GONE);
            mListViews.add(item.getView());
        }
    }



}
