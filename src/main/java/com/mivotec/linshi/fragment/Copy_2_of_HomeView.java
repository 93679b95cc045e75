/*
 * Home screen fragment with three parts: a grid of area courses parsed from a bundled JSON asset,
 * a looping banner carousel, and a paged teacher list. Banner and teacher data are requested by
 * passing a method name and a parameter map to the hosting MainFragment activity's doTask. The
 * activity later calls refreshData with a view model and a TaskToken, and token.method picks the
 * branch to run. The request code and refreshData share pageCur, which moves forward only after a
 * non-null teacher page arrives.
 */
package com.mivotec.linshi.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.toolbox.ImageLoader;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;
import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.ClouseAdapter;
import com.mivotec.linshi.adapter.TeacherListAdapter;
import com.mivotec.linshi.common.widget.PagerSlidingTabStrip;
import com.mivotec.linshi.common.widget.PullToRefreshView;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.course.BuyCourseActivity;
import com.mivotec.linshi.controller.homepage.AdWebViewActivity;
import com.mivotec.linshi.controller.homepage.CourseCommonActivity;
import com.mivotec.linshi.controller.homepage.MapLocationActivity;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
import com.mivotec.linshi.cyclepager.CycleViewPager;
import com.mivotec.linshi.cyclepager.ViewFactory;
import com.mivotec.linshi.model.MainFragmentViewModel;
import com.mivotec.linshi.networkservice.model.AreaCourseInfo;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.linshi.networkservice.model.Teacher;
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

/**
 * 首页
 */
