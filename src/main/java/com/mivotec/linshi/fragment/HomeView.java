package com.mivotec.linshi.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.umeng.analytics.MobclickAgent;
import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.ClouseAdapter;
import com.mivotec.linshi.adapter.TeacherListAdapter;
import com.mivotec.linshi.adapter.ViewpagerAdapter;
import com.mivotec.linshi.cache.MySingleton;
import com.mivotec.linshi.common.widget.DownLoadApkDialog;
import com.mivotec.linshi.common.widget.PagerSlidingTabStrip;
import com.mivotec.linshi.common.widget.PullToRefreshView;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.accout.LoginActivity;
import com.mivotec.linshi.controller.community.FindTeacherDetailsActivity;
import com.mivotec.linshi.controller.homepage.AdWebViewActivity;
import com.mivotec.linshi.controller.homepage.CourseCommonActivity;
import com.mivotec.linshi.controller.homepage.ExchangeCityActivity;
import com.mivotec.linshi.controller.homepage.MapLocationActivity;
import com.mivotec.linshi.controller.homepage.SearchTeacherActivity;
import com.mivotec.linshi.controller.homepage.SpecialActivitiesActivity;
import com.mivotec.linshi.controller.message.MessageActivity;
import com.mivotec.linshi.model.MainFragmentViewModel;
import com.mivotec.linshi.networkservice.model.AreaCourseInfo;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.linshi.networkservice.model.BrandTeachersInfo;
import com.mivotec.linshi.networkservice.model.EducationalCounseling;
import com.mivotec.linshi.networkservice.model.MessageCount;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.linshi.networkservice.model.VersionsInfo;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.CourseDataUtil;
import com.mivotec.taco.utils.FileUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class HomeView extends GeneralFragment implements ViewPager.OnPageChangeListener, MainFragment.RefreshDataListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
        DownLoadApkDialog.CancleDownloadApkListener, View.OnClickListener {
    /**
     * This is static so the static onKeyDown can reach it. It is set in onCreate and cleared in
     * onDestroy only if it still points to this fragment's activity.
     */
    private static Context mContext = null;
    private ImageView image;
    private int[] mainAds = {R.drawable.banner_default};
    private AtomicInteger atomicInteger = new AtomicInteger(0);
    private Boolean isTrue = true;
    private List<View> items;
    private ViewPager viewpager;
    private View mView = null;
    private int currentIndex = 0;
    private ViewpagerAdapter viewPagerAdapter = null;
    private GridView mGridViewCos = null;
    private ClouseAdapter mCloAdapter = null;
    private ViewPager noScrollPager;
    private RelativeLayout rLaySpecialActivity, rLayMultActivity, rLayTeacherList;
    private LinearLayout rLayTeacherIn;
    private PagerSlidingTabStrip pagerSlidingTabs;
    private String[] arrTitles = new String[]{"热门话题", "附近活动"};
    private TeacherListAdapter teacAdapter = null;
    private LinearLayout layViewPager;

    private LinearLayout viewGroup;
    private ImageView dot;
    private ImageView[] dots;
    private ImageLoader mImageLoader;
    private ListView mTeacherLV = null;
    private PullToRefreshView mPullToRefreshView = null;
    private LinearLayout layMoreData = null;
    private Button btnLoadMore1 = null;
    private List<BannerInfo> bannerlist = new ArrayList<BannerInfo>();
    private String imageUrl = "";
    private List<Teacher> courseList = new ArrayList<Teacher>();
    private int pageSize = 10, pageCur = 1;
    private List<Teacher> list = new ArrayList<Teacher>(), allTeacherList = new ArrayList<Teacher>();
    private List<AreaCourseInfo> courseListFirst = new ArrayList<AreaCourseInfo>();
    private TextView txtEmptyMsg = null;
    private ScrollView scrollView = null;
    private VersionsInfo versionsInfo;
    private String versionNameDB = "", versionLocal = "", versionCodeDB = "";
    private int versionCodeLocal = 0;
    private String mUrl = "";
    private String load_flag = "";//1为强制更新，0为非强制更新
    public final static String SPECIALACTIVITY = "specialActivity";
    public final static String MULTACTIVITY = "multActivity";
    private String apkName = "linShiZiMi";
    private DownLoadApkDialog downloadDialod = null;
    private AlertDialog alertDialog = null;
    private boolean isFirstDownload = true;
    private LinearLayout layCity = null;
    /**
     * These are static so the static onActivityResultFragment can update the city label.
     */
    private static TextView txtCityName = null;
    private static String cityName = "";
    public static final int EXCHANGE_CITY_CODE = 245;
    private TextView txtMsgTitle = null;
    private ImageView imageView_Alert = null;
    private EditText edtTeacherSearch = null;
    private MessageCount messageCount;
    private boolean isOnCreat = true;
    private List<List<BrandTeachersInfo>> brandTeachersList;
    private List<List<BrandTeachersInfo>> allBrandTeachersList;
    private List<EducationalCounseling> eduList = new ArrayList<>();
    private LinearLayout layEducation = null;
    private String eduUrl = "";
    private Handler mHandler = new Handler();
    /**
     * This placeholder is overwritten in initViewPager with the banner count times 100.
     */
    private int num = 100 * 3;
    private TextView txtEducationalTitle = null;
    private int countTitle = 0;
    private LinearLayout layRightEvent;
    private String[] arrTitle = {"开学季，多科精品课程等你免费来领取", "Hi,多科音乐课程等你", "程序猿，很多Android课程等你免费来领取"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("主页");
        mContext = getActivity();
        isOnCreat = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.home_lay_view, container, false);
        initViews();

        return mView;
    }

    private void initViews() {
        initFindView();
        initData();
        initListener();
        initPush();
        getEducationData();
    }

    private void initTextViewTitle() {
        try {
            txtEducationalTitle.setText(eduList.get(0).getTitle());
            eduUrl = eduList.get(0).getUrl();
            // If eduList is empty, get(0) throws before this line, so the title rotation never
            // starts.
            mHandler.postDelayed(textViewRunnable, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化个推
     */
    private void initPush() {
        try {
            // The member id and a fixed value are joined with a comma and then split again, giving
            // one push tag per element. Any exception while reading the member or calling the push
            // SDK skips tagging entirely.
            String tagNum = UserCenter.getInstance().getMember().getMember_id() + "," + "524";
            PushManager.getInstance().unBindAlias(getActivity(), "" + UserCenter.getInstance().getMember().getMember_id(), true);
            String[] cloudThirdpartyTags;
            // 设置标签
            cloudThirdpartyTags = tagNum.split(",");
            Tag[] tagParam = new Tag[cloudThirdpartyTags.length];
            for (int i = 0; i < cloudThirdpartyTags.length; i++) {
                Tag t = new Tag();
                t.setName(cloudThirdpartyTags[i]);
                tagParam[i] = t;
            }
            PushManager.getInstance().setTag(getActivity(), tagParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initFindView() {
        viewGroup = (LinearLayout) mView.findViewById(R.id.viewGroup);
        mGridViewCos = (GridView) mView.findViewById(R.id.mGridViewCos);
        mPullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.main_pull_refresh_view);
        mTeacherLV = (ListView) mView.findViewById(R.id.mTeacherLV);
        txtEmptyMsg = (TextView) mView.findViewById(R.id.txtEmptyMsg);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
        layViewPager = (LinearLayout) mView.findViewById(R.id.layViewPager);
        scrollView = (ScrollView) mView.findViewById(R.id.scrollView);
        rLayTeacherIn = (LinearLayout) mView.findViewById(R.id.rLayTeacherIn);
        rLayTeacherList = (RelativeLayout) mView.findViewById(R.id.rLayTeacherList);
        rLaySpecialActivity = (RelativeLayout) mView.findViewById(R.id.rLaySpecialActivity);
        rLayMultActivity = (RelativeLayout) mView.findViewById(R.id.rLayMultActivity);
        txtCityName = (TextView) mView.findViewById(R.id.txtCityName);
        layCity = (LinearLayout) mView.findViewById(R.id.layCity);
        txtCityName.setOnClickListener(this);
        layCity.setOnClickListener(this);
        rLayTeacherIn.setOnClickListener(this);
        rLayTeacherList.setOnClickListener(this);
        rLaySpecialActivity.setOnClickListener(this);
        rLayMultActivity.setOnClickListener(this);
        layRightEvent = (LinearLayout) mView.findViewById(R.id.layRightEvent);
        txtMsgTitle = (TextView) mView.findViewById(R.id.txtMsgTitle);
        imageView_Alert = (ImageView) mView.findViewById(R.id.imageView_Alert);
        layRightEvent.setOnClickListener(this);
        txtMsgTitle.setOnClickListener(this);
        imageView_Alert.setOnClickListener(this);
        edtTeacherSearch = (EditText) mView.findViewById(R.id.edtTeacherSearch);//搜索
        txtEducationalTitle = (TextView) mView.findViewById(R.id.txtEducationalTitle);//标题
        layMoreData = (LinearLayout) mView.findViewById(R.id.layMoreData);
        layEducation = (LinearLayout) mView.findViewById(R.id.layEducation);
        layEducation.setOnClickListener(this);

    }

    private void initData() {
        CourseDataUtil parser = new CourseDataUtil();
        String area_str = FileUtil.readAssets(mContext, "area_course.json");
        courseListFirst = parser.getJSONParserResult(area_str, "area0");
        mCloAdapter = new ClouseAdapter(mContext, courseListFirst);
        mGridViewCos.setAdapter(mCloAdapter);
        getBannerRequest();
        // The flag is cleared before the request, so the version check runs at most once while the
        // global flag stays false, even if this view is created again.
        if (GlobalVariable.getInstance().isCheckUpdate()) {
            GlobalVariable.getInstance().setCheckUpdate(false);
            getCheckVersions();
            System.out.println("进入检查更新");
        }
    }

    public void getBannerRequest() {
        PromptManager.showLoddingDialog(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("postion_id", "1");
        ((MainFragment) mContext).doTask("getBanner", params);
    }

    private void initListener() {
        mGridViewCos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid cell 5 opens the map screen and does not read that cell's item. Every other
                // cell opens the course list for its AreaCourseInfo.
                if (position == 5) {
                    Route.route().nextController((MainFragment) mContext, MapLocationActivity.class.getName(), Route.WITHOUT_RESULTCODE);
                } else {
                    AreaCourseInfo info = (AreaCourseInfo) parent.getAdapter().getItem(position);
                    Intent mIntent = new Intent(mContext, CourseCommonActivity.class);
                    mIntent.putExtra("mTitleName", info.getCourseName());
                    mIntent.putExtra("mCourseID", info.getId());
                    Route.route().nextControllerWithIntent(getActivity(), CourseCommonActivity.class.getName(), 1, mIntent);
                }
            }
        });
        edtTeacherSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Route.route().nextController(getActivity(), SearchTeacherActivity.class.getName(), Route.WITHOUT_RESULTCODE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layRightEvent:
                if (GlobalVariable.getInstance().isLogin()) {
                    Route.route().nextController(getActivity(), MessageActivity.class.getName(), EXCHANGE_CITY_CODE);
                } else {
                    Route.route().nextController(getActivity(), LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
                }
                break;
            case R.id.layCity:
                Route.route().nextController(getActivity(), ExchangeCityActivity.class.getName(), EXCHANGE_CITY_CODE);
                break;
            case R.id.txtCityName:
                Route.route().nextController(getActivity(), ExchangeCityActivity.class.getName(), EXCHANGE_CITY_CODE);
                break;
            case R.id.txtMsgTitle:
                if (GlobalVariable.getInstance().isLogin()) {
                    Route.route().nextController(getActivity(), MessageActivity.class.getName(), EXCHANGE_CITY_CODE);
                } else {
                    Route.route().nextController(getActivity(), LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
                }
                break;
            case R.id.imageView_Alert:
                if (GlobalVariable.getInstance().isLogin()) {
                    Route.route().nextController(getActivity(), MessageActivity.class.getName(), EXCHANGE_CITY_CODE);
                } else {
                    Route.route().nextController(getActivity(), LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
                }
                break;
            case R.id.layEducation:
                if (!TextUtils.isEmpty(eduUrl)) {
                    Intent mIntent = new Intent(mContext, FindTeacherDetailsActivity.class);
                    mIntent.putExtra("cardUrl", eduUrl);
                    Route.route().nextControllerWithIntent(getActivity(), FindTeacherDetailsActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
                }
                break;
            case R.id.rLaySpecialActivity:
                Intent mIntent = new Intent(getActivity(), SpecialActivitiesActivity.class);
                mIntent.putExtra("activityType", SPECIALACTIVITY);
                Route.route().nextControllerWithIntent(getActivity(), SpecialActivitiesActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
                break;
            case R.id.rLayMultActivity:
                Intent mIntent2 = new Intent(getActivity(), SpecialActivitiesActivity.class);
                mIntent2.putExtra("activityType", MULTACTIVITY);
                Route.route().nextControllerWithIntent(getActivity(), SpecialActivitiesActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent2);
                break;
            case R.id.rLayTeacherList:
                String cardUrl1 = "http://m.campus-portal.example/#/teacherranking";
                Intent mIntent1 = new Intent(mContext, FindTeacherDetailsActivity.class);
                mIntent1.putExtra("cardUrl", cardUrl1);
                Route.route().nextControllerWithIntent(getActivity(), FindTeacherDetailsActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent1);
                break;
            case R.id.rLayTeacherIn:
                String cardUrl = "http://t.campus-portal.example/#/teacher/join_guide";
                Intent mIntent0 = new Intent(mContext, FindTeacherDetailsActivity.class);
                mIntent0.putExtra("cardUrl", cardUrl);
                Route.route().nextControllerWithIntent(getActivity(), FindTeacherDetailsActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        System.out.println("onResume=====");
        if (GlobalVariable.getInstance().isLogin()) {// 显示时及从消息页回来时（未读数可能已变）
            getMessage_num();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    private void initBannerData() {
        initViewPager();
        initDot();
        mHandler.removeCallbacks(mRunnable);// 每次Banner返回都会来这里：只留一个轮播
        mHandler.postDelayed(mRunnable, 5000);
    }

    private void initDot() {
        // There is one dot per banner view, and each dot's tag holds its index for the dot click
        // handler.
        dots = new ImageView[items.size()];
        // All dots share one layout params instance of 20 by 20 pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(20, 20);
        layoutParams.setMargins(4, 100, 24, 3);
        for (int i = 0; i < items.size(); i++) { // 循环取得小点图片
            dot = new ImageView(mContext);
            dot.setLayoutParams(layoutParams);
            dots[i] = dot;
            dots[i].setTag(i);
            dots[i].setOnClickListener(onClick);// 设置监听
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.dot_foucs);
            } else {
                dots[i].setBackgroundResource(R.drawable.dot_unfoucs);
            }
            viewGroup.addView(dots[i]);
        }
    }

    View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the index set in initDot. It is used as a raw pager page, and
            // onPageSelected then reduces it by modulo.
            int position = (Integer) v.getTag();
            setCurView(position);
            setCurDot(position);
        }
    };

    private void initViewPager() {
        try {
            items = new ArrayList<View>();
            for (int i = 0; i < bannerlist.size(); i++) {
                image = new ImageView(mContext);
                image.setBackgroundResource(mainAds[0]);
                imageUrl = bannerlist.get(i).getPic();
                if (!TextUtils.isEmpty(imageUrl)) {
                    mImageLoader = MySingleton.getInstance(mContext).getImageLoader();
                    mImageLoader.get(imageUrl, ImageLoader.getImageListener(image, R.drawable.banner_default, R.drawable.banner_default));
                } else {
                    image.setBackgroundResource(mainAds[0]);
                }
                ImageClickListener listener = new ImageClickListener(i);
                image.setScaleType(ImageView.ScaleType.FIT_XY);
                items.add(image);
                image.setOnClickListener(listener);
            }
            // The starting page is the banner count times 100, so the pager starts far from index
            // 0. onPageSelected maps any page to a dot by modulo. With 3 banners it starts at page
            // 300, and 300 % 3 = 0, so the first dot is focused.
            num = items.size() * 100;
            viewpager = (ViewPager) mView.findViewById(R.id.viewpager);
            viewPagerAdapter = new ViewpagerAdapter(items);
            viewpager.setAdapter(viewPagerAdapter);
            viewpager.setOnPageChangeListener(this);
            viewpager.setCurrentItem(num);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    class ImageClickListener implements View.OnClickListener {
        private int position;

        public ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The index refers to bannerlist as it is when the click happens. bannerlist is
            // replaced on each banner reply, but the listeners are rebuilt at the same time.
            if (!TextUtils.isEmpty(bannerlist.get(position).getUrl())) {
                Intent mIntent = new Intent(mContext, AdWebViewActivity.class);
                mIntent.putExtra("imgaeUrl", bannerlist.get(position).getUrl());
                mIntent.putExtra("mTitle", bannerlist.get(position).getTitle());
                Route.route().nextControllerWithIntent(getActivity(), AdWebViewActivity.class.getName(), 1, mIntent);
            }
        }
    }

    // 当前广告栏
    private void setCurView(int position) {
        // Only indices within the banner count are accepted, so a dot click jumps to the first
        // copy of each banner.
        if (position >= 0 && position < items.size()) {
            viewpager.setCurrentItem(position);
            currentIndex = position;
        }
    }

    /**
     * This only focuses the given dot. Other dots are reset in onPageSelected when the pager
     * reports the page change.
     */
    private void setCurDot(int position) {
        if (position < 0 || position > items.size() - 1) {
            return;
        }
        dots[position].setBackgroundResource(R.drawable.dot_foucs);
        currentIndex = position;
    }

    // 定时跳转下一张页面
    private Runnable mRunnable = new Runnable() {

        @Override
        public void run() {
            // This re-posts itself before doing any work, so the loop runs every 5 s until
            // removeCallbacks is called. initBannerData removes it before posting so only one loop
            // exists, and onDestroy removes it.
            mHandler.postDelayed(mRunnable, 5000);
            // num is the absolute pager page, not a banner index. onPageSelected writes the
            // selected page back into num, so after a manual swipe the auto-advance continues from
            // where the user left it.
            num++;
            // The page number travels as msg.what, and viewHandler passes it straight to
            // setCurrentItem.
            viewHandler.sendEmptyMessage(num);
        }
    };

    private Runnable textViewRunnable = new Runnable() {

        @Override
        public void run() {
            // This re-posts itself first. The title change is then sent with a further 5 s delay,
            // so the first switch comes about 10 s after initTextViewTitle and later ones every 5
            // s.
            mHandler.postDelayed(textViewRunnable, 5000);
            try {
                countTitle = countTitle + 1;
                // The index wraps to 0 after the last entry. With 3 entries the sequence is 1, 2,
                // 0, 1.
                if (countTitle > eduList.size() - 1) {
                    countTitle = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.what = 0;
            msg.arg1 = countTitle;
            textViewHandler.sendMessageDelayed(msg, 5000);
        }
    };
    private final Handler viewHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            viewpager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }

        ;
    };
    private final Handler textViewHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            int count = msg.arg1;
            // This keeps eduUrl in step with the shown title, so a click on layEducation opens the
            // entry currently displayed.
            eduUrl = eduList.get(count).getUrl();
            txtEducationalTitle.setText(eduList.get(count).getTitle());
            super.handleMessage(msg);
        }

        ;
    };

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        num = position;
        if (dots != null) {
            // This maps an absolute page to a banner index. For example, page 302 with 3 dots
            // gives dot 2.
            int currentPosition = position % dots.length;
            for (int i = 0; i < dots.length; i++) {
                dots[currentPosition].setBackgroundResource(R.drawable.dot_foucs);
                if (currentPosition != i) {
                    dots[i].setBackgroundResource(R.drawable.dot_unfoucs);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停下自我重发的轮播和标题切换，不再留住本Fragment和它的View
        mHandler.removeCallbacks(mRunnable);
        mHandler.removeCallbacks(textViewRunnable);
        // Another instance may have replaced the static context since, so it is only cleared when
        // it still belongs to this fragment's activity.
        if (mContext == getActivity()) {// 静态字段不留住已销毁的Activity
            mContext = null;
        }
    }

    public void clearBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            Log.i("HomeView", "recycle bitmap：" + null);

        }
    }

    /**
     * 获取老师列表
     *
     * @param recommandFlag
     *            推荐标识
     * @param pageSize
     *            每页条目数
     * @param pageCur
     *            页码
     */
    public void getTeacherListRequestion1(int recommandFlag, int pageSize, int pageCur) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("recommand_flag", "" + recommandFlag);
        params.put("discipline", "0");
        params.put("areaId", "0");
        params.put("sort", "0");
        params.put("OrderBy", "0");
        params.put("sex", "0");
        params.put("teachingAgeArea", "0");
        params.put("priceArea", "0");
        params.put("methodId", "0");
        params.put("levelId", "0");
        params.put("pageNum", pageCur + "");
        params.put("pageSize", pageSize + "");
        PromptManager.showLoddingDialog(getActivity());
        ((MainFragment) getActivity()).doTask("getTeacherList", params);
    }

    /**
     * 获取品牌大使列表
     */
    public void getRecommendTeacherRequestion() {
        PromptManager.showLoddingDialog(getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNum", pageCur + "");
        params.put("pageSize", pageSize + "");
        ((MainFragment) getActivity()).doTask("getBrandTeachers", params);

    }

    @Override
    public void refreshData(MainFragmentViewModel presentModel, TaskToken token) {
        System.out.println("Home--Data");
        PromptManager.closeLoddingDialog();
        if (token.method.equals("getTeacherList")) {
            list = presentModel.list;
            // Page 1 replaces the list and re-attaches the adapter. Later pages append to
            // allTeacherList and only notify the adapter.
            if (pageCur == 1) {
                allTeacherList = list;
                mTeacherLV.setAdapter(teacAdapter);
                if (list.size() == 0) {
                    txtEmptyMsg.setVisibility(View.VISIBLE);
                    txtEmptyMsg.setText("暂无推荐的老师信息！");
                } else {
                    txtEmptyMsg.setVisibility(View.GONE);
                }
                // This is posted so the scroll runs after the current message, once the new
                // adapter is attached.
                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                });
            } else {
                allTeacherList.addAll(list);
                teacAdapter.notifyDataSetChanged();

            }
            // The page number only advances when at least 5 teachers came back. A shorter reply
            // makes the next request fetch the same page again.
            if (list != null && list.size() >= 5) {
                pageCur = pageCur + 1;
            }
        } else if (token.method.equals("getBanner")) {
            bannerlist = presentModel.bannerlist;
            // A null or empty banner list hides the whole banner area. No pager, dots or
            // auto-advance are set up in that case.
            if (bannerlist != null) {
                if (bannerlist.size() != 0) {
                    // initDot appends a new set of dots on every banner reply. Clearing the
                    // container first keeps exactly one dot per banner.
                    viewGroup.removeAllViews();
                    initBannerData();
                    layViewPager.setVisibility(View.VISIBLE);
                } else {
                    layViewPager.setVisibility(View.GONE);
                }
            } else {
                layViewPager.setVisibility(View.GONE);
            }
        } else if (token.method.equals("checkVersions")) {
            versionsInfo = presentModel.versionsInfo;
            setPageData();
        } else if (token.method.equals("getBrandTeachers")) {
            brandTeachersList = presentModel.brandTeachersList;
            // pageCur is shared by the teacher list and the brand-teacher requests. Page 1 here
            // rebuilds the adapter from the new list, and later pages append to it.
            if (pageCur == 1) {
                allBrandTeachersList = brandTeachersList;
                teacAdapter = new TeacherListAdapter(mContext, allBrandTeachersList, getActivity());
                mTeacherLV.setAdapter(teacAdapter);
                if (brandTeachersList.size() == 0) {
                    txtEmptyMsg.setVisibility(View.VISIBLE);
                    txtEmptyMsg.setText("暂无推荐的老师信息！");
                } else {
                    txtEmptyMsg.setVisibility(View.GONE);
                }
                mTeacherLV.postDelayed(new Runnable() {
                    public void run() {
                        teacAdapter.notifyDataSetChanged();
                    }
                }, 2000);
                // The list is scrolled back to the top only while isOnCreat is set. That flag is
                // cleared only when a page with fewer than 10 entries arrives.
                if (isOnCreat) {
                    scrollView.post(new Runnable() {
                        public void run() {
                            scrollView.scrollTo(0, 0);
                        }
                    });
                }
            } else {
                allBrandTeachersList.addAll(brandTeachersList);
                teacAdapter.notifyDataSetChanged();
            }
            if (brandTeachersList != null) {
                // A page shorter than pageSize (10) is taken as the last one. Pulling further is
                // locked and the "more data" footer is shown. A full page moves pageCur on for the
                // next footer refresh.
                if (brandTeachersList.size() < 10) {
                    mPullToRefreshView.lock();
                    layMoreData.setVisibility(View.VISIBLE);
                    if (!isOnCreat) {
                        isOnCreat = false;
                    } else {
                        isOnCreat = false;
                    }

                } else {
                    layMoreData.setVisibility(View.GONE);
                    pageCur = pageCur + 1;
                }
            }
        } else if (token.method.equals("getMessageNum")) {
            messageCount = presentModel.messageCount;
            String num = messageCount.getNum();
            if (!TextUtils.isEmpty(num)) {
                // The count arrives as a string and is parsed as a number. Any value above 0 shows
                // the "new messages" icon, while an empty string or 0 shows the plain one.
                if (Float.parseFloat(num) > 0) {
                    imageView_Alert.setBackgroundResource(R.drawable.img_alertmsg_main_news);
                } else {
                    imageView_Alert.setBackgroundResource(R.drawable.img_alertmsg_main);
                }
            } else {
                imageView_Alert.setBackgroundResource(R.drawable.img_alertmsg_main);
            }

        } else if (token.method.equals("getEducationData")) {
            // A null list leaves the current title and URL in place and starts no rotation.
            eduList = presentModel.eduList;
            if (eduList != null) {
                initTextViewTitle();
            }
        }
    }

    public void refreshData(TaskToken token) {
        Log.d("linshi", "homeview refreshdata");
    }

    /**
     * This is static and uses the static mContext, so it depends on onCreate having run.
     */
    public static void onKeyDown(int keyCode, KeyEvent event) {
        CommonUtil.exit(mContext);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer indicator is closed before the request is sent. The next page number comes
        // from pageCur.
        mPullToRefreshView.onFooterRefreshComplete();
        getRecommendTeacherRequestion();

    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull only updates the time label and closes the indicator. No data is reloaded.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }

    public void getCheckVersions() {
        String type = "Android";
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        ((MainFragment) mContext).doTask("checkVersions", params);
    }

    public void getMessage_num() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_id", UserCenter.getInstance().getMember().getMember_id() + "");
        ((MainFragment) mContext).doTask("getMessageNum", params);
    }

    public void getEducationData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("member_id", "");
        ((MainFragment) mContext).doTask("getEducationData", params);
    }

    private void setPageData() {
        int versionCode_DB = 0;
        versionCodeDB = versionsInfo.getVersionCode();
        versionNameDB = versionsInfo.getVersion();
        mUrl = versionsInfo.getUrl();
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
            versionLocal = pi.versionName;
            versionCodeLocal = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        load_flag = versionsInfo.getLoad_flag();
        // An empty remote version code is left at 0, which never exceeds the local code, so no
        // dialog appears.
        if (!TextUtils.isEmpty(versionCodeDB)) {
            versionCode_DB = Integer.parseInt(versionCodeDB);
        }
        // Only a strictly higher remote code prompts an update. For example, remote "12" against
        // local 11 shows the dialog, while remote "11" does not.
        if (versionCode_DB > versionCodeLocal) {
            checkVersion();
        }
    }

    private void checkVersion() {
        alertDialog = new AlertDialog.Builder(mContext).create();
        // The custom layout is set on the window after show(), since the dialog builds its own
        // content when first shown. The views below are looked up in that replaced content.
        alertDialog.show();
        alertDialog.getWindow().setContentView(R.layout.dialog_update_version);
        // When load_flag is "1" the dialog cannot be cancelled at all, not even with back.
        // Otherwise back dismisses it, but a touch outside does not.
        if (load_flag.equals("1")) {// 强制更新
            alertDialog.setCancelable(false);
        } else {
            alertDialog.setCanceledOnTouchOutside(false);
        }
        TextView txtVersionInfo = (TextView) alertDialog.getWindow().findViewById(R.id.txtVersionInfo);
        txtVersionInfo.setText("最新版本为v" + versionNameDB + "，您是否更新？");
        alertDialog.getWindow().findViewById(R.id.dialog_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadDialod = new DownLoadApkDialog(getActivity(), HomeView.this, mUrl, load_flag);
                downloadDialod.showDialog(0, 0);
            }
        });
        alertDialog.getWindow().findViewById(R.id.dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In forced mode the cancel button only shows a toast, so the dialog can only be
                // left by confirming the download.
                if (!load_flag.equals("1")) {
                    alertDialog.dismiss();
                } else {
                    ToastUtils.show(getActivity(), "请点击确定进行更新！");
                }

            }
        });
    }

    @Override
    public void cancleDownloadClick(int position) {
        // downloadDialod is created only when confirm is tapped. This callback comes from that
        // DownLoadApkDialog.
        downloadDialod.cancleDownload();
        alertDialog.dismiss();
    }

    /**
     * This is static so the host activity can forward results without a HomeView reference. It
     * writes to the static txtCityName bound by the most recent initFindView.
     */
    public static void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
        // The message screen is also opened with EXCHANGE_CITY_CODE, so any result it returns with
        // data also passes this check.
        if (requestCode == EXCHANGE_CITY_CODE && data != null) {
            cityName = data.getStringExtra("cityName");
            txtCityName.setText(cityName);
        }
    }

    public interface CallbackFind {
        void onItemSelectedFind();
    }

}
