/*
 * Builds a home screen with a banner carousel, a course grid read from a bundled JSON asset and a
 * paged teacher list, and runs a one-time version check. Network work goes through the host
 * MainFragment's doTask and returns through refreshData, which branches on the task method.
 * Banners rebuild the pager and dots, teacher pages replace or extend the list, and version info
 * may open an update dialog. A background thread advances a shared AtomicInteger every five
 * seconds and posts it to a Handler that moves the ViewPager. The static mContext must be set in
 * onCreate before onCreateView, since the first requests use it.
 */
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.ClouseAdapter;
import com.mivotec.linshi.adapter.CourseCommonAdapter;
import com.mivotec.linshi.adapter.ViewpagerAdapter;
import com.mivotec.linshi.cache.MySingleton;
import com.mivotec.linshi.common.widget.DownLoadApkDialog;
import com.mivotec.linshi.common.widget.PagerSlidingTabStrip;
import com.mivotec.linshi.common.widget.PullToRefreshView;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.course.BuyCourseActivity;
import com.mivotec.linshi.controller.homepage.AdWebViewActivity;
import com.mivotec.linshi.controller.homepage.CourseCommonActivity;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
import com.mivotec.linshi.model.MainFragmentViewModel;
import com.mivotec.linshi.networkservice.model.AreaCourseInfo;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.linshi.networkservice.model.VersionsInfo;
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

/**
 * The host activity must be a MainFragment. It must also implement CallbackFind, or tapping the
 * sixth grid cell fails its cast.
 */