public class Copy_2_of_HomeView extends GeneralFragment implements MainFragment.RefreshDataListener, PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
    // 布局
    private View mView = null;
    /**
     * Backed by courseListFirst, the "area0" entries read from area_course.json in initData.
     */
    private GridView mGridViewCos = null; // 专区课程
    private ClouseAdapter mCloAdapter = null;
    private Button btnLoadMore = null; // 加载更多
    private ViewPager noScrollPager;
    private PagerSlidingTabStrip pagerSlidingTabs;
    private CycleViewPager cycleViewPager;//广告滚动
    private String[] arrTitles = {"热门话题", "附近活动"};
    private ImageLoader mImageLoader;

    private TeacherListAdapter teacAdapter = null;
    private ListView mTeacherLV = null;
    private PullToRefreshView mPullToRefreshView = null;
    /**
     * Static, so it is shared by every instance. It holds the hosting activity, which is cast to
     * MainFragment for doTask and read by the static onKeyDown. onDestroy clears it.
     */
    private static Context mContext = null;
    public List<Teacher> list;
    /**
     * Replaced by each getBanner response. initialize reads its first and last entries to build
     * the carousel pages.
     */
    private List<BannerInfo> bannerlist = new ArrayList<BannerInfo>();
    private String imageUrl = "";

    private List<Teacher> courseList = new ArrayList<Teacher>();//老师
    private int pageSize = 10;
    /**
     * Next teacher page to request. The value 1 means the first page, which replaces the list
     * instead of appending to it.
     */
    private int pageCur = 1;
    private List<AreaCourseInfo> courseListFirst = new ArrayList<AreaCourseInfo>();

    /**
     * Backs teacAdapter. For the first page it is the list object the model returned, and later
     * pages are appended to that same object.
     */
    public List<Teacher> allTeacherList;

    // 生命周期方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle("主页");
        // Set before onCreateView runs, because initData uses it for the asset read and the
        // adapters.
        mContext = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.home_lay, container, false);
        initViews();
        return mView;
    }

    /**
     * @Description: 初始化view
     */
    private void initViews() {
        // Order matters: the views must be found before initData gives them adapters and before
        // initListener attaches click handlers.
        initFindView();// 初始化视图
        initData();// 初始化控件数据
        initListener();// 初始化控件监听事件
    }

    /**
     * @Description:初始化视图
     */
    private void initFindView() {
        mGridViewCos = (GridView) mView.findViewById(R.id.mGridViewCos);
        btnLoadMore = (Button) mView.findViewById(R.id.btnLoadMore);
        mPullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.main_pull_refresh_view);
        mTeacherLV = (ListView) mView.findViewById(R.id.mTeacherLV);

        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
    }

    /**
     * @Description:初始化控件数据
     */
    private void initData() {
        CourseDataUtil parser = new CourseDataUtil();
        String area_str = FileUtil.readAssets(mContext, "area_course.json");
        // "area0" selects which entry of the parsed JSON fills the grid.
        courseListFirst = parser.getJSONParserResult(area_str, "area0");
        mCloAdapter = new ClouseAdapter(mContext, courseListFirst);
        mGridViewCos.setAdapter(mCloAdapter);

        configImageLoader();// 初始化图片加载器

        getBannerRequest();// 首页banner图请求

    }

    // 存放ImageView
    private List<ImageView> views = new ArrayList<ImageView>();
    private List<BannerInfo> infos1 = new ArrayList<BannerInfo>();

    /**
     * 填充广告轮播页面，首尾各多放一张以便循环
     */
    @SuppressLint("NewApi")
    private void initialize() {

        // Cleared first so that a repeated getBanner response rebuilds the pages instead of adding
        // to them.
        views.clear();
        // A copy of the last banner goes in front and a copy of the first goes at the end. With
        // banners b0, b1 and b2 the pages are b2, b0, b1, b2, b0, five in all.
        views.add(ViewFactory.getImageView(getActivity(), bannerlist.get(bannerlist.size() - 1).getPic()));
        for (int i = 0; i < bannerlist.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), bannerlist.get(i).getPic()));
        }
        views.add(ViewFactory.getImageView(getActivity(), bannerlist.get(0).getPic()));
        // 在加载数据前设置是否循环
        cycleViewPager.setCycle(true);
        // 设置数据
        cycleViewPager.setData(views, bannerlist, mAdCycleViewListener);
        // 设置轮播
        cycleViewPager.setWheel(true);

        // 设置轮播时间5000ms
        cycleViewPager.setTime(5000);
    }

    /**
     * 配置ImageLoder
     */
    private void configImageLoader() {
        // 初始化ImageLoader
        DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.banner_default).showImageForEmptyUri(R.drawable.banner_default)
                .showImageOnFail(R.drawable.banner_default).cacheInMemory(true).cacheOnDisc(true).build();

        // Runs decode threads below normal priority and takes queued tasks last-in-first-out, so
        // the newest request loads first. Disk-cache file names are MD5 hashes of the image URI,
        // and only one size of each image is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getActivity()).defaultDisplayImageOptions(options).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new Md5FileNameGenerator()).tasksProcessingOrder(QueueProcessingType.LIFO).build();
        // Initializes the library's process-wide singleton, so these options become the defaults
        // for every display call that does not pass its own.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**
     * 首页banner请求
     */
    public void getBannerRequest() {
        // The dialog closes in refreshData when the response comes back.
        PromptManager.showLoddingDialog(getActivity());// 打开加载对话框
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("ad_id", "1");
        ((MainFragment) mContext).doTask("getBanner", params);
    }

    /**
     * @Description:初始化控件监听事件
     */
    private void initListener() {

        btnLoadMore.setOnClickListener(new View.OnClickListener() { // 跳到购买课程界面
            @Override
            public void onClick(View v) {
                Route.route().nextController(getActivity(), BuyCourseActivity.class.getName(), 1001);
            }
        });

        mGridViewCos.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 专区课程
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The eighth cell, at position 7, always opens the map screen whatever
                        // course data sits at that position.
                        if (position == 7) {
                            Route.route().nextController((MainFragment) mContext, MapLocationActivity.class.getName(), Route.WITHOUT_RESULTCODE);// 进入地图
                        } else {
                            // Every other cell passes its course name and id to the course screen
                            // as extras.
                            AreaCourseInfo info = (AreaCourseInfo) parent.getAdapter().getItem(position);
                            Intent mIntent = new Intent(mContext, CourseCommonActivity.class);
                            mIntent.putExtra("mTitleName", info.getCourseName());
                            mIntent.putExtra("mCourseID", info.getId());
                            Route.route().nextControllerWithIntent(getActivity(), CourseCommonActivity.class.getName(), 1, mIntent);
                        }
                    }
                }

        );

        mTeacherLV.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 老师列表
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The detail screen receives both the teacher id and the member id of the
                        // tapped row.
                        Teacher info = (Teacher) parent.getAdapter().getItem(position);
                        Intent mIntent = new Intent();
                        mIntent.setClass(mContext, TeacherDetailActivity.class);
                        mIntent.putExtra("teacher_id", info.getTeacher_id());
                        mIntent.putExtra("member_id", info.getMember_id());
                        Route.route().nextControllerWithIntent(getActivity(), TeacherDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
                    }
                }

        );
    }

    // 广告条点击监听
    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(BannerInfo info, int position, View imageView) {
            // Clicks are handled only in cycle mode. The position is moved back by one because
            // page 0 is the extra copy of the last banner, so with 3 banners page 1 maps to
            // bannerlist index 0.
            if (cycleViewPager.isCycle()) {
                position = position - 1;
                // A banner with an empty URL ignores the click.
                if (!TextUtils.isEmpty(bannerlist.get(position).getUrl())) {
                    Intent mIntent = new Intent(mContext, AdWebViewActivity.class);
                    // Passes the banner's link URL, not its picture, under the key "imgaeUrl".
                    mIntent.putExtra("imgaeUrl", bannerlist.get(position).getUrl());
                    mIntent.putExtra("mTitle", bannerlist.get(position).getTitle());
                    Route.route().nextControllerWithIntent(getActivity(), AdWebViewActivity.class.getName(), 1, mIntent);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Analytics session tracking needs this call paired with the onPause call below.
        MobclickAgent.onResume(getActivity());

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points at this fragment's activity, because
        // another instance may have set it since.
        if (mContext == getActivity()) {// 静态字段不留住已销毁的Activity
            mContext = null;
        }
    }

    /**
     * 获取老师列表请求
     * @param recommandFlag
     * @param pageSize
     * @param pageCur
     */
    public void getTeacherListRequestion(int recommandFlag, int pageSize, int pageCur) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Every value is sent as a string. All filters are "0", and only the recommend flag and
        // the paging values change.
        params.put("recommandFlag", recommandFlag + "");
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
        PromptManager.showLoddingDialog(getActivity());// 打开加载对话框
        ((MainFragment) getActivity()).doTask("getTeacherList", params);
    }

    /**
     * @param presentModel
     * @param token
     */
    @Override
    public void refreshData(MainFragmentViewModel presentModel, TaskToken token) {
        // One callback handles every task. Each response closes the loading dialog first, then
        // token.method chooses the branch.
        System.out.println("Home--Data");
        PromptManager.closeLoddingDialog();
        if (token.method.equals("getTeacherList")) {// 获取老师列表
            list = presentModel.list;
            // When pageCur is 1 a new adapter is built. Otherwise the page is appended and the
            // existing adapter is notified. Example: the first 10 teachers set pageCur to 2, and
            // the next footer pull requests page 2.
            if (pageCur == 1) {// 初始
                allTeacherList = list;
                teacAdapter = new TeacherListAdapter(mContext, allTeacherList);
                mTeacherLV.setAdapter(teacAdapter);
            } else {
                allTeacherList.addAll(list);
                teacAdapter.notifyDataSetChanged();
            }
            // pageCur advances only for a non-null list. A page with fewer than 10 teachers shows
            // the no-more-data toast but still advances the counter.
            if (list != null) {
                if (list.size() < 10) {
                    ToastUtils.show(mContext, "没有最新数据了");
                }
                pageCur++;
            }
        } else if (token.method.equals("getBanner")) {
            bannerlist = presentModel.bannerlist;
            // A null or empty banner list leaves the carousel unchanged. initialize needs at least
            // one banner because it reads the first and last entries.
            if (bannerlist != null && bannerlist.size() != 0) {
                initialize();
            }
        }
    }

    /**
     * 接收数据刷新通知，仅记录日志
     */
    public void refreshData(TaskToken token) {
        // This overload only writes a debug log line and updates no view.
        Log.d("linshi", "homeview refreshdata");

    }

    /**
     * Static, and keyCode and event are ignored. Any call exits through CommonUtil using the
     * stored context.
     */
    public static void onKeyDown(int keyCode, KeyEvent event) {
        // Press Back Key
        CommonUtil.exit(mContext);
    }

    /**
     * 上拉加载更多
     * 
     * @param view
     */
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // The footer animation is ended before the request goes out. The page requested is the
        // current pageCur with pageSize 10 and recommend flag 1.
        mPullToRefreshView.onFooterRefreshComplete();
        int recommandFlag = 1;
        getTeacherListRequestion(recommandFlag, pageSize, pageCur);
    }

    /**
     * 下拉刷新
     * 
     * @param view
     */
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A header pull only sets the last-updated text and ends the animation. It sends no data
        // request, so the teacher list and pageCur stay as they are.
        mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
        mPullToRefreshView.onHeaderRefreshComplete();
    }

}
