/*
 * Shows a paged list of teachers for one course category, taken from the intent extras
 * "mTitleName" and "mCourseID", and lets the user narrow it by subject, teaching area and class
 * method. onCreate reads the extras and loads the category tree from the asset "area_course.json".
 * It fills the title dropdown with the other first-level categories, then requests page 1. Each
 * filter control first rebuilds menuList and then opens a shared filter popup; picking an item
 * sets one filter string, resets pageCur to 1 and requests again. refreshData takes the result
 * from the bound view model: page 1 replaces the adapter, later pages are appended, and a page
 * shorter than 10 stops further loading.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.CourseCommonAdapter;
import com.mivotec.linshi.adapter.CourseFilterMenuAdapter;
import com.mivotec.linshi.adapter.CourseMenuAdapter;
import com.mivotec.linshi.common.widget.OnRefreshListener;
import com.mivotec.linshi.common.widget.RefreshListView;
import com.mivotec.linshi.model.CourseCommonViewModel;
import com.mivotec.linshi.networkservice.model.AreaCourseInfo;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CourseDataUtil;
import com.mivotec.taco.utils.FileUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements OnRefreshListener for the list's pull-down and load-more callbacks, and
 * OnClickListener for the six filter controls wired in initFindView.
 */
public class CourseCommonActivity extends CommonBaseActivity implements
		OnRefreshListener, View.OnClickListener {
	private Context mContext = null;// 当前activity对象
	private TextView txtHeadTitle = null;// 导航标题
	private ImageButton imgBtn_return = null;// 退出按钮
	private LinearLayout layBtn_return = null;// 返回按钮整个布局
	private String mTitleName = "";// 导航标题
	private String mCourseID = "";// 类别id
	private CourseCommonAdapter cosAdapter = null;// 课程列表的适配器

	private RefreshListView courseListView = null;// 课程列表
	private GridView courseGridView = null;
	private PopupWindow popupWindow = null;// 课程类别菜单
	private GridView mGridViewMenu = null;// 课程类型列表
	private CourseMenuAdapter menuAdapter = null;
	/**
	 * True means the title arrow points down; each title tap flips it, and every path that closes
	 * the title popup sets it back to true.
	 */
	private boolean isPpoUp = true;// popWindow默认未开启，点击向下图标
	private ImageView imgHeadTag = null;// 导航上的向下图标
	/**
	 * Holds only the latest page returned by the view model; allTeacherList is the accumulated
	 * list the adapter actually shows.
	 */
	public List<Teacher> teacherList = new ArrayList<Teacher>();// 教师列表集合
	public List<Teacher> allTeacherList = new ArrayList<Teacher>();
	/**
	 * pageCur is the next page to request; refreshData advances it only after a full page arrives.
	 */
	private int pageSize = 10;// 分页查询时每页的个数 number类型
	private int pageCur = 1;// 分页查询时候的页码 number 类型

	/**
	 * Filled from the "area0" key of the asset; courseListSecond is keyed by first-level id and
	 * filled from "area1".
	 */
	private List<AreaCourseInfo> courseListFirst = new ArrayList<AreaCourseInfo>();// 课程一级类别
	private HashMap<String, List<AreaCourseInfo>> courseListSecond = new HashMap<String, List<AreaCourseInfo>>();// 课程二级类别
	private HashMap<String, List<AreaCourseInfo>> courseListThird = new HashMap<String, List<AreaCourseInfo>>();// 课程三级类别
	private List<AreaCourseInfo> courseMenuList = new ArrayList<AreaCourseInfo>();// 课程菜单类型

	private static String arrMenu[] = { "学前", "小学", "初中", "高中", "艺术", "体育" };
	private static String arrAllMenu[] = { "学前", "小学", "初中", "高中", "艺术", "体育",
			"兴趣" };

	private String orderBy = "";
	private String areaName = "";
	private String disciplineName = "";
	private String sortType = "";
	private String sex = "";
	private String teaching_age_area = "";
	private String price_area = "";
	private int recommandFlag = 0;
	private int distance = 0;

	private String sexId = "";

	private String schoolAgeID = "";

	private String teacherRankID = "";
	private String teachType1 = "";
	private String priceRange = "";
	private String classType = "";

	private TextView txtEmptyMsg = null;

	private PopupWindow coursePopupWindow;
	private CourseFilterMenuAdapter filterMenuAdapter = null;

	private ListView mListViewMenu;

	/**
	 * Rebuilt by getCourseData, getClassAreaData or getClassTypeData just before the filter popup
	 * opens, which builds its adapter over this list.
	 */
	private List<AreaCourseInfo> menuList = null;
	private LinearLayout layMenuLeft;
	private ToggleButton toggleButtonLeft;
	private LinearLayout layMenuMid;
	private ToggleButton toggleButtonMid;
	private LinearLayout layMenuRight;
	private ToggleButton toggleButtonRight;

	/**
	 * Tells the filter popup's item handler which filter string receives the picked item.
	 */
	private int clickType = 1;// 1为左侧菜单选项。2为中间菜单选项。3为上课方式选项

	/**
	 * Gates onLoadingMore; cleared after an empty or short page, and set again on every filter
	 * click so a new filter can page.
	 */
	private boolean isLoadingMore = true;// 是否允许加载；

	private CourseCommonViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initFindView must run before initData, which writes txtHeadTitle. The request comes last
		// because it sends mTitleName as the course category.
		setContentView(R.layout.coursecommon_lay);
		mContext = this;// 获取当前activity对象
		// 获取其他页面传递过来的数据
		Intent mIntent = getIntent();
		mTitleName = mIntent.getStringExtra("mTitleName");
		// mCourseID must be supplied, since initData and getCourseData call equals on it.
		mCourseID = mIntent.getStringExtra("mCourseID");
		// 初始化控件
		initFindView();
		initData();
		initListener();
		// 从后台获取老师列表数据
		getTeacherListRequestion(recommandFlag, pageSize, pageCur);
	}

	private void initFindView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		courseListView = (RefreshListView) findViewById(R.id.courseListView);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		imgHeadTag = (ImageView) findViewById(R.id.imgHeadTag);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);

		layMenuLeft = (LinearLayout) findViewById(R.id.layMenuLeft);
		toggleButtonLeft = (ToggleButton) findViewById(R.id.toggleButtonLeft);
		layMenuMid = (LinearLayout) findViewById(R.id.layMenuMid);
		toggleButtonMid = (ToggleButton) findViewById(R.id.toggleButtonMid);
		layMenuRight = (LinearLayout) findViewById(R.id.layMenuRight);
		toggleButtonRight = (ToggleButton) findViewById(R.id.toggleButtonRight);

		// Tapping either the whole menu layout or its toggle button lands in the same onClick
		// case.
		layMenuLeft.setOnClickListener(this);
		toggleButtonLeft.setOnClickListener(this);
		layMenuMid.setOnClickListener(this);
		toggleButtonMid.setOnClickListener(this);
		layMenuRight.setOnClickListener(this);
		toggleButtonRight.setOnClickListener(this);

		toggleButtonLeft.setText("教学科目");
		toggleButtonMid.setText("授课区域");
		toggleButtonRight.setText("上课方式");

	}

	/**
	 * 初始化标题内容
	 */
	private void initData() {
		txtHeadTitle.setText(mTitleName);
		// Replaces courseListFirst before the loop reads it. The loop then copies every
		// first-level category except the current one, so with 7 entries and one match the title
		// menu holds 6.
		getaddressinfo();
		for (int i = 0; i < courseListFirst.size(); i++) {
			if (!mCourseID.equals(courseListFirst.get(i).getId())) {
				AreaCourseInfo info = new AreaCourseInfo();
				info.setCourseName(courseListFirst.get(i).getCourseName());
				info.setId(courseListFirst.get(i).getId());
				courseMenuList.add(info);
			}
		}
	}

	private void initListener() {
		txtHeadTitle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getPopupWindow closes the popup if it is showing, otherwise builds a new one;
				// the arrow flip below follows each tap.
				getPopupWindow(v);
				if (isPpoUp) {
					imgHeadTag
							.setBackgroundResource(R.drawable.img_head_pullup);// 开启popwindow则向上
					isPpoUp = false;
				} else {
					imgHeadTag
							.setBackgroundResource(R.drawable.img_head_pulldown);// 默认向下
					isPpoUp = true;
				}
			}
		});
		imgBtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dismissPopupWindow closes the title popup when one exists, otherwise finishes
				// the activity, so the return button does both jobs.
				imgHeadTag
						.setBackgroundResource(R.drawable.img_head_pulldown);// 关闭popwindow则向下
				dismissPopupWindow();
			}
		});
		layBtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				imgHeadTag
						.setBackgroundResource(R.drawable.img_head_pulldown);// 关闭popwindow则向下
				dismissPopupWindow();
			}
		});

		/**
		 * 点击列表项，进行item点击的单列监听
		 */
		courseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Teacher info = (Teacher) parent.getAdapter()
						.getItem(position);
				Intent mIntent = new Intent();
				mIntent.setClass(mContext, TeacherDetailActivity.class);
				mIntent.putExtra("teacher_id", info.getTeacher_id());
				mIntent.putExtra("mTitleName", mTitleName);
				// Opens the teacher detail screen with the tapped teacher's id and the current
				// title, without waiting for a result.
				Route.route().nextControllerWithIntent(
						CourseCommonActivity.this,
						TeacherDetailActivity.class.getName(),
						Route.WITHOUT_RESULTCODE, mIntent);

			}
		});
	}

	/**
	 * 初始化课程小类别列表
	 */
	protected void initPopuptWindow(View v) {
		// 获取自定义布局文件的视图

		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.popupwindow_course_menu, null, false);
		// Full-screen popup with a transparent background. Not focusable, so the title bar keeps
		// getting taps and can close it again.
		popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable cd = new ColorDrawable(
				android.graphics.Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.setFocusable(false);// 响应导航栏菜单
		popupWindow.setOutsideTouchable(false);
		// 如果不设置 popupWindow 的背景，是无法被取消的

		popupWindow.showAsDropDown(v);// 在textview的下方显示
		popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		popupWindow.update();
		mGridViewMenu = (GridView) popupWindow_view
				.findViewById(R.id.mGridViewMenu);

		// The adapter reads courseMenuList itself, so the list must be built before the popup
		// opens.
		menuAdapter = new CourseMenuAdapter(mContext, courseMenuList);
		mGridViewMenu.setAdapter(menuAdapter);
		// A touch outside the popup closes it and consumes the event; the field stays non-null, so
		// the next title tap rebuilds it.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isOut = false;
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					popupWindow.dismiss();
					isOut = true;
				}
				return isOut;
			}

		});

		mGridViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String strCourse_category = txtHeadTitle.getText().toString();

				AreaCourseInfo infodata = (AreaCourseInfo) parent.getAdapter()
						.getItem(position);
				// Rebuilds the dropdown without the newly chosen category, so the one left behind
				// comes back into the menu.
				mCourseID = infodata.getId();
				courseMenuList.clear();
				for (int i = 0; i < courseListFirst.size(); i++) {
					if (!mCourseID.equals(courseListFirst.get(i).getId())) {
						AreaCourseInfo info = new AreaCourseInfo();
						info.setCourseName(courseListFirst.get(i)
								.getCourseName());
						info.setId(courseListFirst.get(i).getId());
						courseMenuList.add(info);
					}
				}
				toggleButtonLeft.setText("科目");
				toggleButtonMid.setText("授课区域");
				toggleButtonRight.setText("上课方式");

				popupWindow.dismiss();
				// Clearing the reference makes the next title tap build a fresh popup over the
				// rebuilt courseMenuList.
				popupWindow = null;
				imgHeadTag
						.setBackgroundResource(R.drawable.img_head_pulldown);// 默认向下
				isPpoUp = true;
				txtHeadTitle.setText(infodata.getCourseName());// 更新导航标题
				// mTitleName is sent as course_category, so this change decides what the next
				// request returns.
				mTitleName = infodata.getCourseName();

				// 重置筛选条件
				disciplineName = "";
				// Every filter is cleared because subjects depend on the category, and paging
				// restarts at 1 so the new list replaces the old one.
				orderBy = "";
				areaName = "";// 课程区域
				sortType = "";
				sex = "";
				teaching_age_area = "";
				price_area = "";
				pageCur = 1;
				classType = "";

				getTeacherListRequestion(recommandFlag, pageSize, pageCur);
			}
		});

	}

	/**
	 * 显示PopupWindow
	 */
	private void getPopupWindow(View v) {
		// A popup that exists but is not showing, for example after an outside touch, is treated
		// like a missing one and rebuilt.
		if (null != popupWindow) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			} else {

				initPopuptWindow(v);
			}
		} else {
			initPopuptWindow(v);
		}

	}

	protected void initFilterPopuptWindow(View v) {
		// 获取自定义布局文件的视图

		View popupWindow_view = getLayoutInflater().inflate(
				R.layout.popupwindow_filter_menu, null, false);
		coursePopupWindow = new PopupWindow(popupWindow_view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.white));
		coursePopupWindow.setBackgroundDrawable(cd);
		// Focusable, unlike the title popup, so list taps and the back key go to this popup while
		// it is open.
		coursePopupWindow.setFocusable(true);// 响应导航栏菜单
		coursePopupWindow.setOutsideTouchable(false);
		// 如果不设置 popupWindow 的背景，是无法被取消的

		coursePopupWindow.showAsDropDown(v);// 在控件的下方显示
		coursePopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
		coursePopupWindow.update();
		mListViewMenu = (ListView) popupWindow_view
				.findViewById(R.id.mListViewMenu);

		// Shows whichever menu onClick just put in menuList.
		filterMenuAdapter = new CourseFilterMenuAdapter(mContext, menuList);
		mListViewMenu.setAdapter(filterMenuAdapter);
		coursePopupWindow.setTouchInterceptor(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean isOut = false;
				if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					coursePopupWindow.dismiss();
					isOut = true;
				}
				return isOut;
			}

		});

		mListViewMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				String strCourse_category = txtHeadTitle.getText().toString();

				AreaCourseInfo infodata = (AreaCourseInfo) parent.getAdapter()
						.getItem(position);

				coursePopupWindow.dismiss();
				coursePopupWindow = null;
				imgHeadTag
						.setBackgroundResource(R.drawable.img_head_pulldown);// 默认向下
				isPpoUp = true;

				// The picked name goes to the filter matching clickType. "全部" becomes the empty
				// string so no filter is sent, while the toggle still shows "全部".
				if (clickType == 1) {

					toggleButtonLeft.setText(infodata.getCourseName());
					disciplineName = infodata.getCourseName();
					if (disciplineName.equals("全部")) {
						disciplineName = "";
					}

				} else if (clickType == 2) {

					areaName = infodata.getCourseName();
					if (areaName.equals("全部")) {
						areaName = "";
					}

					toggleButtonMid.setText(infodata.getCourseName());
				} else if (clickType == 3) {
					classType = infodata.getCourseName();// 上课方式
					if (classType.equals("全部")) {
						classType = "";
					}
					toggleButtonRight.setText(infodata.getCourseName());
				}
				// Only sorting fields are reset, so choosing an area keeps a subject already
				// chosen. Paging restarts at page 1.
				orderBy = "";
				sortType = "";
				sex = "";
				teaching_age_area = "";
				price_area = "";
				pageCur = 1;

				getTeacherListRequestion(recommandFlag, pageSize, pageCur);
			}
		});

	}

	/**
	 * 显示PopupWindow
	 */
	private void getFilterPopupWindow(View v) {
		if (null != coursePopupWindow) {
			if (coursePopupWindow.isShowing()) {
				// Only dismisses and keeps the reference, so the next tap finds it not showing and
				// builds a new popup over the current menuList.
				coursePopupWindow.dismiss();
			} else {
				initFilterPopuptWindow(v);
			}
		} else {
			initFilterPopuptWindow(v);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed: it closes the title popup if open, otherwise finishes the screen.
		// Other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dismissPopupWindow();
			imgHeadTag.setBackgroundResource(R.drawable.img_head_pulldown);// 关闭popwindow则向下
			isPpoUp = true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	private void dismissPopupWindow() {
		if (popupWindow != null) {// 若不为空说明弹出PopupWindow则收回
			popupWindow.dismiss();
			popupWindow = null;
			imgHeadTag.setBackgroundResource(R.drawable.img_head_pulldown);// 关闭popwindow则向下
			isPpoUp = true;
		} else {
			finish();
		}
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();

		// refreshData reads presentModel.list, so this binding must happen before the first result
		// arrives.
		presentModel = (CourseCommonViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// Closes the loading dialog that getTeacherListRequestion opened, whatever method the
		// token names.
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getTeacherList")) {
			if (null != teacherList && teacherList.size() > 0) {
				// Empties the previous page's list before taking the new one; the shown rows
				// survive because allTeacherList holds its own copy.
				teacherList.clear();
			}
			teacherList = presentModel.list;
			// Trace with pageSize 10: page 1 brings 10 rows, which makes a new adapter and sets
			// pageCur to 2. Page 2 brings 4 rows, which are appended for 14 in all; the toast
			// shows, loading stops and pageCur stays 2.
			if (pageCur == 1) {

				allTeacherList = new ArrayList<Teacher>(teacherList);// 下一页到来时 teacherList 会被清空
				cosAdapter = new CourseCommonAdapter(mContext, allTeacherList,
						this);
				courseListView.setAdapter(cosAdapter);
				courseListView.setOnRefreshListener(this);
				// An empty first page shows the empty message, and the check below also shows the
				// no-more toast, since 0 is less than 10.
				if (teacherList.size() == 0) {
					txtEmptyMsg.setVisibility(View.VISIBLE);
					txtEmptyMsg.setText("暂无教师信息！");
					isLoadingMore = false;
				} else {
					txtEmptyMsg.setVisibility(View.GONE);
				}
				// Refreshes the adapter once more 2000 ms after it is attached.
				courseListView.postDelayed(new Runnable() {
					@Override
					public void run() {
						// 延迟后刷新列表
						cosAdapter.notifyDataSetChanged();

					}
				}, 2000);
			} else {

				allTeacherList.addAll(teacherList);

				cosAdapter.notifyDataSetChanged();
			}
			if (null != teacherList) {
				// Compares with a fixed 10, matching the default pageSize; a full page means more
				// may exist.
				if (teacherList.size() < 10) {
					ToastUtils.show(mContext, "没有更多数据了");
					isLoadingMore = false;
				} else {
					isLoadingMore = true;
					pageCur++;
				}
			}
			// Hides the load-more footer the list showed while fetching.
			courseListView.hideFooterView();
		}
	}

	/**
	 * 从后台获取老师列表数据
	 * 
	 * @param recommandFlag  int  是否推荐
	 * @param pageSize  int 分页查询时每页的个数
	 * @param pageCur  int 是分页查询时候的页码
	 */
	public void getTeacherListRequestion(int recommandFlag, int pageSize,
			int pageCur) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Numbers are sent as strings through concatenation, for example recommandFlag 0 becomes
		// "0".
		params.put("recommand_flag", recommandFlag + "");// 1为推荐
		params.put("discipline", disciplineName);// 教学科目
		params.put("area", areaName);// 课程区域
		params.put("sort", sortType);
		params.put("order_by", orderBy);// 排序方式
		params.put("sex", sexId);// 性别
		params.put("teaching_age", schoolAgeID);// 教龄
		params.put("teacher_type", teacherRankID);// 教师类型
		params.put("price_range", priceRange);// 费用区间
		params.put("class_method", classType);
		params.put("pageNum", pageCur + "");// 分页查询时候的页码
		params.put("pageSize", pageSize + "");// 分页查询时每页的个数
		params.put("course_category", mTitleName);// 课程类别
		params.put("distance", distance + "");// 距离范围

		PromptManager.showLoddingDialog(mContext);
		// The name "getTeacherList" is what refreshData matches in token.method to handle the
		// reply.
		doTask("getTeacherList", params);
	}

	private void getaddressinfo() {
		try {
			// If reading or parsing fails, the lists keep their earlier contents (empty at start),
			// so the title menu is empty and getCourseData finds no match.
			CourseDataUtil parser = new CourseDataUtil();
			String area_str = FileUtil
					.readAssets(mContext, "area_course.json");
			courseListFirst = parser.getJSONParserResult(area_str,
					"area0");// 课程数据第一级
			courseListSecond = parser.getJSONParserResultArray(area_str,
					"area1");// 课程数据第二级
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onDownPullRefresh() {
		// Pull-down only hides the header; it does not reload the list.
		courseListView.hideHeaderView();
	}

	@Override
	public void onLoadingMore() {
		// Asks for pageCur, already advanced by refreshData; once loading is off, the footer is
		// just hidden.
		if (isLoadingMore) {
			getTeacherListRequestion(recommandFlag, pageSize, pageCur);
		} else {
			courseListView.hideFooterView();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Starts the Umeng analytics session for this screen; onPause ends it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onClick(View v) {
		// Any filter click re-enables paging, because the filtered result will start again at page
		// 1.
		isLoadingMore = true;
		switch (v.getId()) {
		case R.id.layMenuLeft:
			courseListView.unlock();
			clickType = 1;
			getCourseData();
			getFilterPopupWindow(v);
			break;
		case R.id.toggleButtonLeft:

			clickType = 1;
			getCourseData();

			getFilterPopupWindow(v);
			break;
		case R.id.layMenuMid:// 授课区域
			clickType = 2;
			getClassAreaData();
			getFilterPopupWindow(v);
			break;
		case R.id.toggleButtonMid:// 授课区域
			clickType = 2;
			getClassAreaData();
			getFilterPopupWindow(v);
			break;
		case R.id.layMenuRight:// 上课方式
			clickType = 3;
			getClassTypeData();// 上课方式
			getFilterPopupWindow(v);
			break;
		case R.id.toggleButtonRight:// 上课方式
			clickType = 3;
			getClassTypeData();// 上课方式
			getFilterPopupWindow(v);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取上课方式列表
	 */
	private void getClassTypeData() {
		menuList = new ArrayList<AreaCourseInfo>();
		// Ids are "300" followed by the index, so j 0 gives "3000" and j 12 gives "30012"; the
		// area menu uses "200" the same way.
		for (int j = 0; j < CourseDataUtil.arrClassType.length; j++) {
			AreaCourseInfo info = new AreaCourseInfo();
			info.setCourseName(CourseDataUtil.arrClassType[j]);
			info.setId("300" + j);
			menuList.add(info);
		}
	}

	/**
	 * 获取区域列表数据
	 */
	private void getClassAreaData() {
		menuList = new ArrayList<AreaCourseInfo>();
		for (int j = 0; j < CourseDataUtil.arrAreasOpen.length; j++) {
			AreaCourseInfo info = new AreaCourseInfo();
			info.setCourseName(CourseDataUtil.arrAreasOpen[j]);
			info.setId("200" + j);
			menuList.add(info);
		}
	}

	/**
	 * 获取课程列表
	 * 
	 */
	private void getCourseData() {
		menuList = new ArrayList<AreaCourseInfo>();
		// menuList stays empty unless mCourseID is a first-level id; when it is, the menu is that
		// category's second-level list.
		for (int j = 0; j < courseListFirst.size(); j++) {
			if (mCourseID.equals(courseListFirst.get(j).getId())) {
				menuList = getCourseData(courseListSecond, mCourseID);
			}
		}
	}

	/**
	 * 获取二级、三级课程类型
	 * 
	 * @param courseHashMap
	 * @param keyCode
	 */
	public List<AreaCourseInfo> getCourseData(
			HashMap<String, List<AreaCourseInfo>> courseHashMap, String keyCode) {
		// The map must contain keyCode; if the lookup returns null, the size call in the loop
		// throws.
		if (menuList.size() > 0) {
			menuList.clear();
		}
		if (menuList.size() > 0) {
			menuList.clear();
		}
		menuList = new ArrayList<AreaCourseInfo>();
		List<AreaCourseInfo> subCourseList = new ArrayList<AreaCourseInfo>();
		subCourseList = courseHashMap.get(keyCode);

		// Copies each entry into a new object, so later edits to the menu leave the parsed map
		// untouched. The result is also stored in the menuList field.
		for (int i = 0; i < subCourseList.size(); i++) {
			AreaCourseInfo info = new AreaCourseInfo();
			info.setCourseName(subCourseList.get(i).getCourseName());
			info.setId(subCourseList.get(i).getId());
			menuList.add(info);
		}
		return menuList;
	}

}
