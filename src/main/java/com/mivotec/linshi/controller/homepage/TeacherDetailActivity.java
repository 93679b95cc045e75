/*
 * Shows one teacher's profile page. It reads the teacher id from the launching intent and sends
 * the detail and weekly timetable requests from onCreate. refreshData then fills the views as each
 * named task result arrives in the view model. The follow state is looked up from onResume once
 * the user is logged in, is not looked up again after a successful lookup, and is changed by
 * follow and unfollow requests that need a login first. Course taps and the trial-lesson button
 * pass teacher and course fields to other screens through intents, and the loaded course list is
 * also published through a static field.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.controller.AllEvaluateActivity;
import com.mivotec.linshi.adapter.AchiecementsAdapter;
import com.mivotec.linshi.adapter.ClassTypeAdapter;
import com.mivotec.linshi.adapter.CourseEvaluateAdapter;
import com.mivotec.linshi.adapter.CourseTableAdapter;
import com.mivotec.linshi.adapter.CourseTimeAdapter;
import com.mivotec.linshi.adapter.ExperienceAdapter;
import com.mivotec.linshi.adapter.TeacherFeatureAdapter;
import com.mivotec.linshi.bean.NoticedTeacher;
import com.mivotec.linshi.common.widget.CancleFocusDialog;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.accout.LoginActivity;
import com.mivotec.linshi.controller.course.BuyCourseActivity;
import com.mivotec.linshi.model.TeacherDetailViewModel;
import com.mivotec.linshi.networkservice.model.Appraise_list;
import com.mivotec.linshi.networkservice.model.Basic_info;
import com.mivotec.linshi.networkservice.model.CourseList;
import com.mivotec.linshi.networkservice.model.Past_experience;
import com.mivotec.linshi.networkservice.model.TeacherDetailInfo;
import com.mivotec.linshi.networkservice.model.Teaching_achievements;
import com.mivotec.taco.ansy.MultiImageLoader;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CourseUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.StarUtil;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 老师详情页面：基本信息、上课方式/课程、课程表、评价、经历与教学成果，
 * 关注/取消关注，预约试听，购买课程（小组课进入小组班详情）
 */