public class HomeView_bf extends GeneralFragment implements
		ViewPager.OnPageChangeListener, MainFragment.RefreshDataListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
		DownLoadApkDialog.CancleDownloadApkListener {

	/**
	 * Static for the static onKeyDown, and also the target of the doTask casts. It is cleared in
	 * onDestroy only while it is still this fragment's activity.
	 */
	private static Context mContext = null;

	private ImageView[] dots;

	private ImageView image, dot;

	/**
	 * Fallback drawable for banners that have no picture URL.
	 */
	private int[] mainAds = { R.drawable.banner_default };
	/**
	 * Carousel page index, advanced by the carousel thread and posted to viewHandler. It is atomic
	 * because it crosses threads.
	 */
	private AtomicInteger atomicInteger = new AtomicInteger(0);
	/**
	 * Loop guard of the carousel thread. It is volatile so the change made in onDestroy is seen by
	 * that thread.
	 */
	private volatile Boolean isTrue = true;

	private View mView = null;

	private LinearLayout viewGroup;

	private int currentIndex = 0;

	private Thread carousel = null;

	private ViewPager viewpager;

	private ViewpagerAdapter viewPagerAdapter = null;

	private List<View> items;

	private GridView mGridViewCos = null;

	private ClouseAdapter mCloAdapter = null;

	private String[] arrTitles = { "热门话题", "附近活动" };

	private CourseCommonAdapter teacAdapter = null;

	private ListView mTeacherLV = null;

	private PullToRefreshView mPullToRefreshView = null;

	private Button btnLoadMore = null;

	private List<BannerInfo> bannerlist = new ArrayList<BannerInfo>();

	private ImageLoader mImageLoader;

	private String imageUrl = "";

	private PagerSlidingTabStrip pagerSlidingTabs;

	private LinearLayout layViewPager;

	private ViewPager noScrollPager;

	private List<Teacher> courseList = new ArrayList<Teacher>();

	private int pageSize = 10;

	/**
	 * The next teacher page to request; onFooterRefresh sends a page size of 5, not the pageSize
	 * field.
	 */
	private int pageCur = 1;

	private List<Teacher> list = new ArrayList<Teacher>();

	private List<Teacher> allTeacherList = new ArrayList<Teacher>();

	private List<AreaCourseInfo> courseListFirst = new ArrayList<AreaCourseInfo>();

	private TextView txtEmptyMsg = null;

	private ScrollView scrollView = null;

	private VersionsInfo versionsInfo;

	private String versionNameDB = "";

	private String versionLocal = "";

	private String versionCodeDB = "";

	private int versionCodeLocal = 0;

	private String mUrl = "";

	private String load_flag = "";

	private String apkName = "eduClient";

	private DownLoadApkDialog downloadDialod = null;

	private AlertDialog alertDialog = null;

	private boolean isFirstDownload = true;

	public HomeView_bf() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("主页");
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.home_lay, container, false);
		initViews();
		return mView;
	}

	private void initViews() {
		initFindView();
		initData();
		initListener();
	}

	private void initFindView() {
		viewGroup = (LinearLayout) mView.findViewById(R.id.viewGroup);
		mGridViewCos = (GridView) mView.findViewById(R.id.mGridViewCos);
		btnLoadMore = (Button) mView.findViewById(R.id.btnLoadMore);
		mPullToRefreshView = (PullToRefreshView) mView
				.findViewById(R.id.main_pull_refresh_view);
		mTeacherLV = (ListView) mView.findViewById(R.id.mTeacherLV);
		txtEmptyMsg = (TextView) mView.findViewById(R.id.txtEmptyMsg);

		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());

		layViewPager = (LinearLayout) mView.findViewById(R.id.layViewPager);

		scrollView = (ScrollView) mView.findViewById(R.id.scrollView);

	}

	private void initData() {
		CourseDataUtil parser = new CourseDataUtil();
		// Course categories come from the bundled area_course.json, parsed under the key area0, so
		// the grid fills without a network call.
		String area_str = FileUtil.readAssets(mContext, "area_course.json");
		courseListFirst = parser.getJSONParserResult(area_str, "area0");
		mCloAdapter = new ClouseAdapter(mContext, courseListFirst);
		mGridViewCos.setAdapter(mCloAdapter);

		// The banner request runs on every view creation. The version check runs only once,
		// because the global flag is cleared before the request.
		getBannerRequest();
		if (GlobalVariable.getInstance().isCheckUpdate()) {
			GlobalVariable.getInstance().setCheckUpdate(false);
			// 正式检查版本
			getCheckVersions();
			System.out.println("进入检查更新");
		}

	}

	public void getBannerRequest() {
		PromptManager.showLoddingDialog(getActivity());
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Asks for banners with ad_id 1; the answer is handled in the getBanner branch of
		// refreshData.
		params.put("ad_id", "1");
		((MainFragment) mContext).doTask("getBanner", params);
	}

	private void initListener() {

		btnLoadMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Route.route().nextController(getActivity(),
						BuyCourseActivity.class.getName(), 1001);
			}
		});

		mGridViewCos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Position 5, the sixth cell, opens no course page and calls the host's
				// onItemSelectedFind instead.
				if (position == 5) {
					((CallbackFind) mContext).onItemSelectedFind();
				} else {
					AreaCourseInfo info = (AreaCourseInfo) parent
							.getAdapter().getItem(position);
					Intent mIntent = new Intent(mContext,
							CourseCommonActivity.class);
					mIntent.putExtra("mTitleName", info.getCourseName());
					mIntent.putExtra("mCourseID", info.getId());
					// Opened with request code 1, passing the course's name and id.
					Route.route().nextControllerWithIntent(getActivity(),
							CourseCommonActivity.class.getName(), 1, mIntent);
				}
			}
		});

		// 老师item
		mTeacherLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Teacher info = (Teacher) parent.getAdapter().getItem(position);
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, TeacherDetailActivity.class);
				mIntent.putExtra("teacher_id", info.getTeacher_id());
				mIntent.putExtra("member_id", info.getMember_id());
				Route.route().nextControllerWithIntent(getActivity(),
						TeacherDetailActivity.class.getName(),
						Route.WITHOUT_RESULTCODE, mIntent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(getActivity());
	}

	private void initBannerData() {
		initViewPager();
		initDot();
		if (carousel != null) {// 每次Banner返回都会来这里：只开一个轮播线程，onDestroy时停下
			return;
		}
		carousel = new Thread(new Runnable() {
			@Override
			public void run() {
				// The inner check skips a post if the flag dropped between passes. Each pass posts
				// the current index, then advances it and sleeps.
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

	// 轮播下标前进一位，越界时回退 4，然后等待 5 秒
	private void atomicOption() {
		// Example with five pages: index 4 becomes 5, which is above 4, so 4 is subtracted and
		// page 1 shows next. Interrupts during the sleep are swallowed, so only isTrue ends the
		// loop.
		atomicInteger.incrementAndGet();
		if (atomicInteger.get() > items.size() - 1) {
			atomicInteger.getAndAdd(-4);
		}
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
	}

	private void initDot() {
		// One dot per banner page, all sharing one 40 by 40 layout params object. The first dot
		// starts highlighted, and each dot's tag holds its page index for the click listener.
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

	View.OnClickListener onClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The tag set in initDot is the page to jump to.
			int position = (Integer) v.getTag();
			setCurView(position);
			setCurDot(position);

		}

	};

	private void initViewPager() {
		try {
			items = new ArrayList<View>();
			// Each banner becomes an ImageView loaded through the shared Volley ImageLoader, with
			// the default banner as both placeholder and error image. An empty picture URL shows
			// the default directly.
			for (int i = 0; i < bannerlist.size(); i++) {
				image = new ImageView(mContext);
				imageUrl = bannerlist.get(i).getPic();
				if (!TextUtils.isEmpty(imageUrl 
						)) {

					mImageLoader = MySingleton.getInstance(mContext)
							.getImageLoader();
					mImageLoader.get(imageUrl, ImageLoader.getImageListener(
							image, R.drawable.banner_default,
							R.drawable.banner_default));
				} else {
					image.setBackgroundResource(mainAds[0]);
				}

				// The listener keeps the index, not the banner, and reads bannerlist again on each
				// click.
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

	class ImageClickListener implements View.OnClickListener {
		private int position;

		public ImageClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// Banners without a target URL do nothing on click. Otherwise the URL and title open
			// the ad web view with request code 1.
			if (!TextUtils.isEmpty(bannerlist.get(position).getUrl())) {
				Intent mIntent = new Intent(mContext, AdWebViewActivity.class);
				mIntent.putExtra("imgaeUrl", bannerlist.get(position).getUrl());
				mIntent.putExtra("mTitle", bannerlist.get(position).getTitle());
				Route.route().nextControllerWithIntent(getActivity(),
						AdWebViewActivity.class.getName(), 1, mIntent);
			}
		}
	}

	private void setCurView(int position) {
		// Out-of-range positions are ignored instead of being passed to the pager.
		if (position < 0 || position >= items.size()) {
			return;
		}

		viewpager.setCurrentItem(position);
		currentIndex = position;
	}

	private void setCurDot(int position) {
		if (position < 0 || position > items.size() - 1) {
			return;
		}
		dots[position].setBackgroundResource(R.drawable.dotc);
		currentIndex = position;
	}

	// 当滑动状态改变时调用
	@Override
	public void onPageScrollStateChanged(int state) {

	}

	// 当当前页面被滑动时调用
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	// 当新的页面被选中时调用
	@Override
	public void onPageSelected(int pos) {
		// The selected dot gets the current drawable and every other dot the normal one.
		for (int i = 0; i < dots.length; i++) {
			dots[pos].setBackgroundResource(R.drawable.dotc);
			if (pos != i) {
				dots[i].setBackgroundResource(R.drawable.dotn);
			}

		}

	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that
	 * constructs the fragment. The carousel thread only sends the page index as msg.what.
	 */
	private final Handler viewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewpager.setCurrentItem(msg.what);
			super.handleMessage(msg);
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the carousel loop, though the thread may first finish a sleep of up to five
		// seconds.
		isTrue = false;
		if (mContext == getActivity()) {// 静态字段不留住已销毁的Activity
			mContext = null;
		}
	}

	public void clearBitmap(Bitmap bitmap) {
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
			Log.i("HomeView", "recycle bitmap：" + null);
		}
	}

	public void getTeacherListRequestion(int recommandFlag, int pageSize,
			int pageCur) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("recommand_flag", "" + recommandFlag);
		params.put("discipline", "" + "0");
		params.put("areaId", "" + "0");
		params.put("sort", "" + "0");
		params.put("OrderBy", "0");
		params.put("sex", "0");
		params.put("teachingAgeArea", "0");
		params.put("priceArea", "0");
		params.put("methodId", "0");
		params.put("levelId", "0");
		params.put("pageNum", "" + pageCur);
		params.put("pageSize", "" + pageSize);

		PromptManager.showLoddingDialog(getActivity());
		((MainFragment) getActivity()).doTask("getTeacherList", params);
	}

	@Override
	public void refreshData(MainFragmentViewModel presentModel,
			final TaskToken token) {
		// 回调，网络执行完成！
		System.out.println("Home--Data");
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getTeacherList")) {
			list = presentModel.list;
			// Page one uses the returned list object itself and a new adapter, while later pages
			// append to it. The notify is delayed one second, and the scroll to top is posted so
			// it runs after this pass.
			if (pageCur == 1) {
				allTeacherList = list;
				teacAdapter = new CourseCommonAdapter(mContext, allTeacherList, getActivity());
				mTeacherLV.setAdapter(teacAdapter);
				if (list.size() == 0) {
					txtEmptyMsg.setVisibility(View.VISIBLE);
					txtEmptyMsg.setText("暂无推荐的老师信息！");
				} else {
					txtEmptyMsg.setVisibility(View.GONE);
				}
				mTeacherLV.postDelayed(new Runnable() {
					@Override
					public void run() {
						teacAdapter.notifyDataSetChanged();
					}
				}, 1000);
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.scrollTo(0,0);
					}
				});
			} else {
				allTeacherList.addAll(list);
				teacAdapter.notifyDataSetChanged();
				
			}
			// Pages come in fives from onFooterRefresh, so fewer than 5 items leaves pageCur as it
			// is and shows the toast. Example: page 1 with 5 teachers moves pageCur to 2.
			if (list != null) {
				if (list.size() < 5) {
					ToastUtils.show(mContext, "没有最新数据了");
				} else
					pageCur++;
			}

		} else if (token.method.equals("getBanner")) {
			bannerlist = presentModel.bannerlist;
			// Only a non-empty banner list rebuilds the carousel, after the old dots are removed.
			// A null or empty list hides the whole pager area.
			if (null != bannerlist) {
				if (0 != bannerlist.size()) {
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

		} 

	}

	/**
	 * This overload only logs and leaves the view unchanged.
	 */
	public void refreshData(TaskToken token) {
		Log.d("linshi", "homeview refreshdata");
	}

	// 返回键+双击退出
	public static void onKeyDown(int keyCode, KeyEvent event) {

		CommonUtil.exit(mContext);

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer is marked complete before the request starts. Then the next page of five
		// teachers is requested with recommend flag 1.
		mPullToRefreshView.onFooterRefreshComplete();
		int recommandFlag = 1;
		getTeacherListRequestion(recommandFlag, 5, pageCur);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Only the timestamp is refreshed; pull-down sends no request.
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"
				+ Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}

	public interface CallbackFind {
		public void onItemSelectedFind();
	}

	/**
	 * 检查是否最新版本
	 */
	public void getCheckVersions() {
		String type = "Android";
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("type", type);
		((MainFragment) mContext).doTask("checkVersions", params);
	}

	/**
	 * 获取版本更新
	 */
	private void setPageData() {
		// The server version code arrives as a string. An empty value leaves the compared code at
		// 0, so no dialog appears, and a non-numeric value makes parseInt throw.
		versionCodeDB = versionsInfo.getVersionCode();
		versionNameDB = versionsInfo.getVersion();
		mUrl = versionsInfo.getUrl();
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
			versionLocal = pi.versionName;
			// If the package lookup fails, the local values keep their earlier contents, initially
			// 0 and empty.
			versionCodeLocal = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		load_flag = versionsInfo.getLoad_flag();

		int versionCode_DB = 0;
		if (!TextUtils.isEmpty(versionCodeDB)) {
			versionCode_DB = Integer.parseInt(versionCodeDB);
		}

		// Only a strictly newer server code prompts. Example: server "12" against local 11 shows
		// the dialog, while equal codes do not.
		if (versionCode_DB > versionCodeLocal) {
			checkVersion();
		}
	}

	private void checkVersion() {

		// The dialog is shown before the custom layout is set on its window, and its views are
		// then looked up on that window.
		alertDialog = new AlertDialog.Builder(mContext).create();
		alertDialog.show();
		alertDialog.getWindow().setContentView(R.layout.dialog_update_version);

		TextView txtVersionInfo = (TextView) alertDialog.getWindow()
				.findViewById(R.id.txtVersionInfo);
		txtVersionInfo.setText("最新版本为v" + versionNameDB + "，您是否更新？");

		alertDialog.getWindow().findViewById(R.id.dialog_confirm_tv)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Confirm opens the download dialog with the URL and load flag,
						// registering this fragment as its cancel listener.
						downloadDialod = new DownLoadApkDialog(getActivity(),
								HomeView_bf.this, mUrl, load_flag);
						downloadDialod.showDialog(0, 0);

					}
				});
		alertDialog.getWindow().findViewById(R.id.dialog_cancel_tv)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// When load_flag is "1", cancel cannot close the dialog and only repeats
						// the request to confirm.
						if (!load_flag.equals("1")) {// 强制更新
							alertDialog.dismiss();
						} else {
							ToastUtils.show(getActivity(), "请点击确定进行更新！");
						}

					}
				});

	}

	@Override
	public void cancleDownloadClick(int position) {
		// Called back by the download dialog; it stops the download and also closes the update
		// prompt.
		downloadDialod.cancleDownload();
		alertDialog.dismiss();
	}
}
