/*
 * Lets the user pick lesson slots in one teacher's weekly timetable grid and hands the pick back
 * to the caller. onCreate reads teacher_id and course_id from the starting intent. It then builds
 * an empty grid of TOTAL_NUM cells and a column of hour labels, and requests the teacher's
 * timetable for the week offset held in whichWeek. When the "getCourseTable" reply arrives,
 * refreshData turns it into a status array and replaces the grid adapter. The previous and next
 * buttons move whichWeek by one and repeat the request, and submit encodes the current adapter's
 * selection state and returns it with RESULT_OK.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.CourseTableAdapter;
import com.mivotec.linshi.adapter.CourseTimeAdapter;
import com.mivotec.linshi.common.widget.TwelveMonthCalendar;
import com.mivotec.linshi.model.ChooseCoursesViewModel;
import com.mivotec.linshi.networkservice.model.CourseTable;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CourseUtil;
import com.mivotec.taco.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChooseCoursesActivity extends CommonBaseActivity implements View.OnClickListener {

	private static final int TOTAL_NUM = CourseUtil.TABLE_SIZE;
	/**
	 * The first entry is skipped by setLVListData, which starts at index 1, so the time column
	 * gets the 16 labels from 7:00 to 22:00.
	 */
	private static final String[] arrTime = { "0", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00", "13:00", "14:00",
			"15:00", "16:00", "17:00", "18:00", "19:00", "20:00", "21:00", "22:00" };

	private Context mContext = null;
	
	
	private String teacher_id;   //  老师id
	private String course_id;    //  课程id
	
	private TextView txtHeadTitle = null; // 头文字
	private ImageButton imgBtn_return = null; // 退出
	private LinearLayout layBtn_return = null;// 返回
	
	//加载列表
	private ListView listView_Time = null;
	/**
	 * These lists are static, so every instance of this activity shares them; each is cleared
	 * before it is refilled.
	 */
	private static List<String> lvList = new ArrayList<String>();
	private static List<String> lvListTime = new ArrayList<String>();
	
	//加载月完整日期
	private GridView gridView_course = null;
	private static List<String> gvList = new ArrayList<String>();
	
	private CourseTableAdapter gridViewAdapter = null;
	
	/**
	 * Status array of TOTAL_NUM zeroes given to the first grid adapter; the adapter built in
	 * refreshData is given the server-derived array instead.
	 */
	private int[] arrChooseColor = new int[TOTAL_NUM]; // 标记是否已经被选中
	
	
	private TextView dateRangeTv; //日期范围
	private TextView lastWeekTv; //上一周
	private TextView nextWeekTv; //下一周
	private TextView submitBtn; //提交按钮
	
	private TwelveMonthCalendar callCourse;

	private List<CourseTable> courseTableList;
	
	private ChooseCoursesViewModel presentModel;

	/**
	 * Week offset handed to CourseUtil for the date label and the request bounds; it starts at 0
	 * and each previous or next click changes it by one.
	 */
	private int whichWeek;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_courses);
		mContext = this;
		teacher_id=getIntent().getStringExtra("teacher_id");
		course_id=getIntent().getStringExtra("course_id");
		// findView reads whichWeek for the date label, and initData needs the views findView looks
		// up, so this order is required before the timetable request.
		findView();
		initData();
		initListener();
		getCourseTableRequestion();
	}
	
	
	
	/**
	 * 初始化组件
	 */
	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle); // 页面标题
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return); // 退出
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);// 返回
		
		submitBtn = (TextView) findViewById(R.id.btn_submit);
		submitBtn.setOnClickListener(this);
		
		dateRangeTv = (TextView) findViewById(R.id.date_range_tv);
		// Day 1 and day 7 of the offset week are joined with "~" to show the week's range.
		dateRangeTv.setText(CourseUtil.getWeekDay(whichWeek, 1)+"~"+ CourseUtil.getWeekDay(whichWeek, 7));
		
		lastWeekTv = (TextView) findViewById(R.id.last_week_tv);
		nextWeekTv = (TextView) findViewById(R.id.next_week_tv);
		
		lastWeekTv.setOnClickListener(this);
		nextWeekTv.setOnClickListener(this);
	}

	private void initData() {
		txtHeadTitle.setText("选择上课时间");
		dealData();
	}
	
	/**
	 * 处理表格的数据
	 */
	private void dealData(){
		lvList.clear();
		// Fills gvList with TOTAL_NUM empty strings, one per grid cell, before the adapter is
		// built on it.
		setGvListData(TOTAL_NUM);
		gridView_course = (GridView) findViewById(R.id.gridView_course);
		gridViewAdapter = new CourseTableAdapter(mContext, gvList, arrChooseColor,gridView_course,course_id);
		gridView_course.setAdapter(gridViewAdapter);
		
		listView_Time = (ListView) findViewById(R.id.listView_Time);
		
		// 设置剧listVIew的数据
		setLVListData(arrTime);
		
		// 设置listView的高度
		View listItem = gridView_course.getAdapter().getView(0, null, gridView_course);
		// The first grid cell is measured with unspecified size limits; its height, kept
		// non-negative by Math.max, is what the time adapter receives.
		listItem.measure(0, 0);
		float totalHeight = Math.max(0, listItem.getMeasuredHeight());
		CourseTimeAdapter lvAdapter = new CourseTimeAdapter(mContext, lvListTime, totalHeight);
		listView_Time.setAdapter(lvAdapter);
	}
	
	/**
	 *设置ListView的数据
	 */
	private void setLVListData(String[] arrTime) {
		lvListTime.clear();
		// Index 0 is skipped, so with arrTime this copies 16 entries.
		for (int j = 1; j < arrTime.length; j++)
			lvListTime.add(arrTime[j]);
	}
	
	private void setGvListData(int dayNumInMonth) {
		gvList.clear();
		for (int j = 1; j <= dayNumInMonth; j++)
			gvList.add("");
	}
	
	/**
	 * 重新设置ListView高度等于GridView的高度，防止滑动冲突
	 */
	private void setListViewHeight(GridView gv, ListView lv) {
		ListAdapter adapter = gv.getAdapter();
		int totalHeight = 0;
		for (int i = 0, len = adapter.getCount(); i < len; i++) {
			View listItem = adapter.getView(i, null, gv);
			listItem.measure(0, 0);
			totalHeight = Math.max(totalHeight, listItem.getMeasuredHeight());
		}
		// Row count is the cell count divided by DAYS_OF_WEEK, rounded up; with 7 per row, 20
		// cells give 20 % 7 = 6, so 20 / 7 + 1 = 3 rows.
		int count = adapter.getCount() % CourseUtil.DAYS_OF_WEEK;
		int rowCount = count == 0 ? adapter.getCount() / CourseUtil.DAYS_OF_WEEK : adapter.getCount() / CourseUtil.DAYS_OF_WEEK + 1;
		
		AbsListView.LayoutParams lvparams = (AbsListView.LayoutParams) lv.getLayoutParams();
		// Height is rows times the tallest measured cell plus the grid's top and bottom padding; 3
		// rows of 50 px with 10 px padding on each side give 170 px.
		lvparams.height = rowCount * totalHeight + gv.getPaddingTop() + gv.getPaddingBottom();
		lv.setLayoutParams(lvparams);
	}
	
	private void initListener() {
		imgBtn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		layBtn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	
/****************************************数据请求区****************************************/
	/**
	 * 获取老师课程表的请求
	 */
	public void getCourseTableRequestion(){
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("teacher_id", teacher_id);
		// Request bounds are day 1 and day 7 of the chosen week in the with-year form, while the
		// on-screen label uses getWeekDay.
		params.put("begin_time", CourseUtil.getWeekDayWithYear(whichWeek, 1));
		params.put("end_time", CourseUtil.getWeekDayWithYear(whichWeek, 7));
		// The loading dialog opened here is closed in refreshData on success or in
		// requestFailedHandle on failure.
		PromptManager.showLoddingDialog(mContext);
		doTask("getCourseTable", params);
	}
	
	/********************************* 返回数据时回调的方法 ********************************************/
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		PromptManager.closeLoddingDialog();
		super.requestFailedHandle(token, errorCode, errorMsg);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// refreshData reads courseTableList from presentModel, so this cast must have run before
		// any reply is handled.
		presentModel = (ChooseCoursesViewModel)baseViewModel;
	}
	
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if(token.method.equals("getCourseTable")){
			courseTableList = presentModel.courseTableList;
			
			// Converts the week's timetable into one status value per grid cell; the new adapter
			// is given this array rather than the previous adapter's, so submit later reads state
			// that starts from the server's table.
			int[] table = CourseUtil.buildTableStatus(courseTableList);
			
			gridViewAdapter = new CourseTableAdapter(mContext, gvList, table, gridView_course,course_id);
			gridView_course.setAdapter(gridViewAdapter);
		}
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// 提交要上的课程
			String selectedCourse = CourseUtil.parseTableStatus(gridViewAdapter.getArrChooseColor(),CourseUtil.getWeekDayWithYear(whichWeek, 1));
			Log.d("zlj", "course commit" + selectedCourse);
			float courseCount = CourseUtil.countCourse(gridViewAdapter.getArrChooseColor());
			
			Intent intent = new Intent();
			// A null or empty result still returns RESULT_OK but with no extras; otherwise the
			// final character is dropped, so a 6-character string is sent as its first 5
			// characters.
			if (selectedCourse != null && selectedCourse.length() > 0) {
				intent.putExtra("selected_course",
						selectedCourse.substring(0, selectedCourse.length() - 1));
				intent.putExtra("course_count", courseCount);
			}
			setResult(RESULT_OK, intent);
			finish();
			break;

		case R.id.last_week_tv:
			// Moves one week back, updates the label, then reloads; the grid keeps its old adapter
			// until the reply reaches refreshData.
			whichWeek--;
			dateRangeTv.setText(CourseUtil.getWeekDay(whichWeek, 1)+"~"+ CourseUtil.getWeekDay(whichWeek, 7));
			
			getCourseTableRequestion();
			break;
			
		case R.id.next_week_tv:
			whichWeek++;
			dateRangeTv.setText(CourseUtil.getWeekDay(whichWeek, 1)+"~"+ CourseUtil.getWeekDay(whichWeek, 7));
			getCourseTableRequestion();
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * 当前第几周
	 */
	public int getWhichWeek() {
		return whichWeek;
	}

	
}
