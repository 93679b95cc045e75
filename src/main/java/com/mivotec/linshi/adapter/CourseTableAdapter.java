/*
 * Runs a GridView of course-table cells, 7 to a row, and keeps each cell's state in the int array
 * arrChooseColor, shared with the caller: 0 and 2 are disabled grays, 1 is yellow and 3 is white.
 * getView binds each cell's text from gvList, draws a divider whose color alternates by row and
 * colors the cell from its state. A click is honored only inside ChooseCoursesActivity with a
 * non-negative week. It turns a yellow cell, and sometimes a vertical neighbour, to 3; or it turns
 * a white cell, and sometimes one neighbour, back to 1 and then sends a seat request through
 * buildTableOccupying and getCourseTableSeatRequestion. getCell repaints those neighbours right
 * away, and getView repaints from the array whenever a cell is bound again.
 */
package com.mivotec.linshi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.controller.homepage.ChooseCoursesActivity;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.utils.CourseUtil;
import com.mivotec.taco.utils.PromptManager;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CourseTableAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Static, so building another adapter replaces the list that every existing instance reads;
	 * getCount follows its size.
	 */
	private static List<String> gvList;
	private GridView mGridView;
	/**
	 * Click handling takes its row bounds from this value: the first row is 0–6 and the last is
	 * 203–209, and neighbour checks reach pos±14, so arrChooseColor needs 210 entries wherever
	 * clicks are possible.
	 */
	private int Total = 210;//格子总数
	private int day_week = 7;
	private int coloum = 28;
	/**
	 * Has 28 slots, but init fills only the first 14; the rest stay 0.
	 */
	private int[] arrWeekNO =new int[coloum];//2周，列结束的位置数组
	private int preNO = 1;//2周的第一个
	private int curNO = 0; //2周的最后一个
	/**
	 * Index into arrWeekNO. It advances as getView binds the last cell of each two-row block, and
	 * preNO and curNO follow it.
	 */
	private int traceWeek = 0;
	private int clickCur = 0;
	/**
	 * Holds one state per list position. getView reads it, and clicks change it in place through
	 * the reference the caller passed in.
	 */
	private int[] arrChooseColor;
	private boolean isFirstClick;
	
	/**
	 * Sent as course_id with every seat request.
	 */
	private String course_id = "";
	public CourseTableAdapter(Context mContext ,List<String> gvList ,int[] arrChooseColor,GridView mGridView
			,String course_id){
		this.mContext = mContext;
		this.gvList = gvList;
		this.arrChooseColor = arrChooseColor;
		this.mGridView = mGridView;
		this.course_id = course_id;
		init();
	}
	public int[] getArrChooseColor() {
		return arrChooseColor;
	}
	public void setArrChooseColor(int[] arrChooseColor) {
		this.arrChooseColor = arrChooseColor;
	}
	/**
	 * Stores the 1-based end position of each two-row block: odd i from 1 to 27 gives 7, 21, 35 …
	 * 189 in entries 0–13.
	 */
	private void init(){
		int count =0;
		for(int i = 1;i<= coloum;i++){
			if(i%2 ==1){
				arrWeekNO[count] = i * 7;
				count++;
			}
		}
	}
	
	@Override
	public int getCount() {
		return this.gvList.size();
	}

	@Override
	public String getItem(int position) {
		return gvList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses views through a holder. The click listener is attached only when a view is inflated
	 * and reads clickHolder.position when clicked, so a recycled view acts on whichever cell it
	 * shows now.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GrideViewHolder holder;
		if(convertView == null){
			holder = new GrideViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.common_calendar_gridview_item, null);
			holder.tvDay =(TextView) convertView.findViewById(R.id.tv_calendar_day);
			holder.view_width_line = convertView.findViewById(R.id.view_width_line);
			holder.lay_week_background = (LinearLayout) convertView.findViewById(R.id.lay_week_background);
			final GrideViewHolder clickHolder = holder;
			holder.lay_week_background.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int pos = clickHolder.position;// 复用的格子按当前绑定的位置处理
					Log.d("zlj", " onclick color is "+arrChooseColor[pos] +",position is "+pos);
					// Any other host only views the table, and a negative week is view-only too.
					if(!(mContext instanceof ChooseCoursesActivity)){// 老师主页、我的课表只供查看
						return;
					}else{
						if(((ChooseCoursesActivity)mContext).getWhichWeek() <0){
							return;
						}
					}
					// States 0 and 2 are not clickable; getView also disables them.
					if(arrChooseColor[pos] == 0 || arrChooseColor[pos] == 2){
						return;
					}
					
					isFirstClick = true;
					// Yellow-to-white: a yellow neighbour that would be left as a single yellow
					// cell also turns white. In the top row the cell changes only when the one
					// below is yellow. Example: with 0, 7 and 14 yellow, clicking 0 whitens only 0
					// and leaves the pair 7 and 14; if 14 is not yellow, 0 and 7 both go white.
					if(arrChooseColor[pos] == 1){//标记为3并设为白色，相邻的格子按情况一起标记
						if(pos >= 0 && pos <7){
							if(arrChooseColor[pos + 7] == 1){
								if(arrChooseColor[pos + 14]== 1){
									arrChooseColor[pos] = 3;
									clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									return;
								}
								arrChooseColor[pos] = 3;
								clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
								arrChooseColor[pos + 7] = 3;
								final View view1 = getCell(pos + 7);
								view1.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
							}
						}else if(pos >= 7 && pos <14){
							if(arrChooseColor[pos + 7] == 1){
								if(arrChooseColor[pos + 14]== 1){
									arrChooseColor[pos] = 3;
									clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									if(arrChooseColor[pos - 7] == 1){
										arrChooseColor[pos - 7] = 3;
										final View view11 = getCell(pos - 7);
										view11.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									}
									return;
								}
								arrChooseColor[pos] = 3;
								arrChooseColor[pos + 7] = 3;
								final View view1 = getCell(pos + 7);
								view1.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));

								clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
								if(arrChooseColor[pos - 7] == 1){
									arrChooseColor[pos - 7] = 3;
									final View view11 = getCell(pos - 7);
									view11.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
								}
							}else{
								if(arrChooseColor[pos - 7] == 1){
									arrChooseColor[pos] = 3;
									clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									if(arrChooseColor[pos - 7] == 1){
										arrChooseColor[pos - 7] = 3;
										final View view11 = getCell(pos - 7);
										view11.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									}
								}
							}
						}else if(pos >= 14 && pos<196){
							if(arrChooseColor[pos - 7] == 1){
								if(arrChooseColor[pos - 14]== 1){
									arrChooseColor[pos] = 3;
									clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									if(arrChooseColor[pos + 7] == 1){
										if(arrChooseColor[pos + 14]== 1){
											return;
										}else{
											arrChooseColor[pos + 7] = 3;
											final View view12 = getCell(pos + 7);
											view12.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
										}
									}
									return;
								}
								arrChooseColor[pos] = 3;
								arrChooseColor[pos - 7] = 3;
								final View view1 = getCell(pos - 7);
								view1.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));

								clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
								if(arrChooseColor[pos + 7] == 1){
									if(arrChooseColor[pos + 14]== 1){
										return;
									}else{
										arrChooseColor[pos + 7] = 3;
										final View view12 = getCell(pos + 7);
										view12.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									}
								}
							}else{
								// With no yellow cell above, the clicked cell turns white here
								// even when the cell below is not yellow.
								arrChooseColor[pos] = 3;
								clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
								if(arrChooseColor[pos + 7] == 1){
									if(arrChooseColor[pos + 14]== 1){
										return;
									}else{
										arrChooseColor[pos + 7] = 3;
										final View view12 = getCell(pos + 7);
										view12.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									}
								}
							}
						}else if(pos >= 196 && pos < (Total -7)){
							if(arrChooseColor[pos - 7] == 1){
								if(arrChooseColor[pos - 14]== 1){
									arrChooseColor[pos] = 3;
									clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									if(arrChooseColor[pos + 7] == 1){
										arrChooseColor[pos + 7] = 3;
										final View view1 = getCell(pos + 7);
										view1.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									}
									return;
								}
								arrChooseColor[pos] = 3;
								arrChooseColor[pos - 7] = 3;
								final View view1 = getCell(pos - 7);
								view1.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));

								clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
								if(arrChooseColor[pos + 7] == 1){
									arrChooseColor[pos + 7] = 3;
									final View view12 = getCell(pos + 7);
									view12.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
								}
							}else{
								if(arrChooseColor[pos + 7] == 1){
									arrChooseColor[pos] = 3;
									arrChooseColor[pos + 7] = 3;
									final View view12 = getCell(pos + 7);
									view12.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
								}
							}
						}else if(pos >= (Total -7) && pos < Total){
							if(arrChooseColor[pos - 7] == 1){
								if(arrChooseColor[pos - 14]== 1){
									arrChooseColor[pos] = 3;
									clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
									return;
								}
								arrChooseColor[pos] = 3;
								arrChooseColor[pos - 7] = 3;
								final View view1 = getCell(pos - 7);
								view1.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
								clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
							}
						}
					}else{//恢复为1并设为黄色，然后请求占位
						// Starts as {0,0}; the check after the branches returns before it is read
						// if no branch set the cell back to 1.
						int[] posArray = new int[2];
						if(pos >= 0 && pos <7){
							// Top row: a white cell below is restored together with this one,
							// while a yellow cell below means only this cell turns yellow.
							if(arrChooseColor[pos + 7] == 3){
								arrChooseColor[pos] = 1;
								arrChooseColor[pos + 7] = 1;
								final View view1 = getCell(pos + 7);
								view1.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
								clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
								posArray[0] = pos;
								posArray[1] = pos + 7;
							}else if(arrChooseColor[pos + 7] == 1){
								arrChooseColor[pos] = 1;
								clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
								posArray[0] = pos;
								posArray[1] = 1000;
							}
						}else if(pos >= 7 && pos < (Total -7)){
							if(arrChooseColor[pos + 7] == 3){
								if(arrChooseColor[pos - 7] == 1){
									arrChooseColor[pos] = 1;
									clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
									posArray[0] = pos;
									posArray[1] = 1000;
								}else{
									arrChooseColor[pos] = 1;
									arrChooseColor[pos + 7] = 1;
									final View view1 = getCell(pos + 7);
									view1.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
									clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
									posArray[0] = pos;
									posArray[1] = pos + 7;
								}
							}else{
								if(arrChooseColor[pos + 7] == 1){
									arrChooseColor[pos] = 1;
									clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
									posArray[0] = pos;
									posArray[1] = 1000;
								}else{
									if(arrChooseColor[pos - 7] == 3){
										arrChooseColor[pos] = 1;
										arrChooseColor[pos - 7] = 1;
										final View view1 = getCell(pos - 7);
										view1.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
										clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
										posArray[0] = pos;
										posArray[1] = pos - 7;
									}else if(arrChooseColor[pos - 7] == 1){
										arrChooseColor[pos] = 1;
										clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
										posArray[0] = pos;
										posArray[1] = 1000;
									}
								}
							}
						}else if(pos >= (Total -7) && pos < Total){
							// Last row: pairs with a white cell above, or joins a yellow one
							// above.
							if(arrChooseColor[pos - 7] == 3){
								arrChooseColor[pos] = 1;
								arrChooseColor[pos - 7] = 1;
								final View view1 = getCell(pos - 7);
								view1.findViewById(R.id.lay_week_background).setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
								clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
								posArray[0] = pos;
								posArray[1] = pos - 7;
							}else if(arrChooseColor[pos - 7] == 1){
								arrChooseColor[pos] = 1;
								clickHolder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
								posArray[0] = pos;
								posArray[1] = 1000;
							}
						}
						if(arrChooseColor[pos] != 1){// 上下相邻的格子都不可约，凑不成一小时，不占位
							return;
						}
						String tableStr = buildTableOccupying(posArray);
						// The weekday comes from the column: posArray[0]%7 + 1 gives 1–7, e.g. pos
						// 15 gives 2.
						String date = CourseUtil.getWeekDayWithYear(((ChooseCoursesActivity)mContext).getWhichWeek(), posArray[0]%7 + 1);
						getCourseTableSeatRequestion(date, tableStr);
					}
				}
			});
			convertView.setTag(holder);
		}else{
			holder = (GrideViewHolder) convertView.getTag();
		}
		// Set on every bind so the click listener sees the current cell.
		holder.position = position;
		holder.tvDay.setText(getItem(position));
		// 1-based position. When it equals arrWeekNO[traceWeek], traceWeek moves on. Example:
		// position 6 gives pos 7, which equals arrWeekNO[0], so traceWeek becomes 1, curNO 21 and
		// preNO 15. It advances only on an exact match and never goes back; after 189 the next
		// entry is 0, so it stays at 14.
		int pos = position +1;
		if(pos <= arrWeekNO[traceWeek]){
			curNO = arrWeekNO[traceWeek];
			if(curNO == pos){
				traceWeek ++;
				curNO = arrWeekNO[traceWeek];
				preNO = traceWeek*2*7 +1;
			}
		}
		// Integer division already floors, so count is the row index: positions 7–13 are row 1 and
		// get gray_4.
		int count = (int) Math.floor(position/7);
		if(count%2 == 0){
			holder.view_width_line.setBackgroundResource(R.color.gray_0);
		} else{
			holder.view_width_line.setBackgroundResource(R.color.gray_4);
		}
		holder.lay_week_background.setEnabled(true);// 复用的格子先恢复可点，不可约的下面再禁用
		// Maps state to color: 1 yellow, 2 gray_4 and disabled, 3 white, 0 gray_6 and disabled.
		if(arrChooseColor[position] == 1){
			holder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
		}else if(arrChooseColor[position] == 2){
			holder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.gray_4));
			Log.d("zlj", "student selected position is "+position);
			holder.lay_week_background.setEnabled(false);
		}else if(arrChooseColor[position] == 3){
			Log.d("zlj", "teacher selected position is "+position);
			holder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(android.R.color.white));
		}else if(arrChooseColor[position] == 0){
			holder.lay_week_background.setBackgroundColor(mContext.getResources().getColor(R.color.gray_6));
			holder.lay_week_background.setEnabled(false);
		}
		return convertView;
	}

	public void setUpdateItem(int position){
		clickCur = position;
	}

	/** 第 position 格的 View（子 View 按可见位置排列）；不在屏幕上时给一个不显示的，滚回来时 getView 按状态着色 */
	private View getCell(int position){
		// Child indexes count from the first visible cell: with first visible 14, cell 21 is child
		// 7.
		View cell = mGridView.getChildAt(position - mGridView.getFirstVisiblePosition());
		return cell != null ? cell : LayoutInflater.from(mContext).inflate(R.layout.common_calendar_gridview_item, null);
	}

	/**
	 * Turns each entry other than 1000 into row number pos/7+1 and passes it to
	 * CourseUtil.getTimeStr; a comma follows the first entry but not the second. Example: {15,22}
	 * gives getTimeStr(3)+","+getTimeStr(4), and {15,1000} gives getTimeStr(3)+",". Only indexes 0
	 * and 1 are used, in array order, so a pair built with pos-7 lists the earlier row second.
	 */
	public String buildTableOccupying(int[] posArray){
		String timeStr = "";
		for(int m = 0;m<=posArray.length - 1;m++){
			if(posArray[m] != 1000){
				if(m == 0){
					int time = posArray[m]/7 + 1;
					timeStr += CourseUtil.getTimeStr(time) +",";
				}else if(m == 1){
					int time = posArray[m]/7 + 1;
					timeStr += CourseUtil.getTimeStr(time);
				}
			}
		}
		return timeStr;
	}
	/**
	 * Adds compare days (negative moves back) through Calendar and returns a new Date built from
	 * the result.
	 */
	public static Date getDate(Date date , int compare){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, compare);
		return new Date(calendar.getTimeInMillis());
	}
	/**
	 * Builds the request from the current member's id as text, course_id, the date and the time
	 * string. It shows a loading dialog, then hands the "getCourseTableSeat" task to whichever of
	 * the two activities hosts the adapter.
	 */
	public void getCourseTableSeatRequestion(String date ,String tableStr){
		HashMap<String,  Object> params = new HashMap<String,Object>();
		params.put("member_id", UserCenter.getInstance().getMember().getMember_id()+"");
		params.put("course_id", course_id);
		params.put("date", date);
		params.put("time", tableStr);
		PromptManager.showLoddingDialog(mContext);
		if(mContext instanceof TeacherDetailActivity){
			((TeacherDetailActivity)mContext).doTask("getCourseTableSeat",params);
		}else if(mContext instanceof ChooseCoursesActivity){
			((ChooseCoursesActivity)mContext).doTask("getCourseTableSeat",params);
		}
	}
	
	/**
	 * Stored as the view's tag when inflated; only position changes on later binds.
	 */
	static class GrideViewHolder{
		TextView tvDay;
		View view_width_line;
		LinearLayout lay_week_background;
		int position;
	}
	
}
