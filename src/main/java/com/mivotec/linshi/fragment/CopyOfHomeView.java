/*
 * Builds a home screen fragment with a banner carousel, a grid of area courses, a paged teacher
 * list and a pull-to-refresh container. Course grid data is parsed from a bundled asset, while
 * banner and teacher data are requested through the host activity's doTask and delivered back into
 * refreshData, keyed by the task's method name. A banner response rebuilds the pages and indicator
 * dots and starts one background thread that posts page indices to a main-thread Handler every
 * three seconds until onDestroy clears the loop flag. Footer refresh fetches the next page of
 * teachers, and the page counter advances only when a response carries a list.
 */
package com.mivotec.linshi.fragment;

import android.content.Context;
import android.content.Intent;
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.ClouseAdapter;
import com.mivotec.linshi.adapter.TeacherListAdapter;
import com.mivotec.linshi.adapter.ViewpagerAdapter;
import com.mivotec.linshi.cache.MySingleton;
import com.mivotec.linshi.common.widget.PagerSlidingTabStrip;
import com.mivotec.linshi.common.widget.PullToRefreshView;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.course.BuyCourseActivity;
import com.mivotec.linshi.controller.homepage.AdWebViewActivity;
import com.mivotec.linshi.controller.homepage.CourseCommonActivity;
import com.mivotec.linshi.controller.homepage.MapLocationActivity;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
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
import java.util.concurrent.atomic.AtomicInteger;

