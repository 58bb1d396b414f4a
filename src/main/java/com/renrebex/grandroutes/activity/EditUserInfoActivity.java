/*
 * Hosts two swipeable pages, a user edit page and a certificate page, with a title and a row of
 * dot indicators that follow the current page. getFragment builds the page list, initBottomIndex
 * adds one dot per page to linearLayout with the first dot selected, and the pager adapter serves
 * pages from the same list. On each page change, the listener sets the title and moves the
 * selected dot; the close view finishes the activity.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.fragment.CertificateFragment;
import com.renrebex.grandroutes.fragment.EditUserFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

// 用户的信息编辑，编辑用户的状态
public class EditUserInfoActivity extends BaseActivity {
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.viewpager)
    ViewPager viewPager;
    private List<Fragment> fragments;
    private List<TextView> roundList;
    @Bind(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_user_info);
        ButterKnife.bind(this);
        // Must run before initBottomIndex, which creates one indicator per fragment.
        getFragment();
        initBottomIndex();
        // Turns off the overscroll glow at the first and last page.
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(new FragmentPagerAdapter(
                getSupportFragmentManager()
        ) {
            @Override
            public Fragment getItem(int position) {
                // The pager only asks for positions below getCount, so each lookup stays inside
                // fragments.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 have a title; any further page would keep whichever title
                // was set last.
                switch (position) {
                    case 0:
                        title.setText(R.string.edit);
                        break;
                    case 1:
                        title.setText(R.string.Certificate_title);
                        break;
                }
                // All dots are reset before the selected one is marked, so exactly one dot shows
                // as selected; roundList has one dot per fragment, so position is a valid index.
                for (TextView indicator : roundList) {
                    indicator.setBackgroundResource(R.drawable.shape_round_not_selected);
                }
                roundList.get(position).setBackgroundResource(R.drawable.shape_round_selected);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.close)
    public void onClick(View view) {
        finish();
    }

    // 加载Fragment
    public void getFragment() {
        EditUserFragment editUserFragment = new EditUserFragment();
        CertificateFragment certificateFragment = new CertificateFragment();
        fragments = new ArrayList<>();
        fragments.add(editUserFragment);
        fragments.add(certificateFragment);
    }

    // 初始化索引
    public void initBottomIndex() {
        roundList = new ArrayList<TextView>();
        // 两个个索引
        // 索引的大小
        int size = DensityUtil.dip2px(10f);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(size, size);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(size, size);
        // 索引的间距
        int distance = getResources().getDimensionPixelSize(R.dimen.bottom_round_distance);
        // Only lp2 gets a left margin, so the first dot sits flush and each later dot is spaced
        // from the one before it; all later dots share the same lp2 object.
        lp2.setMargins(distance, 0, 0, 0);
        for (int i = 0; i < fragments.size(); i++) {
            TextView tv = new TextView(this);
            if (i == 0) {
                tv.setLayoutParams(lp1);
                tv.setBackgroundResource(R.drawable.shape_round_selected);
            } else {
                tv.setLayoutParams(lp2);
                tv.setBackgroundResource(R.drawable.shape_round_not_selected);
            }
            roundList.add(tv);
            linearLayout.addView(tv);
        }
    }
}
