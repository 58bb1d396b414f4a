/*
 * Shows a guide's profile as a three-page ViewPager: a profile page, a paged list of evaluations,
 * and a page listing which contact and verification items the guide has. onCreate reads guideUid
 * from the intent, then getJson fetches the user record. Its success callback builds the pages,
 * then the indicator dots, then the adapter, because initRound counts the pages and initEndPage
 * fills the already inflated endView. Evaluations load one page at a time: getListData detaches
 * the scroll listener while a request is pending and reattaches it only after a page with data
 * arrives. The page listener keeps the title and the selected dot in step with the current page.
 */
package com.renrebex.grandroutes.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renrebex.grandroutes.R;
import com.renrebex.grandroutes.adapter.BasePagerAdapter;
import com.renrebex.grandroutes.adapter.UserEvaluationAdapter;
import com.renrebex.grandroutes.bean.GetGuideEvaluateB;
import com.renrebex.grandroutes.bean.UserInfoB;
import com.renrebex.grandroutes.utils.CommonUtils;
import com.renrebex.grandroutes.view.FivePointedStar;
import com.renrebex.grandroutes.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * The activity is its own scroll listener so getListData can attach it to the evaluation list and
 * learn when the bottom is reached.
 */
public class UserInfoActivity extends BaseActivity implements AbsListView.OnScrollListener {
    private ViewPager viewPager;
    private LinearLayout roundGroup;
    private TextView title;
    private List<View> viewPagerItem;
    /**
     * Index of the dot currently drawn as selected; it starts at 0 to match the first dot that
     * initRound creates.
     */
    private int currentRoundIndex;

    /**
     * Guide id from the launching intent, 0 if the extra is absent; both request paths append it
     * to their path.
     */
    private int guideUid;

