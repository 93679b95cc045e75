/*
 * Lists a teacher's course options from CourseList entries, one item_class_mode row per course,
 * with the row's views held in a ViewCache kept as the view tag. Each bind reads the entry's
 * display method. Only the value "1" fills in and shows the students-in block with course name,
 * price and class method name. Any other value hides both blocks. The small-group block is hidden
 * in every case.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.CourseList;

import java.util.List;

/**
 * 来自:教师上课方式的Adapter
 */

public class TeacherClassModeAdapter extends BaseAdapter{
	private Context mContext;
	private List<CourseList> course_list;
	public TeacherClassModeAdapter(Context context ,List<CourseList> course_list){
		 mContext = context;
		 this.course_list = course_list;
	}

	@Override
	public int getCount() {
		return course_list.size();
	}

	@Override
	public Object getItem(int index) {
		return course_list.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Adapter-level fields rather than locals; display_method is overwritten on each getView call
	 * and only holds the value for the row being bound.
	 */
	private String person_num = "";
	private String registration_number = "";
	private String display_method;
	private int remainProple = 0;
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewCache mViewCache;
		if(view == null){
			mViewCache = new ViewCache();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_class_mode, null);
			mViewCache.txtStudentIn = (TextView)view.findViewById(R.id.txtStudentIn);
			mViewCache.txtStudentInPrice = (TextView)view.findViewById(R.id.txtStudentInPrice);
			mViewCache.txtSmallGroup = (TextView)view.findViewById(R.id.txtSmallGroup);
			mViewCache.txtClassTimeValue = (TextView)view.findViewById(R.id.txtClassTimeValue);
			mViewCache.txtCourseTimeValue = (TextView)view.findViewById(R.id.txtCourseTimeValue);
			mViewCache.txtRemainPlaces = (TextView)view.findViewById(R.id.txtRemainPlaces);
			mViewCache.txtStudentInType = (TextView)view.findViewById(R.id.txtStudentInType);
			mViewCache.rLayStudentsIn = (RelativeLayout)view.findViewById(R.id.rLayStudentsIn);
			mViewCache.rLaySmallGroup = (RelativeLayout)view.findViewById(R.id.rLaySmallGroup);
			view.setTag(mViewCache);
		}else{
			mViewCache = (ViewCache) view.getTag();
		}
		// 只有 display_method 为 "1" 时显示该行
		display_method = course_list.get(position).getDisplay_method();
		// Calling equals on the value means getDisplay_method must never return null here, or
		// binding the row throws NullPointerException.
		if (display_method.equals("1")) {
			mViewCache.txtStudentIn.setText(course_list.get(position).getCourse_name());
			// Appending an empty string turns the price into a String, so setText treats it as
			// text rather than calling a numeric overload.
			mViewCache.txtStudentInPrice.setText(course_list.get(position).getPrice()+"");
			mViewCache.txtStudentInType.setText(course_list.get(position).getClass_method_name());
			mViewCache.rLayStudentsIn.setVisibility(View.VISIBLE);
			// Visibility is set in both branches because a recycled row may have been left in the
			// other state by its previous item.
			mViewCache.rLaySmallGroup.setVisibility(View.GONE);
		} else{
			// With both blocks gone, a row whose value is not "1" shows only the rest of its
			// layout.
			mViewCache.rLayStudentsIn.setVisibility(View.GONE);
			mViewCache.rLaySmallGroup.setVisibility(View.GONE);
		}
		return view;
	}

	private static class ViewCache{
		private TextView txtStudentIn;
		private TextView txtStudentInPrice;
		private TextView txtSmallGroup;
		private TextView txtClassTimeValue;
		private TextView txtCourseTimeValue;
		private TextView txtRemainPlaces;
		private TextView txtStudentInType;
		RelativeLayout rLayStudentsIn;
		RelativeLayout rLaySmallGroup;

 	}
}
