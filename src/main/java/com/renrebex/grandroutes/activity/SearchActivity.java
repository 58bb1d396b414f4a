/*
 * Search screen: the user types keywords, picks at most one price chip and any number of
 * service-type chips, then presses OK. OK saves the keywords in a per-user comma-separated history
 * and opens SearchResultActivity with the keywords, price bounds and service flags as extras.
 * onCreate loads both string arrays, builds the chips with RoundUtils and attaches their
 * listeners. The listeners keep the chosen chips in price and serviceTypeArr, which only
 * startNextActivity reads. While the user types, saved searches appear as hints under the field,
 * and the close icon rotates before the screen finishes.
 */
package com.renrebex.grandroutes.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.SearchHintListAdapter;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.utils.RoundUtils;
import com.renrebex.grandroutes.utils.SharedPreferencesUtils;
import com.renrebex.grandroutes.view.RoundTextView;

import java.util.LinkedList;
import java.util.List;

public class SearchActivity extends BaseActivity {
    @Bind(R.id.close_icon)
    ImageView closeIcon;
    @Bind(R.id.two_container)
    RelativeLayout twoContainer;
    @Bind(R.id.three_container)
    RelativeLayout threeContainer;
    @Bind(R.id.user_input)
    EditText userInput;
    private String[] priceRanges;
    private String[]serviceTypes;
    private RotateAnimation animation;
    @Bind(R.id.hint) ListView hint;