public class CopyOfHomeView extends GeneralFragment implements ViewPager.OnPageChangeListener,
		MainFragment.RefreshDataListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	/**
	 * Static so that the static onKeyDown can reach it; it holds the host activity, which every
	 * doTask call casts to MainFragment, and onDestroy clears it.
	 */
	private static Context mContext = null;

	// 主页banner
	private ViewPager viewpager;
	private ImageView[] dots;
	private LinearLayout viewGroup;
	private List<View> items;
	private ImageView image;
	private ImageView dot;
	private LinearLayout layViewPager;

	// 分类栏
	private ViewPager noScrollPager;
	private PagerSlidingTabStrip pagerSlidingTabs;

	/**
	 * Fallback background for banner entries whose picture URL is empty.
	 */
	private int[] mainAds = new int[] { R.drawable.banner_default };
	/**
	 * Index of the next banner page to show; written by the carousel thread and read when it posts
	 * messages.
	 */
	private AtomicInteger atomicInteger = new AtomicInteger(0);
	/**
	 * Loop condition of the carousel thread; volatile so the false written by onDestroy on the UI
	 * thread is seen by that thread.
	 */
	private volatile Boolean isTrue = true;
	/**
	 * Stays non-null after the first banner response, so later responses reuse the running thread
	 * instead of starting another.
	 */
	private Thread carousel = null;

	private View mView = null;
	private int currentIndex = 0;
	private ViewpagerAdapter viewPagerAdapter = null;

	// 热门课程
	private GridView mGridViewCos = null;
	private ClouseAdapter mCloAdapter = null;
	private String[] arrTitles = { "热门话题", "附近活动" };

	// 相关导师
	private TeacherListAdapter teacAdapter = null;
	private ListView mTeacherLV = null;
	public List<Teacher> list;
	public List<Teacher> allTeacherList;

	// 刷新
	private PullToRefreshView mPullToRefreshView = null;
	private Button btnLoadMore = null;

	// 广告图片地址
	private List<BannerInfo> bannerlist = new ArrayList<BannerInfo>();
	private String imageUrl = "";

	private ImageLoader mImageLoader;

	// 内容
	private List<Teacher> courseList = new ArrayList<Teacher>();
	/**
	 * Teacher paging state: pageCur is the next page number to request and starts at 1, which
	 * marks the first page in refreshData.
	 */
	private int pageSize = 10;
	private int pageCur = 1;

	/**
	 * Course entries for the "area0" key of the bundled area_course.json, shown in the course
	 * grid.
	 */
	private List<AreaCourseInfo> courseListFirst = new ArrayList<AreaCourseInfo>();

	// viewpager切换
	private final Handler viewHandler = new Handler() {
		// Runs on the looper of the thread that built the fragment, so the carousel thread only
		// ever sends indices and the page change itself happens there.
		public void handleMessage(Message msg) {
			viewpager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		};
	};

	// 小圆点点击监听，切换到对应的页面并设置圆点背景
	View.OnClickListener onClick = new View.OnClickListener() {
		// Each dot's tag holds its index, set in initDot.
		@Override
		public void onClick(View v) {
			int position = (Integer) v.getTag();
			setCurView(position);
			setCurDot(position);
		}
	};

	/**
	 * Stores the activity in the static context before any view setup, since initData and the
	 * click handlers depend on it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("主页");
		mContext = getActivity();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.home_lay, container, false);
		initViews();
		return mView;
	}

	/**
	 * Order matters: views must be found before initData attaches the grid adapter and before
	 * initListener registers click handlers.
	 */
	private void initViews() {
		initFindView();
		initData();
		initListener();
	}

	private void initFindView() {
		viewGroup = (LinearLayout) mView.findViewById(R.id.viewGroup);
		mGridViewCos = (GridView) mView.findViewById(R.id.mGridViewCos);

		btnLoadMore = (Button) mView.findViewById(R.id.btnLoadMore);
		mPullToRefreshView = (PullToRefreshView) mView.findViewById(R.id.main_pull_refresh_view);
		mTeacherLV = (ListView) mView.findViewById(R.id.mTeacherLV);
		layViewPager = (LinearLayout) mView.findViewById(R.id.layViewPager);

		// 刷新
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
	}

	private void initData() {

		CourseDataUtil parser = new CourseDataUtil();
		String area_str = FileUtil.readAssets(mContext, "area_course.json");
		courseListFirst = parser.getJSONParserResult(area_str, "area0");
		mCloAdapter = new ClouseAdapter(mContext, courseListFirst);
		mGridViewCos.setAdapter(mCloAdapter);
		getBannerRequest();

	}

	/**
	 * Shows the loading dialog, which refreshData closes when the "getBanner" result arrives; the
	 * request uses ad_id "1".
	 */
	public void getBannerRequest() {
		PromptManager.showLoddingDialog(getActivity());
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("ad_id", "1");
		((MainFragment) mContext).doTask("getBanner", params);
	}

	/**
	 * The course grid treats position 7 as the map entry and opens MapLocationActivity; any other
	 * position opens CourseCommonActivity with that entry's name and id.
	 */
	private void initListener() {

		btnLoadMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Route.route().nextController(getActivity(), BuyCourseActivity.class.getName(), 1001);

			}
		});

		// 热门课程
		mGridViewCos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				if (position == 7) {
					// 如果是地图位置
					Route.route().nextController((MainFragment) mContext, MapLocationActivity.class.getName(),
							Route.WITHOUT_RESULTCODE);
				} else {
					AreaCourseInfo info = (AreaCourseInfo) parent.getAdapter().getItem(position);
					Intent mIntent = new Intent(mContext, CourseCommonActivity.class);
					mIntent.putExtra("mTitleName", info.getCourseName());
					mIntent.putExtra("mCourseID", info.getId());
					Route.route().nextControllerWithIntent(getActivity(), CourseCommonActivity.class.getName(), 1,
							mIntent);
				}
			}
		});

		// 导师列表条目点击事件
		mTeacherLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Teacher info = (Teacher) parent.getAdapter().getItem(position);

				Intent mIntent = new Intent();
				mIntent.setClass(mContext, TeacherDetailActivity.class);
				mIntent.putExtra("teacher_id", info.getTeacher_id());
				mIntent.putExtra("member_id", info.getMember_id());
				Route.route().nextControllerWithIntent(getActivity(), TeacherDetailActivity.class.getName(),
						Route.WITHOUT_RESULTCODE, mIntent);
			}
		});

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * Called for each non-empty banner response; pages and dots are rebuilt every time, but only
	 * the first call starts the carousel thread.
	 */
	private void initBannerData() {
		initViewPager();
		initDot();
		if (carousel != null) {// 每次Banner返回都会来这里：只开一个轮播线程，onDestroy时停下
			return;
		}
		carousel = new Thread(new Runnable() {
			@Override
			public void run() {
				// Each pass posts the current index and then advances it with a three-second
				// sleep, so pages change about every three seconds until isTrue becomes false.
				while (isTrue) {
					if (isTrue) {
						viewHandler.sendEmptyMessage(atomicInteger.get());
						atomicOption();
					}
				}
			}
		});
		carousel.start();
	}

	/**
	 * Advances the shared index and wraps it back once it passes the last item, then sleeps three
	 * seconds; an interrupt just ends the sleep early.
	 */
	private void atomicOption() {
		atomicInteger.incrementAndGet();
		if (atomicInteger.get() > items.size() - 1) {
			atomicInteger.getAndAdd(-4);
		}
		try {
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Makes one clickable dot per banner page, 40 by 40 pixels with margins 4, 100, 24 and 3; the
	 * first dot starts selected, matching page 0.
	 */
	private void initDot() {
		dots = new ImageView[items.size()];
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(40, 40);
		layoutParams.setMargins(4, 100, 24, 3);

		for (int i = 0; i < items.size(); i++) {
			dot = new ImageView(mContext);
			dot.setLayoutParams(layoutParams);
			dots[i] = dot;
			dots[i].setTag(i);
			dots[i].setOnClickListener(onClick);

			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.dotc);
			} else {
				dots[i].setBackgroundResource(R.drawable.dotn);
			}
			viewGroup.addView(dots[i]);
		}

	}

	/**
	 * Builds one ImageView per banner entry; non-empty picture URLs load through the shared Volley
	 * ImageLoader with the default banner as placeholder and error image.
	 */
	private void initViewPager() {
		try {

			items = new ArrayList<View>();
			for (int i = 0; i < bannerlist.size(); i++) {
				image = new ImageView(mContext);

				imageUrl = bannerlist.get(i).getPic();

				if (!TextUtils.isEmpty(imageUrl)) {
					mImageLoader = MySingleton.getInstance(mContext).getImageLoader();
					mImageLoader.get(imageUrl,
							ImageLoader.getImageListener(image, R.drawable.banner_default, R.drawable.banner_default));
				} else {
					image.setBackgroundResource(mainAds[0]);
				}
				ImageClickListener listener = new ImageClickListener(i);
				image.setScaleType(ImageView.ScaleType.FIT_XY);
				items.add(image);
				image.setOnClickListener(listener);
			}

			viewpager = (ViewPager) mView.findViewById(R.id.viewpager);

			viewPagerAdapter = new ViewpagerAdapter(items);
			viewpager.setAdapter(viewPagerAdapter);
			viewpager.setOnPageChangeListener(this);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Keeps the page index so a click opens AdWebViewActivity with that banner's link URL and
	 * title; banners without a URL ignore clicks.
	 */
	class ImageClickListener implements View.OnClickListener {
		private int position;

		public ImageClickListener(int position) {
			this.position = position;
		}

		public void onClick(View v) {
			if (!TextUtils.isEmpty(bannerlist.get(position).getUrl())) {
				Intent mIntent = new Intent(mContext, AdWebViewActivity.class);
				mIntent.putExtra("imgaeUrl", bannerlist.get(position).getUrl());
				mIntent.putExtra("mTitle", bannerlist.get(position).getTitle());
				Route.route().nextControllerWithIntent(getActivity(), AdWebViewActivity.class.getName(), 1, mIntent);
			}
		}

	}

	// 设置当前view
	private void setCurView(int position) {
		// Indices outside the page list are ignored, so a stale tag cannot move the pager.
		if (position < 0 || position >= items.size()) {
			return;
		}

		viewpager.setCurrentItem(position);
		currentIndex = position;
	}

	// 设置当前的小点的位置
	private void setCurDot(int positon) {
		// Only marks the given dot as selected; onPageSelected, fired by the pager change, is what
		// resets the other dots.
		if (positon < 0 || positon > items.size() - 1) {
			return;
		}
		dots[positon].setBackgroundResource(R.drawable.dotc);

		currentIndex = positon;

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * Marks the selected page's dot as current and every other dot as normal, e.g. selecting page
	 * 2 of 4 leaves dots 0, 1 and 3 unselected.
	 */
	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[position].setBackgroundResource(R.drawable.dotc);
			if (position != i) {
				dots[i].setBackgroundResource(R.drawable.dotn);
			}
		}

	}

	/**
	 * Clearing isTrue lets the carousel thread leave its loop after its current sleep.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		isTrue = false;
		if (mContext == getActivity()) {// 静态字段不留住已销毁的Activity
			mContext = null;
		}
	}

	/**
	 * 回收BitMap
	 */
	public void clearBitmap(Bitmap bitmap) {

		// Recycles only a live bitmap, so a null or already recycled bitmap is skipped.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			Log.i("HomeView", "recycle bitmap：" + null);
		}

	}

	/**
	 * Requests one page of teachers with every filter set to "0"; only the recommend flag, page
	 * number and page size vary. The result arrives in refreshData under "getTeacherList".
	 */
	public void getTeacherListRequestion(int recommandFlag, int pageSize, int pageCur) {

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("recommandFlag", recommandFlag + "");// 导师推荐标识符
		params.put("discipline", "0");// 科目
		params.put("areaId", "0");// 地区
		params.put("sort", "0");// 排序方式
		params.put("OrderBy", "0");// 排序顺序
		params.put("sex", "0");// 性别
		params.put("teachingAgeArea", "0");// 工作年限
		params.put("priceArea", "0");// 价格区域
		params.put("methodId", "0");// 上门方式
		params.put("levelId", "0");// 年级
		params.put("pageNum", pageCur + "");// 当前页码
		params.put("pageSize", pageSize + "");// 当前页面所有纪录数

		PromptManager.showLoddingDialog(getActivity());
		((MainFragment) getActivity()).doTask("getTeacherList", params);
	}

	/**
	 * Dispatches on the task's method name and closes the loading dialog opened by the request.
	 */
	@Override
	public void refreshData(MainFragmentViewModel presentModel, TaskToken token) {
		System.out.println("Home--Data");
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getTeacherList")) {
			list = presentModel.list;

			// Page 1 replaces the list and adapter; later pages append in place. For example, a
			// first reply of 10 teachers sets the adapter and moves pageCur to 2, and a second
			// reply of 4 is appended, shows the "no more data" toast and moves pageCur to 3.
			if (pageCur == 1) {
				allTeacherList = list;
				teacAdapter = new TeacherListAdapter(mContext, allTeacherList);
				mTeacherLV.setAdapter(teacAdapter);
			} else {
				allTeacherList.addAll(list);
				teacAdapter.notifyDataSetChanged();
			}

			if (list != null) {
				if (list.size() < 10) {
					ToastUtils.show(mContext, "没有最新数据了");
				}
				pageCur++;
			}
		} else if (token.method.equals("getBanner")) {
			// A null or empty banner list hides the banner area; otherwise old dots are removed
			// before initBannerData adds new ones, so repeated responses do not stack dots.
			bannerlist = presentModel.bannerlist;
			if (bannerlist != null) {
				if (bannerlist.size() != 0) {
					viewGroup.removeAllViews();
					initBannerData();
					layViewPager.setVisibility(View.VISIBLE);
				} else {
					layViewPager.setVisibility(View.GONE);
				}
			} else {
				layViewPager.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * Only logs the call.
	 */
	public void refreshData(TaskToken token) {
		Log.d("linshi", "homeview refreshdata");
	}

	/**
	 * Static, so it works through the static context, which onDestroy may already have set to
	 * null.
	 */
	public static void onKeyDown(int keyCode, KeyEvent event) {

		CommonUtil.exit(mContext);
	}

	/**
	 * Ends the footer animation right away and asks for page pageCur with recommend flag 1;
	 * pageCur only moves forward when the response arrives.
	 */
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		mPullToRefreshView.onFooterRefreshComplete();

		int recommandFlag = 1;
		getTeacherListRequestion(recommandFlag, pageSize, pageCur);

	}

	/**
	 * Stamps the update time and ends the header animation; no data is requested here.
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		mPullToRefreshView.onHeaderRefreshComplete("更新于:" + Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}
}
