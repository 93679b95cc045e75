/*
 * Drives a three-page course screen: a paged list of bought courses, a paged list of followed
 * teachers and a weekly timetable grid, held in a ViewPager and switched by a RadioGroup. Each
 * page asks for data by building a parameter map and passing it with a method name to the host
 * activity's doTask. Results come back through refreshData, which branches on the token's method
 * name to rebuild or extend the matching adapter. The page counters advance only in refreshData
 * and are reset by tab switches or a return from order details. Several fields are static so the
 * static request and result methods can run without an instance.
 */
package com.mivotec.linshi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.BoughtCourseAdapter;
import com.mivotec.linshi.adapter.CourseTableAdapter;
import com.mivotec.linshi.adapter.CourseTimeAdapter;
import com.mivotec.linshi.adapter.MessageViewPagerAdapter;
import com.mivotec.linshi.adapter.NoticedTeacherAdapter;
import com.mivotec.linshi.bean.NoticedTeacher;
import com.mivotec.linshi.common.widget.OnRefreshListener;
import com.mivotec.linshi.common.widget.RefreshListView;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
import com.mivotec.linshi.controller.usercenter.OrderDetailsActivity;
import com.mivotec.linshi.model.MainFragmentViewModel;
import com.mivotec.linshi.networkservice.model.CourseTable;
import com.mivotec.linshi.networkservice.model.OrderListInfo;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.CourseUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the listener for tab changes, list clicks, week buttons and pull or
 * load-more gestures, and as the RefreshDataListener that receives task results.
 */