    /**
     * Selected service-type chips in tap order. ServiceTypeClickListener adds and removes them.
     */
    private List<RoundTextView>serviceTypeArr;
    /**
     * The one selected price chip, or null when none is chosen; PriceClickListener keeps at most
     * one.
     */
    private RoundTextView price;
    /**
     * Reread on each non-empty text change from the key currentUid + "searchHostory", e.g.
     * "7searchHostory" for uid 7.
     */
    private String searchHistory;//搜索历史缓存字符串
    private int currentUid;//当前登录用户的ID
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Falls back to uid 0 when no user id is stored, so the history key then starts with "0".
        currentUid= (int) SharedPreferencesUtils.get(this,"uid",0);
        // getData must run before the chips are built, because initRound reads priceRanges and
        // serviceTypes.
        getData();
        List<RoundTextView> priceRounds = RoundUtils.initRound(this, priceRanges, twoContainer, 20, 20, 14);
        List<RoundTextView> serviceTypeRounds = RoundUtils.initRound(this, serviceTypes, threeContainer, 20, 20);
        serviceTypeArr = new LinkedList<>();
        PriceClickListener priceListener=new PriceClickListener();
        ServiceTypeClickListener serviceTypeListener=new ServiceTypeClickListener();
        //循环遍历添加监听
        for (RoundTextView r:priceRounds){
            r.setOnClickListener(priceListener);
        }
        for (RoundTextView r:serviceTypeRounds){
            r.setOnClickListener(serviceTypeListener);
        }
        /**
         * 搜索过程中item的点击事件
         */
        this.hint.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView v= (TextView) view;
                // Setting the text fires onTextChanged, which refills the hint list from history;
                // the next line runs after that and clears the list again, so the order of these
                // two steps matters.
                userInput.setText(v.getText());
                SearchActivity.this.hint.setAdapter(null);
            }
        });
        /**
         * 文本改变的监听事件
         */
        this.userInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field hides the hints; a non-empty one rereads the history on every
                // keystroke and hands every saved entry to the adapter.
                if(CommonUtils.StringIsEmpty(s.toString())){
                    hint.setAdapter(null);
                }else {
                    //如果不为空的情况
                    searchHistory= (String) SharedPreferencesUtils.get(SearchActivity.this,currentUid+"searchHostory","");
                    // With no saved history, whatever adapter the list already had is left in
                    // place.
                    if (!CommonUtils.StringIsEmpty(searchHistory)){
                        SearchHintListAdapter adapter = new SearchHintListAdapter(searchHistory.split(","), SearchActivity.this);
                        hint.setAdapter(adapter);
                    }
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}

        });
    }
    //获取文件中的数据
    public void getData(){
        priceRanges=this.getResources().getStringArray(R.array.route_price);
        serviceTypes = this.getResources().getStringArray(R.array.service_type);
    }
    @OnClick({R.id.close_icon,R.id.ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.close_icon:
                // Disabling the icon stops further taps from restarting the rotation before it
                // ends and closes the screen.
                closeIcon.setClickable(false);
                view.startAnimation(getRotateAnimation());
              break;
            case R.id.ok://跳转到搜索结果界面
                String content=userInput.getText().toString();
                //判断搜索内容是否为空
                if(CommonUtils.StringIsEmpty(content)){
                    Toast.makeText(this,R.string.hint1,Toast.LENGTH_LONG).show();
                }else {
                    //判断是否是搜索历史中存在的
                    if(!searchHistory.contains(content)){
                        // The history is appended only when content is not already a substring of
                        // it: "beach,lake" plus "hill" is saved as "beach,lake,hill", while "lake"
                        // or even "ak" adds nothing.
                        SharedPreferencesUtils.put(SearchActivity.this,currentUid+"searchHostory",searchHistory+","+content);
                    }
                    startNextActivity(content);//跳转到下一个页面
                }
                break;
        }
    }
    /*----------------定义跳转的相关方法-----------------*/
    //开始下一个Activity
    public void startNextActivity(String keyWords){
        Intent intent=new Intent(this,SearchResultActivity.class);
        intent.putExtra("keywords",keyWords);
        // With no price chip selected, neither bound is sent. The chip text has two lines, lower
        // bound then upper bound, where "-" means open: 100 over 500 sends startPrice 100 and
        // endPrice 500, while "-" over 100 sends only endPrice 100.
        if(price!=null){
            String[] bounds= price.getText().toString().split("\n");
            if (!"-".equals(bounds[0])){//如果起始价格不为-
                int startPrice=Integer.parseInt(bounds[0]);
                intent.putExtra("startPrice",startPrice);
            }
            if (!"-".equals(bounds[1])){//如果结束价格不为-
                int endPrice=Integer.parseInt(bounds[1]);
                intent.putExtra("endPrice",endPrice);
            }
        }
        // Chips are matched by text against the order of serviceTypes: index 0 sets is_eat, 1 sets
        // is_live and 2 sets is_resident. Other chips add nothing, so the service_type array must
        // keep this order.
        for (RoundTextView r:this.serviceTypeArr){
            String chipText=r.getText().toString();
            if (chipText.equals(this.serviceTypes[0])){
                //当点击的是包含餐食的选项时
                intent.putExtra("is_eat",1);
            }else  if (chipText.equals(this.serviceTypes[1])){
                //当点击的是包含民宿的选项时
                intent.putExtra("is_live",1);
            }else  if (chipText.equals(this.serviceTypes[2])){
                //当点击的是包含常驻向导的选项时
                intent.putExtra("is_resident",1);
            }
        }
        startActivity(intent);
    }
    /**
     * 获取旋转动画
     */
    public Animation getRotateAnimation(){
        if (this.animation==null){
            // Rotates from 0 to 90 degrees around the view's centre over 500 ms. Because the
            // animation is built once and cached, the finishing listener is attached only once.
            this.animation=new RotateAnimation(0f,90f,Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
            this.animation.setDuration(500);
            this.animation.setFillAfter(false);
            this.animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {}

                @Override
                public void onAnimationEnd(Animation animation) {
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {}
            });
        }
        return this.animation;
    }
    /**
     * 获取缩放动画
     */
    private ScaleAnimation scaleAni;
    public Animation getScaleAnimation(){
        if (this.scaleAni==null){
            // Shrinks the width to 30% while keeping the height, pivoting at 90% across and at the
            // bottom edge, over 300 ms; it is cached like the rotation.
            this.scaleAni=new ScaleAnimation(1f,0.3f,1f,1f,Animation.RELATIVE_TO_SELF,0.9f,Animation.RELATIVE_TO_SELF,1f);
            this.scaleAni.setDuration(300);
            this.scaleAni.setFillAfter(false);

        }
        return this.scaleAni;
    }
    /*-------------------定义相关内部类---------------------*/
    //服务类型的监听
    private class ServiceTypeClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            RoundTextView r= (RoundTextView) v;
            // Toggles multi-selection: a second tap on a chip removes it from serviceTypeArr and
            // clears its highlight, so the list matches the highlighted chips.
            if(serviceTypeArr.contains(r)){
                //集合中存在当前元素
                serviceTypeArr.remove(r);
                r.setSelected(false);
            }else {
                //集合中不存在当前元素
                serviceTypeArr.add(r);
                r.setSelected(true);
            }
        }
    }
    //价格类型的监听
    private class PriceClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            RoundTextView r= (RoundTextView) v;
            // Single selection: the first tap selects a chip, tapping the selected chip again
            // clears price, and tapping another chip moves the highlight to it.
            if (price==null){
                r.setSelected(true);
                price=r;
            }else if (price.equals(r))//如果选中的于之前的是同一个
            {
                r.setSelected(false);
                price=null;
            }else {//不是同一个
                price.setSelected(false);
                price=r;
                price.setSelected(true);
            }
        }
    }


}