    private ListView listView;
    /**
     * Set from the server's paginator after each page; once false, getListData sends nothing more
     * and leaves the scroll listener detached.
     */
    private boolean hasNextPage = true;
    /**
     * Next page number to request, starting at 1 and advanced only after a response that carried
     * data.
     */
    private int page = 1;
    private int pageSize = 5;
    private UserEvaluationAdapter adapter;
    /**
     * Kept as a field because initEndPage looks up its ten TextViews in it after getViewPagerItem
     * inflates it.
     */
    private View endView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        guideUid = getIntent().getIntExtra("guideUid",0);
        findView();
        // The pages are built only when the user request succeeds, so the pager stays empty until
        // then.
        getJson();
    }

    // 找到所有控件
    public void findView(){
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        roundGroup = (LinearLayout)findViewById(R.id.round_group);
        title = (TextView)findViewById(R.id.title);
        // 给关闭按钮设置监听器,点击时关闭此Activity
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // 实例化ViewPager的Item,并赋值
    public void getViewPagerItem(UserInfoB userInfo){
        // 实例化三个Item
        viewPagerItem = new ArrayList<>();

        View start = View.inflate(this, R.layout.pager_user_info_start, null);
        View between = View.inflate(this, R.layout.pager_user_info_between, null);
        endView = View.inflate(this, R.layout.pager_user_info_end, null);

        // 找到第一个Item显示的控件
        RoundImageView imageView = ButterKnife.findById(start, R.id.user_icon);
        FivePointedStar star = ButterKnife.findById(start, R.id.user_star);
        TextView name = ButterKnife.findById(start, R.id.user_name);
        TextView ctime = ButterKnife.findById(start, R.id.date);
        TextView longText = ButterKnife.findById(start, R.id.long_text);
        TextView city = ButterKnife.findById(start, R.id.city);
        TextView school = ButterKnife.findById(start, R.id.school);
        TextView job = ButterKnife.findById(start, R.id.job);
        // 给控件赋值
        String url = "http://statics.travel.example/"+userInfo.getPortraitUri();
        ImageOptions options = new ImageOptions.Builder()
                .setLoadingDrawableId(R.drawable.loading_drawable)
                .setFailureDrawableId(R.drawable.failure_drawable)
                .build();
        x.image().bind(imageView,url,options);
        // The cast truncates, so a rating of 4.7 lights 4 stars.
        star.setLightStarNumber((int) userInfo.getProvidersComprehensive());
        // First and last name are joined with no separator.
        String nameContent = userInfo.getFistName()+userInfo.getLastName();
        name.setText(nameContent);
        long time = userInfo.getCtime();
        ctime.setText(CommonUtils.getTime(time));
        longText.setText(userInfo.getPersonalProfile());
        city.setText(userInfo.getCity());
        school.setText(userInfo.getSchool());
        job.setText(userInfo.getOccupation());

        // 取出between中的ListView控件,并设置数据
        listView = (ListView)between.findViewById(R.id.list_view);
        // Starts the first evaluation request; the list is filled asynchronously after this method
        // returns.
        getListData(listView);

        // 设置结尾页信息
        initEndPage(userInfo);

        // 添加Item到集合
        viewPagerItem.add(start);
        viewPagerItem.add(between);
        viewPagerItem.add(endView);
    }


    // 动态创建轮播指示器
    public void initRound(){
        // 设置指示器圆点宽高
        int size = DensityUtil.dip2px(10);
        LinearLayout.LayoutParams selectedParams = new LinearLayout.LayoutParams(size,size);
        LinearLayout.LayoutParams notSelectedParams = new LinearLayout.LayoutParams(size,size);
        // 圆点间距
        int distance = getResources().getDimensionPixelSize(R.dimen.bottom_round_distance);
        // Only the unselected params carry a left margin, so the first dot sits flush and each
        // later dot is spaced by distance.
        notSelectedParams.setMargins(distance,0,0,0);
        // 设置第一个为被选中状态
        ImageView firstRound = new ImageView(this);
        firstRound.setLayoutParams(selectedParams);
        firstRound.setBackgroundResource(R.drawable.shape_round_selected);
        roundGroup.addView(firstRound);
        // 其余几个为未选中状态
        for (int i = 1; i < viewPagerItem.size(); i++) {
            ImageView round = new ImageView(this);
            round.setLayoutParams(notSelectedParams);
            round.setBackgroundResource(R.drawable.shape_round_not_selected);
            roundGroup.addView(round);
        }
    }

    // 设置结尾页信息
    public void initEndPage(UserInfoB b){
        // 因为这些选项是动态的,所以要控制每个TextView的显示状态
        StringBuilder builder = new StringBuilder();
        if (!CommonUtils.StringIsEmpty(b.getPhone()))
            builder.append(getString(R.string.gr_phone)+",");
        if (!CommonUtils.StringIsEmpty(b.getEmail()))
            builder.append(getString(R.string.gr_email)+",");
        if (!CommonUtils.StringIsEmpty(b.getAlipay()))
            builder.append(getString(R.string.alipay)+",");
        if (!CommonUtils.StringIsEmpty(b.getDrivingLicenseImg()))
            builder.append(getString(R.string.gr_driving_license)+",");
        if (!CommonUtils.StringIsEmpty(b.getGuidedLicenseImg()))
            builder.append(getString(R.string.gr_guided_license)+",");
        if (!CommonUtils.StringIsEmpty(b.getStudentLicenseImg()))
            builder.append(getString(R.string.gr_student_license)+",");
        if (!CommonUtils.StringIsEmpty(b.getTranslationLicenseImg()))
            builder.append(getString(R.string.gr_translation_license)+",");
        if (!CommonUtils.StringIsEmpty(b.getQqopenid()))
            builder.append(getString(R.string.QQ)+",");
        if (!CommonUtils.StringIsEmpty(b.getWbopenid()))
            builder.append(getString(R.string.weibo)+",");
        if (!CommonUtils.StringIsEmpty(b.getWxopenid()))
            builder.append(getString(R.string.we_chat));

        // 根据","截取StringBuilder
        String[] arr = builder.toString().split(",");
        // 拿到10个TextView
        for (int i = 0; i < arr.length; i++) {
            TextView textView = null;
            switch (i){
                case 0:
                    textView = (TextView)endView.findViewById(R.id.one);
                    break;
                case 1:
                    textView = (TextView)endView.findViewById(R.id.two);
                    break;
                case 2:
                    textView = (TextView)endView.findViewById(R.id.three);
                    break;
                case 3:
                    textView = (TextView)endView.findViewById(R.id.four);
                    break;
                case 4:
                    textView = (TextView)endView.findViewById(R.id.five);
                    break;
                case 5:
                    textView = (TextView)endView.findViewById(R.id.six);
                    break;
                case 6:
                    textView = (TextView)endView.findViewById(R.id.seven);
                    break;
                case 7:
                    textView = (TextView)endView.findViewById(R.id.eight);
                    break;
                case 8:
                    textView = (TextView)endView.findViewById(R.id.nine);
                    break;
                case 9:
                    textView = (TextView)endView.findViewById(R.id.ten);
                    break;
            }
            // 按顺序填充TextView
            textView.setText(arr[i]);
            textView.setVisibility(View.VISIBLE);
        }
    }
    // 向服务器端请求数据,获得用户信息
    public void getJson(){
        // Comma-separated list of the fields requested; Gson maps these keys onto UserInfoB.
        String fields = "address,aliopenid,alipay,birthday,buyersComprehensive,city,clientid,country,ctime,drivingLicenseImg,education,email,fistName,gender,guidedLicenseImg,height," +
                "isDrivingLicense,isGuidedLicense,isIdcardImg,isIdcardValidate,isStudentLicense,isTranslationLicense,lastName,lastTime,occupation,personalProfile,phone,portraitUri,providersComprehensive," +
                "qqopenid,school,shareCode,studentLicenseImg,translationLicenseImg,uid,wbopenid,wxopenid";
        RequestParams params = new RequestParams("http://api.travel.example:8080/13/V2/User/"+guideUid);
        params.addParameter("fields",fields);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A missing resultData key throws JSONException, which is printed and leaves
                    // the pager unset.
                    JSONObject data = object.getJSONObject("resultData");
                    Gson gson = new Gson();
                    UserInfoB userInfo = gson.fromJson(data.toString(),UserInfoB.class);

                    getViewPagerItem(userInfo);
                    // Must follow getViewPagerItem because it sizes the dots from viewPagerItem.
                    initRound();

                    viewPager.setAdapter(new BasePagerAdapter(UserInfoActivity.this,viewPagerItem));
                    viewPager.setOnPageChangeListener(new PagerChangedListener());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 获得用户评价
    public void getListData(final ListView listView){
        // 设置listView的监听器为null,防止重复发送请求
        listView.setOnScrollListener(null);
        // When hasNextPage is false, the listener stays null, so scrolling requests nothing more.
        if (hasNextPage) {
            RequestParams params = new RequestParams("http://api.travel.example:8080/13/V2/ProvidersEvaluate/" + guideUid);
            params.addParameter("page", page);
            params.addParameter("pageSize", pageSize);
            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // 当没有数据时,不再发送请求
                        if (!obj.isNull("data")) {
                            JSONArray array = obj.getJSONArray("data");
                            // This page's paginator decides whether another request may follow.
                            hasNextPage = obj.getJSONObject("paginator").getBoolean("hasNextPage");

                            Gson gson = new Gson();
                            List<GetGuideEvaluateB> list = gson.fromJson(array.toString(), new TypeToken<List<GetGuideEvaluateB>>() {
                            }.getType());

                            if (adapter != null) {
                                // 如果已经有了数据就追加就可以
                                adapter.loadMore(list);
                            } else {
                                // 新建适配器
                                adapter = new UserEvaluationAdapter(UserInfoActivity.this, list);
                                listView.setAdapter(adapter);
                            }
                            // 开启下次加载
                            listView.setOnScrollListener(UserInfoActivity.this);

                            // 加载下页
                            page++;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 当滑动到最后一条时加载下一页
        if ((firstVisibleItem+visibleItemCount)==totalItemCount){
            getListData(listView);
        }
    }
    private class PagerChangedListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // 页面切换时修改表头文字
            String titleContent;
            // Position 0 is the profile page and the last position is the end page; any other
            // position, here only 1, is the evaluation page.
            if (position==0)
                titleContent = getResources().getString(R.string.user_info);
            else if (position==viewPagerItem.size()-1)
                titleContent = getResources().getString(R.string.check_up_finish);
            else
                titleContent = getResources().getString(R.string.user_evaluation);
            // 设置给表头
            title.setText(titleContent);
            // 更改轮播指示器状态
            roundGroup.getChildAt(currentRoundIndex).setBackgroundResource(R.drawable.shape_round_not_selected);
            currentRoundIndex = position;
            roundGroup.getChildAt(currentRoundIndex).setBackgroundResource(R.drawable.shape_round_selected);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