public class TeacherDetailActivity extends CommonBaseActivity implements
		View.OnClickListener, CancleFocusDialog.CancleFocusDialogListener {

	/** 当前老师的课程列表（ClassModeActivity 选择上课方式时读取） */
	public static List<CourseList> course_list;

	/**
	 * The placeholder cell list gvList is refilled to exactly this many entries each time the
	 * table is rebuilt, and the initial all-zero status array has the same length.
	 */
	private static final int TOTAL_NUM = CourseUtil.TABLE_SIZE;// 课程表格子数
	// 课程表左侧时间刻度：每个刻度对应两行（半小时一行），7:00-22:00 共30行
	private static final String[] arrTime = { "7:00", "8:00", "9:00", "10:00",
			"11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00",
			"18:00", "19:00", "20:00", "21:00" };
	/**
	 * Compared with CourseList.getDisplay_method(); a course whose display method equals this
	 * string opens the small-group screen instead of the purchase screen.
	 */
	private static final String DISPLAY_SMALL_GROUP = "2";// 小组课

	private Context mContext = null;
	private TextView txtHeadTitle = null;// 导航标题
	private ImageButton imgBtn_return = null;// 退出按钮
	private LinearLayout layBtn_return = null;// 返回按钮整个布局
	private TextView txtAttention = null;// 关注/取消关注

	// 老师基本信息
	private ImageView imgTeacherHead = null;
	private TextView txtTeacherName = null;
	private TextView txtSubject = null;
	private TextView txtSeniority = null;
	private TextView txtArea = null;
	private RatingBar mRatingBar = null;
	private TextView txtScore = null;
	private TextView txtCatchphrase = null;
	private TextView txtStudentCount = null;
	private TextView txtClassHours = null;
	private TextView txtFeedbackRate = null;
	private TextView txtRenewalRate = null;
	private RelativeLayout rLayAuthentication = null;// 认证信息
	private ImageView img_teachercertificate = null;
	private ImageView img_educationcertification = null;
	private ImageView img_identity = null;
	private GridView mGridViewFeature = null;// 教学特点
	private TextView txtProfile = null;// 简介

	// 课程（一对一/小组/套餐）
	private ListView classTypeListView = null;
	private TextView txtEmptyCourse = null;

	// 课程表
	private TextView dateRangeTv;
	private TextView lastWeekTv;
	private TextView nextWeekTv;
	private GridView gridView_course = null;
	private ListView listView_Time = null;
	private CourseTableAdapter gridViewAdapter = null;
	private List<String> gvList = new ArrayList<String>();
	/**
	 * Offset in weeks from the current one, so -1 is last week and 1 is next week; it sets both
	 * the date label and the begin and end dates of the timetable request.
	 */
	private int whichWeek = 0;// 0为本周

	// 评价
	private TextView txtAppraiseNum = null;
	private ListView evaluateListView = null;
	private TextView txtReadAllAppraise = null;

	// 经历、教学成果
	private ListView pastExperienceListView = null;
	private ListView achievementsListView = null;

	private Button btnBookingAudition = null;// 预约试听

	/**
	 * Id from the launching intent. The detail and timetable requests always send this value,
	 * while getTeacherId prefers the id found in the loaded basic info.
	 */
	private String teacher_id = "";
	private String mTitleName = "";
	/**
	 * Null until the detail response arrives, and chooseCourse and the trial-lesson button ignore
	 * taps while it is null.
	 */
	private Basic_info basicInfo;
	private List<CourseList> courseList;
	private boolean isAttention = false;// 是否已关注
	/**
	 * Set as soon as the lookup is sent, so repeated onResume calls send nothing more; it is
	 * cleared only when that lookup fails.
	 */
	private boolean isAttentionChecked = false;// 是否已查询过关注状态

	private MultiImageLoader mImageLoader;
	private CancleFocusDialog cancleFocusDialog;
	private TeacherDetailViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_detail);
		mContext = this;
		Intent mIntent = getIntent();
		teacher_id = mIntent.getStringExtra("teacher_id");
		mTitleName = mIntent.getStringExtra("mTitleName");
		mImageLoader = MultiImageLoader.getInstance(5, MultiImageLoader.Type.LIFO);
		// Views must be found before initData writes texts and builds the empty grid. The two
		// requests go out only after the grid exists, because the timetable response replaces its
		// adapter.
		initFindView();
		initData();
		initListener();
		getTeacherDetailRequestion();
		getCourseTableRequestion();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 登录后（包括从登录页返回）查询是否已关注该老师
		if (!isAttentionChecked && GlobalVariable.getInstance().isLogin()) {
			getAttentionTeacherRequestion();
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the shared list only while it still points to this page's list; if another
		// teacher page has since published its own list, that list is left in place.
		if (course_list == courseList) {
			course_list = null;
		}
		super.onDestroy();
	}

	private void initFindView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtAttention = (TextView) findViewById(R.id.txtAttention);

		imgTeacherHead = (ImageView) findViewById(R.id.imgTeacherHead);
		txtTeacherName = (TextView) findViewById(R.id.txtTeacherName);
		txtSubject = (TextView) findViewById(R.id.txtSubject);
		txtSeniority = (TextView) findViewById(R.id.txtSeniority);
		txtArea = (TextView) findViewById(R.id.txtArea);
		mRatingBar = (RatingBar) findViewById(R.id.mRatingBar);
		txtScore = (TextView) findViewById(R.id.txtScore);
		txtCatchphrase = (TextView) findViewById(R.id.txtCatchphrase);
		txtStudentCount = (TextView) findViewById(R.id.txtStudentCount);
		txtClassHours = (TextView) findViewById(R.id.txtClassHours);
		txtFeedbackRate = (TextView) findViewById(R.id.txtFeedbackRate);
		txtRenewalRate = (TextView) findViewById(R.id.txtRenewalRate);
		rLayAuthentication = (RelativeLayout) findViewById(R.id.rLayAuthentication);
		img_teachercertificate = (ImageView) findViewById(R.id.img_teachercertificate);
		img_educationcertification = (ImageView) findViewById(R.id.img_educationcertification);
		img_identity = (ImageView) findViewById(R.id.img_identity);
		mGridViewFeature = (GridView) findViewById(R.id.mGridViewFeature);
		txtProfile = (TextView) findViewById(R.id.txtProfile);

		classTypeListView = (ListView) findViewById(R.id.classTypeListView);
		txtEmptyCourse = (TextView) findViewById(R.id.txtEmptyCourse);

		dateRangeTv = (TextView) findViewById(R.id.date_range_tv);
		lastWeekTv = (TextView) findViewById(R.id.last_week_tv);
		nextWeekTv = (TextView) findViewById(R.id.next_week_tv);
		gridView_course = (GridView) findViewById(R.id.gridView_course);
		listView_Time = (ListView) findViewById(R.id.listView_Time);

		txtAppraiseNum = (TextView) findViewById(R.id.txtAppraiseNum);
		evaluateListView = (ListView) findViewById(R.id.evaluateListView);
		txtReadAllAppraise = (TextView) findViewById(R.id.txtReadAllAppraise);

		pastExperienceListView = (ListView) findViewById(R.id.pastExperienceListView);
		achievementsListView = (ListView) findViewById(R.id.achievementsListView);

		btnBookingAudition = (Button) findViewById(R.id.btnBookingAudition);
	}

	private void initData() {
		if (TextUtils.isEmpty(mTitleName)) {
			txtHeadTitle.setText("老师详情");
		} else {
			txtHeadTitle.setText(mTitleName);
		}
		setAttentionView();
		lastWeekTv.setText("上一周");
		nextWeekTv.setText("下一周");
		txtEmptyCourse.setText("暂无课程");
		txtReadAllAppraise.setText("查看所有评价");
		btnBookingAudition.setText("预约试听");
		mGridViewFeature.setSelector(new ColorDrawable(Color.TRANSPARENT));
		initCourseTable();
	}

	/**
	 * 课程表：7列（星期一至星期日）x 30行（半小时一行），只读显示老师的可约时间
	 */
	private void initCourseTable() {
		dateRangeTv.setText(CourseUtil.getWeekDay(whichWeek, 1) + "~" + CourseUtil.getWeekDay(whichWeek, 7));
		// Cells hold empty strings only. Which cells are marked comes from the int status array,
		// which is all zero here until the timetable response arrives.
		gvList.clear();
		for (int j = 0; j < TOTAL_NUM; j++) {
			gvList.add("");
		}
		gridView_course.setNumColumns(CourseUtil.DAYS_OF_WEEK);
		gridViewAdapter = new CourseTableAdapter(mContext, gvList, new int[TOTAL_NUM], gridView_course, "");
		gridView_course.setAdapter(gridViewAdapter);

		List<String> lvListTime = new ArrayList<String>();
		for (int j = 0; j < arrTime.length; j++) {
			lvListTime.add(arrTime[j]);
		}
		// Builds one cell and measures it with an unspecified size (spec 0) to get the grid's row
		// height, which the time column adapter receives; Math.max keeps the value from going
		// below zero.
		View listItem = gridViewAdapter.getView(0, null, gridView_course);
		listItem.measure(0, 0);
		float rowHeight = Math.max(0, listItem.getMeasuredHeight());
		listView_Time.setAdapter(new CourseTimeAdapter(mContext, lvListTime, rowHeight));
	}

	private void initListener() {
		layBtn_return.setOnClickListener(this);
		imgBtn_return.setOnClickListener(this);
		txtAttention.setOnClickListener(this);
		rLayAuthentication.setOnClickListener(this);
		findViewById(R.id.txtMoreInfo).setOnClickListener(this);
		lastWeekTv.setOnClickListener(this);
		nextWeekTv.setOnClickListener(this);
		txtReadAllAppraise.setOnClickListener(this);
		btnBookingAudition.setOnClickListener(this);

		classTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Takes the item from the list's own adapter, which holds the CourseList objects
				// that setData passed to ClassTypeAdapter.
				CourseList info = (CourseList) parent.getAdapter().getItem(position);
				chooseCourse(info);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layBtn_return:
		case R.id.imgBtn_return:
			finish();
			break;
		case R.id.txtAttention:// 关注/取消关注
			// A guest is sent to login. When already following, the user must confirm before
			// unfollowing; otherwise the follow request goes out at once.
			if (!GlobalVariable.getInstance().isLogin()) {
				Route.route().nextController(this, LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			} else if (isAttention) {
				// The dialog reports the confirmation back through cancleFocusClick, which sends
				// the unfollow request.
				cancleFocusDialog = new CancleFocusDialog(mContext, this, 0);
				cancleFocusDialog.showDialog(0, 0);
			} else {
				getAddAttentionRequest();
			}
			break;
		case R.id.txtMoreInfo:// 更多老师信息
			Route.route().nextController(this, MoreTeacherInfoActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			break;
		case R.id.rLayAuthentication:// 认证信息
			Route.route().nextController(this, CredentialsActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			break;
		case R.id.last_week_tv:
			// The label changes at once, while the grid keeps the old week's marks until the new
			// timetable response replaces the adapter.
			whichWeek--;
			dateRangeTv.setText(CourseUtil.getWeekDay(whichWeek, 1) + "~" + CourseUtil.getWeekDay(whichWeek, 7));
			getCourseTableRequestion();
			break;
		case R.id.next_week_tv:
			whichWeek++;
			dateRangeTv.setText(CourseUtil.getWeekDay(whichWeek, 1) + "~" + CourseUtil.getWeekDay(whichWeek, 7));
			getCourseTableRequestion();
			break;
		case R.id.txtReadAllAppraise:// 查看所有评价
			Intent appraiseIntent = new Intent(this, AllEvaluateActivity.class);
			appraiseIntent.putExtra("teacher_id", getTeacherId());
			Route.route().nextControllerWithIntent(this, AllEvaluateActivity.class.getName(), Route.WITHOUT_RESULTCODE,
					appraiseIntent);
			break;
		case R.id.btnBookingAudition:// 预约试听
			// The name, subject and photo come from the loaded basic info, so taps before the
			// detail response do nothing.
			if (basicInfo == null) {
				return;
			}
			if (!GlobalVariable.getInstance().isLogin()) {
				Route.route().nextController(this, LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
				return;
			}
			Intent mIntent = new Intent();
			mIntent.putExtra("teacher_id", getTeacherId());
			mIntent.putExtra("teacherName", basicInfo.getTeacher_name());
			mIntent.putExtra("discipline", basicInfo.getDiscipline());
			mIntent.putExtra("headPhotoUrl", basicInfo.getHead_photo());
			Route.route().nextControllerWithIntent(this, BookingAuditionActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 点击课程：小组课进入小组班详情，一对一/套餐进入购买页面
	 */
	private void chooseCourse(CourseList info) {
		// Both checks guard the fields read below; a guest is sent to login before any course
		// screen opens.
		if (info == null || basicInfo == null) {
			return;
		}
		if (!GlobalVariable.getInstance().isLogin()) {
			Route.route().nextController(this, LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
			return;
		}
		Intent mIntent = new Intent();
		// Small-group courses carry only the course id; the remaining fields below are used only
		// by the purchase page.
		if (DISPLAY_SMALL_GROUP.equals(info.getDisplay_method())) {
			mIntent.putExtra("course_id", info.getCourse_id());
			Route.route().nextControllerWithIntent(this, SmallGroupClassesActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
			return;
		}
		// Each of the three values below prefers the course's own field and falls back when it is
		// empty; for example, a course with no address uses the teacher's area from basic info.
		String classMethod = info.getClass_method_name();
		if (TextUtils.isEmpty(classMethod)) {
			classMethod = info.getClass_method();
		}
		String disciplineId = info.getDiscipline_id();
		if (TextUtils.isEmpty(disciplineId)) {
			disciplineId = basicInfo.getDiscipline_id();
		}
		String classAddress = info.getClass_address();
		if (TextUtils.isEmpty(classAddress)) {
			classAddress = basicInfo.getArea();
		}
		mIntent.putExtra("teacher_id", getTeacherId());
		mIntent.putExtra("teacher_name", basicInfo.getTeacher_name());
		mIntent.putExtra("teacher_subject", basicInfo.getDiscipline());
		mIntent.putExtra("class_method_id", notNull(info.getClass_method_id()));
		mIntent.putExtra("in_course_price", info.getPrice());
		mIntent.putExtra("discipline_id", disciplineId);
		mIntent.putExtra("class_method", classMethod);
		mIntent.putExtra("course_id", info.getCourse_id());
		mIntent.putExtra("teacherClassAdress", classAddress);
		mIntent.putExtra("display_method", info.getDisplay_method());
		mIntent.putExtra("course_package", info.getCourse_package());
		mIntent.putExtra("discount", info.getDiscount());
		Route.route().nextControllerWithIntent(this, BuyCourseActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
	}

	@Override
	public void cancleFocusClick(int position) {
		// The position from the dialog is ignored, because the page has only one teacher to
		// unfollow.
		getCancleAttentionRequest();
	}

	/**
	 * 显示老师详情
	 */
	private void setData(TeacherDetailInfo info) {
		// A missing basic info is replaced by an empty object, so the setters below have something
		// to read and basicInfo stops being null for the click handlers.
		basicInfo = info.getBasic_info();
		if (basicInfo == null) {
			basicInfo = new Basic_info();
		}
		txtTeacherName.setText(basicInfo.getTeacher_name());
		txtSubject.setText(basicInfo.getDiscipline());
		txtSeniority.setText(notNull(basicInfo.getTeaching_age()) + "年教龄");
		txtArea.setText(basicInfo.getArea());
		txtCatchphrase.setText(basicInfo.getCatchphrase());
		txtStudentCount.setText(notZero(basicInfo.getStudents_number()));
		txtClassHours.setText(notZero(basicInfo.getClass_hours_number()));
		txtFeedbackRate.setText(notNull(basicInfo.getPraise_rate()));
		txtRenewalRate.setText(notNull(basicInfo.getContinue_rate()));
		txtProfile.setText(basicInfo.getProfile());

		// The raw score string is shown as text, while the stars use it parsed and truncated:
		// "4.6" gives 4.6f, and then (int) 4 goes to StarUtil. An empty or unparseable string
		// gives 0.
		String strScore = basicInfo.getScore();
		float score = 0;
		if (!TextUtils.isEmpty(strScore)) {
			try {
				score = Float.parseFloat(strScore);
			} catch (NumberFormatException e) {
				score = 0;
			}
		}
		mRatingBar.setRating(StarUtil.getScore2Star((int) score));
		txtScore.setText(notNull(strScore));

		// 认证：普通认证、学历认证、实名认证
		img_teachercertificate.setBackgroundResource(isFlagOn(basicInfo.getCertification_flag())
				? R.drawable.img_teachercertificate_yes : R.drawable.img_teachercertificate_no);
		img_educationcertification.setBackgroundResource(isFlagOn(basicInfo.getEducation_flag())
				? R.drawable.img_educationcertification_yes : R.drawable.img_educationcertification_no);
		img_identity.setBackgroundResource(isFlagOn(basicInfo.getTeacher_certification_flag())
				? R.drawable.img_identitycard_yes : R.drawable.img_identitycard_no);

		// 头像
		String headUrl = basicInfo.getHead_photo();
		if (!TextUtils.isEmpty(headUrl)) {
			mImageLoader.loadImage(headUrl, imgTeacherHead, true, this, "0");
		} else {
			imgTeacherHead.setImageResource(R.drawable.default_head_circle);
		}

		// 教学特点（逗号分隔）
		String tags = basicInfo.getTeaching_tag();
		// Splits on both the ASCII comma and the full-width comma, so "a,b，c" gives three tags; an
		// empty or null tag string gives no tags.
		String[] arrFeatures = TextUtils.isEmpty(tags) ? new String[0] : tags.split("[,，]");
		mGridViewFeature.setAdapter(new TeacherFeatureAdapter(mContext, arrFeatures));

		// 课程
		courseList = info.getCourse_list();
		if (courseList == null) {
			courseList = new ArrayList<CourseList>();
		}
		// Published for the other screen; onDestroy clears it only while it still holds this list.
		course_list = courseList;
		classTypeListView.setAdapter(new ClassTypeAdapter(mContext, courseList));
		txtEmptyCourse.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);

		// 评价
		List<Appraise_list> appraiseList = info.getAppraise_list();
		if (appraiseList == null) {
			appraiseList = new ArrayList<Appraise_list>();
		}
		// Prefers the server's total count. When that is empty, the number of returned appraisals
		// is used, so three returned items show 评价(3).
		String appraiseNum = basicInfo.getAppraise_num();
		if (TextUtils.isEmpty(appraiseNum)) {
			appraiseNum = appraiseList.size() + "";
		}
		txtAppraiseNum.setText("评价(" + appraiseNum + ")");
		evaluateListView.setAdapter(new CourseEvaluateAdapter(mContext, appraiseList));

		// 经历、教学成果
		List<Past_experience> experienceList = info.getPast_experience();
		pastExperienceListView.setAdapter(new ExperienceAdapter(mContext, experienceList));
		List<Teaching_achievements> achievementsList = info.getTeaching_achievements();
		achievementsListView.setAdapter(new AchiecementsAdapter(mContext, achievementsList));
	}

	private void setAttentionView() {
		txtAttention.setText(isAttention ? "取消关注" : "关注");
	}

	private String getTeacherId() {
		// Uses the server's id once details have loaded with a non-empty id, and otherwise the
		// intent extra, which may be null if the extra was absent.
		if (basicInfo != null && !TextUtils.isEmpty(basicInfo.getTeacher_id())) {
			return basicInfo.getTeacher_id();
		}
		return teacher_id;
	}

	/**
	 * Null, empty, "0", "n" and "N" are off; any other value, such as "1" or "Y", is on.
	 */
	private static boolean isFlagOn(String flag) {
		return !TextUtils.isEmpty(flag) && !"0".equals(flag) && !"N".equalsIgnoreCase(flag);
	}

	private static String notNull(String str) {
		return str == null ? "" : str;
	}

	/**
	 * Null or empty becomes "0", so a missing count shows 0 rather than a blank; notNull, by
	 * contrast, only maps null to an empty string.
	 */
	private static String notZero(String str) {
		return TextUtils.isEmpty(str) ? "0" : str;
	}

	/**************************************** 数据请求区 ****************************************/
	/**
	 * 获取老师详情
	 */
	public void getTeacherDetailRequestion() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("teacher_id", teacher_id);
		// The loading dialog shown here is closed in refreshData or requestFailedHandle, both of
		// which match the result on the task name passed to doTask.
		PromptManager.showLoddingDialog(mContext);
		doTask("getTeacherDetail", params);
	}

	/**
	 * 获取老师课程表
	 */
	public void getCourseTableRequestion() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("teacher_id", teacher_id);
		// Sends the dates of day 1 and day 7 of the selected week, with the year. No loading
		// dialog is shown for this request.
		params.put("begin_time", CourseUtil.getWeekDayWithYear(whichWeek, 1));
		params.put("end_time", CourseUtil.getWeekDayWithYear(whichWeek, 7));
		doTask("getCourseTable", params);
	}

	/**
	 * 获取已关注的老师，判断是否已关注当前老师
	 */
	public void getAttentionTeacherRequestion() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Fetches only the first page of up to 100 followed teachers; refreshData scans that page
		// for this teacher's id.
		params.put("member_id", UserCenter.getInstance().getMember().getMember_id() + "");
		params.put("pageNum", "1");
		params.put("pageSize", "100");
		isAttentionChecked = true;
		doTask("getAttentionTeacher", params);
	}

	public void getAddAttentionRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Uses camelCase keys and the id from getTeacherId, unlike the snake_case keys of the
		// lookup request.
		params.put("memberId", UserCenter.getInstance().getMember().getMember_id() + "");
		params.put("teacherId", getTeacherId());
		PromptManager.showLoddingDialog(mContext);
		doTask("setUserAttention", params);
	}

	public void getCancleAttentionRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("memberId", UserCenter.getInstance().getMember().getMember_id() + "");
		params.put("teacherId", getTeacherId());
		PromptManager.showLoddingDialog(mContext);
		doTask("setUserCancleAttention", params);
	}

	/********************************* 返回数据时回调的方法 ********************************************/
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// Every result that refreshData handles is read from this view model, cast to the page's
		// own model type.
		presentModel = (TeacherDetailViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// Closed on every result, although only the detail request and the follow and unfollow
		// requests opened it.
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getTeacherDetail")) {
			// With no detail, the page keeps its empty views and basicInfo stays null, so course
			// taps and booking stay inert.
			if (presentModel.teacherDetail == null) {
				ToastUtils.show(mContext, "暂无老师信息！");
				return;
			}
			setData(presentModel.teacherDetail);
		} else if (token.method.equals("getCourseTable")) {
			// Turns the returned timetable entries into a status array for the cells and installs
			// a new adapter over the same placeholder cells, so the previous week's marks
			// disappear.
			int[] table = CourseUtil.buildTableStatus(presentModel.courseTableList);
			gridViewAdapter = new CourseTableAdapter(mContext, gvList, table, gridView_course, "");
			gridView_course.setAdapter(gridViewAdapter);
		} else if (token.method.equals("getAttentionTeacher")) {
			// Reset before the scan, so the state reflects only the returned page; a null list
			// means not followed.
			isAttention = false;
			List<NoticedTeacher> attentionList = presentModel.attentionList;
			if (attentionList != null) {
				for (NoticedTeacher teacher : attentionList) {
					if (teacher != null && getTeacherId() != null
							&& getTeacherId().equals(teacher.getTeacher_id())) {
						isAttention = true;
						break;
					}
				}
			}
			setAttentionView();
		} else if (token.method.equals("setUserAttention")) {
			// Only the code "0" counts as success; any other code leaves the follow state
			// unchanged.
			if ("0".equals(presentModel.attentionCode)) {
				ToastUtils.show(mContext, "关注成功！");
				isAttention = true;
				setAttentionView();
			} else {
				ToastUtils.show(mContext, "关注失败！");
			}
		} else if (token.method.equals("setUserCancleAttention")) {
			if ("0".equals(presentModel.cancleAttentionCode)) {
				ToastUtils.show(mContext, "取消关注成功！");
				isAttention = false;
				setAttentionView();
			} else {
				ToastUtils.show(mContext, "取消关注失败！");
			}
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		PromptManager.closeLoddingDialog();
		super.requestFailedHandle(token, errorCode, errorMsg);
		if (token.method.equals("getAttentionTeacher")) {
			isAttentionChecked = false;// 下次回到页面时重新查询
		} else if (token.method.equals("getTeacherDetail")
				|| token.method.equals("setUserAttention")
				|| token.method.equals("setUserCancleAttention")) {
			// Timetable failures show no toast here, and empty error messages are skipped.
			if (!TextUtils.isEmpty(errorMsg)) {
				ToastUtils.show(mContext, errorMsg);
			}
		}
	}
}