public class CourseFragment extends GeneralFragment implements
								RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener,
								MainFragment.RefreshDataListener, View.OnClickListener, OnRefreshListener{
	/**
	 * Static so getBoughtCourseRequest, onKeyDown and onActivityResultFragment can reach the host.
	 * It is set in onCreate and cast to MainFragment to run tasks, so the host activity must be a
	 * MainFragment.
	 */
	private static Context mContext;	
	private RefreshListView boughtCourseLv, noticeTeacherLv;
	private ViewPager courseVp;	
	private RadioGroup courseRg;	
	private View boughtCourseView, noticeTeacherView, chooseCourseView;
	
	private TextView dateRangeTv;
	private TextView lastWeekTv;
	private TextView nextWeekTv;
	
	private List<View> viewList;
	
	private BoughtCourseAdapter 	 bcAdapter;
	private NoticedTeacherAdapter    noticetAdapter;
	private MessageViewPagerAdapter  adapter;
  
	/**
	 * Holds the member id as a string, built in onCreate by concatenating it with an empty string,
	 * because request parameters are sent as strings.
	 */
	private static String memberId;
	
	private List<CourseTable> courseTableList;
	
	/**
	 * These static lists are shared by every instance: gvList holds the grid placeholders,
	 * lvListTime holds the time labels, and lvList is only ever cleared.
	 */
	private static List<String> lvList = new ArrayList<String>();
	private static List<String> lvListTime = new ArrayList<String>();
	private static List<String> gvList = new ArrayList<String>();
	
	private LinearLayout lay_head = null;
	private LinearLayout lay_bottom = null;
	/**
	 * Week offset from the current week, starting at 0. The last and next buttons step it by one,
	 * so two taps on "last" give -2.
	 */
	private int whichWeek;
	/**
	 * orderList is the last page received. After page 1, allOrderList is the accumulated list that
	 * the adapter shows.
	 */
	private List<OrderListInfo> orderList = new ArrayList<OrderListInfo>();
	private List<OrderListInfo> allOrderList = new ArrayList<OrderListInfo>();
	
	private List<NoticedTeacher> attentionList = new ArrayList<NoticedTeacher>();
	private List<NoticedTeacher> allAttentionList = new ArrayList<NoticedTeacher>();
	
	private GridView gridView_course = null;
	private ListView listView_Time = null;
	private CourseTableAdapter gridViewAdapter = null;
	/**
	 * 70 * 3 = 210 grid cells, each backed by an empty string.
	 */
	private static final int TOTAL_NUM = 70 * 3;// GridView一共加载多少个子项
	/**
	 * A new int array starts all zero; it feeds only the first grid adapter, before any timetable
	 * result arrives.
	 */
	private int[] arrChooseColor = new int[TOTAL_NUM]; //根据时间表课程状态值
	/**
	 * The leading "0" is skipped by setLVListData, which leaves 16 labels from 7:00 to 22:00.
	 */
	private static final String[] arrTime = {"0","7:00", "8:00", "9:00", "10:00",
											"11:00", "12:00", "13:00", "14:00",
											"15:00", "16:00", "17:00", "18:00",
											"19:00", "20:00", "21:00", "22:00"}; // listView时间总数组
	
	/**
	 * Request code for opening order details; onActivityResultFragment matches it to reload the
	 * bought list.
	 */
	public static final int BOUGHT_COURSE_TAG = 2028;
	
	/**
	 * Static so the static getBoughtCourseRequest can read the page size and cursor.
	 */
	private static int pageSize = 10;
	private static int pageCur = 1;
	private int pageCurAttention = 1;
	/**
	 * Tells the pull and load-more callbacks which list to act on. Choosing the timetable tab
	 * leaves it unchanged.
	 */
	private int courseType = 1; // 课程类型（1：已购课程，2：已关注老师）
	
	private TextView txtEmptyMsg = null;
	View mView ;   //父View
	private RadioButton last_message_rb,focusTeacher_rb;
	/**
	 * One flag is shared by both list tabs, so a tab switch sets it back to true.
	 */
	private boolean isLoadingMore = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("课程");
		mContext = getActivity();
		memberId = "" + UserCenter.getInstance().getMember().getMember_id();
		// Reset here because the static cursor keeps its value from any earlier instance.
		pageCur = 1;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViews looks views up through the activity, so it runs here, once the layout inflated
		// in onCreateView is attached.
		initViews();
	}
	
	private void initViews(){
		courseVp = (ViewPager) getActivity().findViewById(R.id.course_vp);
		
		courseRg = (RadioGroup) getActivity().findViewById(R.id.course_rg);
		courseRg.setOnCheckedChangeListener(this);
		
		// Must run before the list lookups below, because it inflates boughtCourseView and
		// noticeTeacherView.
		initViewPagers();
		
		//已购课程
		boughtCourseLv = (RefreshListView) boughtCourseView.findViewById(R.id.bought_course_lv);		
		// Starts on the empty orderList; refreshData replaces the adapter when page 1 arrives.
		bcAdapter = new BoughtCourseAdapter(getActivity(), orderList);
		boughtCourseLv.setAdapter(bcAdapter);
		boughtCourseLv.setOnItemClickListener(this);
		
		//关注老师
		noticeTeacherLv = (RefreshListView) noticeTeacherView.findViewById(R.id.noticed_teacher_lv);
		noticetAdapter = new NoticedTeacherAdapter(getActivity(), attentionList, memberId);
		noticeTeacherLv.setAdapter(noticetAdapter);
		noticeTeacherLv.setOnItemClickListener(this);
		
		//初始化提示框
		txtEmptyMsg = (TextView) getActivity().findViewById(R.id.txtEmptyMsg);
	}

	
	private void initViewPagers(){
		viewList = new ArrayList<View>();		
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		boughtCourseView = mInflater.inflate(R.layout.viewpager_bought_course,null);
		noticeTeacherView = mInflater.inflate(R.layout.viewpager_noticed_teacher, null);
		chooseCourseView = mInflater.inflate(R.layout.course_table_xml, null);
		
		//将要分页显示的View装入数组中
		viewList.add(boughtCourseView);	
		viewList.add(noticeTeacherView);	
		viewList.add(chooseCourseView);	
		adapter = new MessageViewPagerAdapter(viewList);
		courseVp.setAdapter(adapter);
		courseVp.setCurrentItem(0);
	
		//选课		
		dealData();
		
		// whichWeek is still 0 here, so the label spans day 1 to day 7 of the current week.
		dateRangeTv = (TextView) chooseCourseView.findViewById(R.id.date_range_tv);
		dateRangeTv.setText(CourseUtil.getWeekDay(whichWeek, 1) + "~" + CourseUtil.getWeekDay(whichWeek, 7));

		lastWeekTv = (TextView) chooseCourseView.findViewById(R.id.last_week_tv);
		nextWeekTv = (TextView) chooseCourseView.findViewById(R.id.next_week_tv);
		
		lastWeekTv.setOnClickListener(this);
		nextWeekTv.setOnClickListener(this);
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_clouse_lay, container, false);
		// Runs after mView is inflated, because the radio buttons are looked up inside it.
		initButton();
		return mView;
	}
	
	private void initButton(){
		last_message_rb = (RadioButton)mView.findViewById(R.id.last_message_rb);
		focusTeacher_rb = (RadioButton)mView.findViewById(R.id.focusTeacher_rb);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		//课程显示
		courseVp.setVisibility(View.VISIBLE);
		isLoadingMore = true;
		switch (checkedId) {
		case R.id.last_message_rb: //已购课程
			// Only resets the bought-course cursor; this branch sends no request.
			pageCur = 1;
			last_message_rb.setTextColor(getActivity().getResources().getColor(R.color.yellow));
			focusTeacher_rb.setTextColor(getActivity().getResources().getColor(R.color.white));
			courseVp.setCurrentItem(0);
			
			courseType = 1;
			break;
		case R.id.focusTeacher_rb: //关注老师
			// Starts from page 1 and requests it at once; the reply is handled in refreshData.
			pageCurAttention = 1;
			last_message_rb.setTextColor(getActivity().getResources().getColor(R.color.white));
			focusTeacher_rb.setTextColor(getActivity().getResources().getColor(R.color.yellow));
			courseVp.setCurrentItem(1);
			getAttentionRequest(memberId);
			courseType = 2;
			break;
		case R.id.course_service_rb: //选课服务
			// courseType keeps its previous value, so load-more still targets whichever list was
			// last chosen.
			courseVp.setCurrentItem(2);
			
			//从网络获取课程表时间点
			getCourseTableRequestion();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent mIntent = new Intent();
		// Compares by identity to tell which of the two lists was clicked.
		if(parent == boughtCourseLv) {
			OrderListInfo orderInfo = (OrderListInfo) parent.getAdapter().getItem(position);	
			mIntent.setClass(mContext, OrderDetailsActivity.class);
	        
	        mIntent.putExtra("order_status", orderInfo.getOrder_status());
	        mIntent.putExtra("payment_status", orderInfo.getPayment_status());
	        mIntent.putExtra("orderCode", orderInfo.getOrder_code()); 
			
			// Uses BOUGHT_COURSE_TAG as the request code so the return can trigger a reload of
			// page 1.
			Route.route().nextControllerWithIntent(getActivity(), OrderDetailsActivity.class.getName(), BOUGHT_COURSE_TAG, mIntent);
		} else if(parent == noticeTeacherLv) {
			NoticedTeacher info = (NoticedTeacher) parent.getAdapter().getItem(position);
			mIntent.setClass(mContext, TeacherDetailActivity.class);
			
			mIntent.putExtra("teacher_id", info.getTeacher_id());
			mIntent.putExtra("member_id", info.getMember_id());
			
			Route.route().nextControllerWithIntent(getActivity(), TeacherDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
		}
	}
	
	/**
	 * Builds the timetable: 210 placeholder cells with all-zero status, plus a time column whose
	 * row height is taken from a grid cell.
	 */
	private void dealData() { // 计算处理 gvList, gridViewAdapter, lvList, lvListTime
		
		lvList.clear();
		// GridView子项占位数据
		setGvListData(TOTAL_NUM);
		gridView_course = (GridView) chooseCourseView.findViewById(R.id.gridView_course);
		gridViewAdapter = new CourseTableAdapter(getActivity(), gvList,
				arrChooseColor, gridView_course, "");
		gridView_course.setAdapter(gridViewAdapter);
		
		listView_Time = (ListView) chooseCourseView.findViewById(R.id.listView_Time);
		setLVListData(arrTime);
		// Builds a throwaway first cell and measures it with both specs 0, which is
		// MeasureSpec.UNSPECIFIED. The time adapter receives this height so its rows line up with
		// the grid.
		View listItem = gridView_course.getAdapter().getView(0,null,gridView_course);//获取list中0的item
		listItem.measure(0, 0); // 计算宽高
		float totalHeight = Math.max(0, listItem.getMeasuredHeight());
		CourseTimeAdapter lvAdapter = new CourseTimeAdapter(getActivity(), lvListTime, totalHeight);
		listView_Time.setAdapter(lvAdapter);
		
	}

	/**
	 * Copies from index 1 onward, so the 17-entry array gives 16 labels.
	 */
	private void setLVListData(String[] arrTime) {
		lvListTime.clear();
		for (int j = 1; j < arrTime.length; j++) {
			lvListTime.add(arrTime[j]);
		}
	}

	/**
	 * Fills gvList with that many empty strings; 0 leaves it empty.
	 */
	private void setGvListData(int dayNumInMonth) {
		gvList.clear();
		for (int j = 1; j <= dayNumInMonth; j++) {
			gvList.add("");
		}
	}
	
	/**
	 * 获取关注老师列表请求
	 * @param memberId
	 */
	public void getAttentionRequest(String memberId){
		// The loading dialog is closed when refreshData receives the result.
		PromptManager.showLoddingDialog(getActivity());
		HashMap<String,Object> params = new HashMap<String,Object>();
		params.put("member_id", memberId);
		params.put("pageNum", "" + pageCurAttention);
		params.put("pageSize", "" + pageSize);
		
		((MainFragment) getActivity()).doTask("getAttentionTeacher", params);
	}
	
	/**
	 * 获取已购课程列表请求
	 */
	public static void getBoughtCourseRequest(){
		// Reads the static context and member id, so onCreate must have run first.
		PromptManager.showLoddingDialog(mContext);
		HashMap<String,Object> params =new HashMap<String,Object>();
		params.put("member_id", memberId);
		// Fixed filter values, order status "0" and payment status "1", sent with every page
		// request.
		params.put("order_status", "0");
		params.put("payment_status", "1");
		params.put("pageNum", "" + pageCur);
		params.put("pageSize", "" + pageSize);
		
		((MainFragment) mContext).doTask("getAlreadyBuyCourse",params);
	}
	

	
	@Override
	public void refreshData(MainFragmentViewModel presentModel, TaskToken token) {
		// Closes the loading dialog for every result, whichever method produced it.
		PromptManager.closeLoddingDialog();
		
		if(token.method.equals("getAlreadyBuyCourse")){
			orderList = presentModel.orderList;
			
			// On page 1 the list is replaced. allOrderList then refers to the same list object as
			// orderList, so a later addAll into it shows up after notifyDataSetChanged.
			if(pageCur == 1){
				allOrderList = orderList;
				bcAdapter = new BoughtCourseAdapter(getActivity(), orderList);
				boughtCourseLv.setAdapter(bcAdapter);
				// The refresh listener is attached only once a first page has loaded.
				boughtCourseLv.setOnRefreshListener(this); //下拉刷新接口监听
				
				// An empty first page hides the pager and shows the message in its place.
				if(orderList.size() == 0){
					txtEmptyMsg.setVisibility(View.VISIBLE);	
					txtEmptyMsg.setText("暂无已购买课程信息");
					courseVp.setVisibility(View.GONE);	
				}
				else{
					txtEmptyMsg.setVisibility(View.GONE);	
					courseVp.setVisibility(View.VISIBLE);	
				}
			}else {
				allOrderList.addAll(orderList);
				bcAdapter.notifyDataSetChanged();
			}
			// Detects the last page, for example with pageSize 10: a page of 10 moves pageCur from
			// 1 to 2 and keeps loading on, while a page of 7 shows the toast and stops further
			// loads.
			if(orderList != null){
				if(orderList.size() < pageSize){
					ToastUtils.show(mContext, "没有更多数据了");
					isLoadingMore = false;
				}else{
					isLoadingMore = true;
					pageCur ++;
				}
			}
			// Hides the load-more footer once the page is handled, whether or not more pages
			// remain.
			boughtCourseLv.hideFooterView();
		}else if(token.method.equals("getAttentionTeacher")){
			attentionList = presentModel.attentionList;
			
			if(pageCurAttention == 1){
				// Same flow as the bought list: page 1 aliases and rebinds, and later pages are
				// appended and notified.
				allAttentionList = attentionList;
				noticetAdapter = new NoticedTeacherAdapter(getActivity(), allAttentionList, memberId);
				noticeTeacherLv.setAdapter(noticetAdapter);
				noticeTeacherLv.setOnRefreshListener(this);
				
				if(attentionList.size() == 0){
					txtEmptyMsg.setVisibility(View.VISIBLE);	
					txtEmptyMsg.setText("暂无已关注老师信息");
					courseVp.setVisibility(View.GONE);	
				}
				else{
					txtEmptyMsg.setVisibility(View.GONE);	
					courseVp.setVisibility(View.VISIBLE);	
				}
			}else{
				allAttentionList.addAll(attentionList);
				noticetAdapter.notifyDataSetChanged();
			}
			if(attentionList != null){
				if(attentionList.size() < pageSize){
					ToastUtils.show(mContext, "没有最新数据了");
					isLoadingMore = false;
				}else{
					isLoadingMore = true;
					pageCurAttention ++;
				}
			}
			noticeTeacherLv.hideFooterView();
		}else if(token.method.equals("getMyCourseTable")){
			courseTableList = presentModel.courseTableList;
			// CourseUtil.buildTableStatus turns the week's entries into a status array, which a
			// new adapter pairs with the same placeholder cells.
			int[] table = CourseUtil.buildTableStatus(courseTableList);
			
			gridViewAdapter = new CourseTableAdapter(getActivity(), gvList,	table, 
					gridView_course, "");
			gridView_course.setAdapter(gridViewAdapter);
		}else if(token.method.equals("setUserCancleAttention")){
			//取消关注老师：从第一页重新加载
			pageCurAttention = 1;
			getAttentionRequest(memberId);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.last_week_tv:
			// Shifts the week, updates the date label, then fetches that week's table.
			whichWeek--;
			dateRangeTv.setText(CourseUtil.getWeekDay(whichWeek, 1) + "~" + CourseUtil.getWeekDay(whichWeek, 7));
		
			getCourseTableRequestion();
			break;
		case R.id.next_week_tv:
			whichWeek++;
			dateRangeTv.setText(CourseUtil.getWeekDay(whichWeek, 1) + "~" + CourseUtil.getWeekDay(whichWeek, 7));
		
			getCourseTableRequestion();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Reads the member id fresh from UserCenter and sends day 1 and day 7 of the shifted week as
	 * the date range.
	 */
	public void getCourseTableRequestion(){
		HashMap<String,Object> params =new HashMap<String,Object>();
		params.put("member_id", ""+UserCenter.getInstance().getMember().getMember_id());
		params.put("begin_time", CourseUtil.getWeekDayWithYear(whichWeek, 1));
		params.put("end_time", CourseUtil.getWeekDayWithYear(whichWeek, 7));
		
		PromptManager.showLoddingDialog(getActivity());
	
		((MainFragment)getActivity()).doTask("getMyCourseTable",  params);
	}

	/**
	 * Ignores its arguments and exits through CommonUtil.exit with the static context.
	 */
	public static void onKeyDown(int keyCode, KeyEvent event) {
		CommonUtil.exit(mContext);
	}

	@Override
	public void onDownPullRefresh() {
		// Pull-down only hides the header; no data is reloaded.
		if(courseType == 1)
			boughtCourseLv.hideHeaderView();
		else if(courseType == 2)
			noticeTeacherLv.hideHeaderView();
	}

	@Override
	public void onLoadingMore() {
		// The request uses the cursor that refreshData already advanced after the previous page.
		if(isLoadingMore){
			if(courseType == 1)
				getBoughtCourseRequest(); //加载更多
			else if(courseType == 2)
				getAttentionRequest(memberId);
		}else{
			// With no more pages, only the footer is hidden.
			if(courseType == 1)
				boughtCourseLv.hideFooterView();
			else if(courseType == 2)
				noticeTeacherLv.hideFooterView();
		}
	}
	
	/**
	 * Static, and it acts only on BOUGHT_COURSE_TAG. Setting pageCur to 1 makes refreshData
	 * replace the list rather than append to it.
	 */
	public static void onActivityResultFragment(int requestCode, int resultCode, Intent data) {
		if(BOUGHT_COURSE_TAG == requestCode){
			//刷新已购课程
			System.out.println("刷新已购买课程");
			pageCur = 1;
			getBoughtCourseRequest();
		}
	}
}
