/*
 * Builds a course timetable: a GridView of 210 blank cells beside a ListView of hour labels, with
 * the list's height set to match the grid's rows. Construction runs initColor and then init. init
 * fills the static data lists, attaches both adapters, sizes the hour rows from one measured cell,
 * and wires cell taps to OnDaySelectListener with the cell index as a string. The data lists and
 * the context are static, so every instance shares them and each new instance clears and refills
 * them.
 */
package com.mivotec.linshi.common.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.CourseTableAdapter;
import com.mivotec.linshi.adapter.CourseTimeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * <br/>Describe：12个月的日历界面UI控件
 */
public class TwelveMonthCalendar extends LinearLayout
{
	private static List<String> lvList = new ArrayList<String>(); //列表数据集合
	private static List<String> lvListTime = new ArrayList<String>(); //列表数据集合
	private static List<String> gvList = new ArrayList<String>(); //本月显示数据
	
	/**
	 * 210 cells make 30 rows under the seven-per-row count used in setListViewHeight.
	 */
	private static final int TOTAL_NUM = 210; //表格总格数
	private static Context context;
	private ListView listView_Time;
	private GridView gridView_course;
	private CourseTableAdapter gridViewAdapter   = null;
	
	/**
	 * Holds one colour resource id per cell and is handed to the grid adapter; initColor sets each
	 * entry to choosable_color.
	 */
	private int[] arrChooseColor = new int[TOTAL_NUM];
	private boolean[] arrClick = new boolean[196];
	private String choiceMonth;
	public static final int choosable_color = R.color.white;
	public static final int teacher_color   = R.color.gray_9;
	public static final int student_color   = R.color.gray_3;
	public static final int selected_color  = R.color.yellow_3;
	private String course_id = "";
	
	/**
	 * setLVListData drops the leading "0", leaving 16 labels from 7:00 to 22:00.
	 */
	private static final String[] arrTime = 
	{
	"0","7:00","8:00","9:00","10:00","11:00","12:00","13:00","14:00","15:00",
	"16:00","17:00","18:00","19:00","20:00","21:00","22:00"
	};
	
	/**
	 * 课表每天时间的回调接口
	 */
	public interface OnDaySelectListener 
	{
	    public void onDaySelectListener(String day);
	}
	
	private OnDaySelectListener callBack;
	@SuppressLint("SimpleDateFormat")
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMM");
	
	public TwelveMonthCalendar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		// Assigns the static field, so all instances see the context of the latest one built.
		this.context = context;
		initColor();
		init();
	}
	
	public TwelveMonthCalendar(Context context, String course_id)
	{
		super(context);
		this.context = context;
		// Must be set before init, because init passes course_id to the grid adapter; the attrs
		// constructor leaves it "".
		this.course_id = course_id;
		initColor();
		init();
	}
	
	private void initColor() 
	{
		for(int i = 0 ; i < arrChooseColor.length ; i ++)//初始化颜色
			arrChooseColor[i] = choosable_color;
		
	}
	private void init()
	{
		lvList.clear();
		setGvListData(TOTAL_NUM);
		View view = LayoutInflater.from(context).inflate(R.layout.comm_course_table, this, true);	//加载xml
		gridView_course = (GridView)view.findViewById(R.id.gridView_course);	//设置gridview  因为它单独监听所以在这里完成
		gridViewAdapter = new CourseTableAdapter(context,gvList,arrChooseColor,gridView_course,course_id);	//设置gridview的adapter
		gridView_course.setAdapter(gridViewAdapter);	//加入adapter
		listView_Time   = (ListView)view.findViewById(R.id.listView_Time);
		setLVListData(arrTime);
		// 在onCreate的时候只是调用了view的measure和layout方法，而并没有调用draw方法，
		//所以此时得到的getMeasuredWidth和getMeasuredHeight方法的返回值都为0。
		View tempView = gridView_course.getAdapter().getView(0, null, gridView_course);
		// Both specs of 0 mean UNSPECIFIED, so the cell reports its natural height; rowHeight then
		// sizes the hour rows to match.
		tempView.measure(0, 0);				//测量第一个view
		float rowHeight = Math.max(0, tempView.getMeasuredHeight());
		CourseTimeAdapter lvAdapter = new CourseTimeAdapter(context,lvListTime,rowHeight);
		
		listView_Time.setAdapter(lvAdapter);		//加入adapter
		setListViewHeight(gridView_course, listView_Time);
		gridView_course.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
			    // Taps are ignored until a listener is set.
			    if (callBack!=null)
			    {
			        callBack.onDaySelectListener(position+"");
			    }
			}	
		});
	}
	
	 //设置listview的高度
	private void setListViewHeight(GridView gv,ListView lv)
	{
		
		int totalHeight = 0;
	 
		ListAdapter adapter = gv.getAdapter();   
		int len = adapter.getCount();
		//得到最大的高度
		for (int i = 0; i < len; i++) 
		{   
			View listItem = adapter.getView(i, null, gv);   
			listItem.measure(0, 0);  //测量
			// Keeps the height of the tallest cell, not a sum, despite the variable name.
			totalHeight = Math.max(totalHeight,listItem.getMeasuredHeight()); //比较每一个高度
		}
	 
		// Rows are rounded up at seven cells each: 210 gives 30 and 211 would give 31.
		int i = adapter.getCount()%7==0?adapter.getCount()/7:adapter.getCount()/7+1; //得到行数
		
		ViewGroup.LayoutParams lvparams = lv.getLayoutParams();

		// Example: 30 rows of 60 px cells with 10 px padding top and bottom gives 1820 px.
		lvparams.height = i*totalHeight+gv.getPaddingTop()+gv.getPaddingBottom(); //设置lv高度
		lv.setLayoutParams(lvparams);	//加入lv的LayoutParams
	}
	
	
	/**
	 * 设置表格内容（空）
	 * @param dayNumInMonth
	 */
	private void setGvListData(int dayNumInMonth)
	{
		gvList.clear();
		// Called with the cell count, not a day count, so it adds one "" per cell.
		for( int j = 1 ; j <= dayNumInMonth ; j++ )		//放入内容 onclick 调动
			gvList.add("");
	}
	
	
	/**
	 * 设置时间列表内容
	 * @param month
	 */
	private void setLVListData(String[] month)
	{
		lvListTime.clear();
		for( int j = 1 ; j < month.length ; j++ )		//跳过第一项
			lvListTime.add(month[j]);
	}
	
	/**
	 * 获取当前月有多少天
	 * @param cal
	 * @return
	 */
	  private int getDayNumInMonth(Calendar cal)
	  {  
	       // Returns the number of days in the month cal is set to, e.g. 29 for a leap February.
	       return cal.getActualMaximum(Calendar.DATE);  
	  }
		
	/**
	 * 获取当月的第一天是周几
	 * <br/>Describe:其实就是求出有多少个空格
	 * @param cal
	 * @return
	 */
	  private int countNeedHowMuchEmpety(Calendar cal)
	  {
	       // Counts the blank cells before day 1 in a Sunday-first week when cal is on day 1: a
	       // Wednesday start (DAY_OF_WEEK 4) gives 3.
	       return cal.get(Calendar.DAY_OF_WEEK) - 1; 
	  }
	
	public void updateView(int position)
	{
		// The adapter decides what the position means, and notifyDataSetChanged redraws the grid.
		gridViewAdapter.setUpdateItem(position);
		gridViewAdapter.notifyDataSetChanged();
	}
	
	public void setOnDaySelectListener(OnDaySelectListener o){
	    this.callBack = o;
	}
	
	public void getGVData(){
	    JSONObject jsonData = new JSONObject();
	}
}
