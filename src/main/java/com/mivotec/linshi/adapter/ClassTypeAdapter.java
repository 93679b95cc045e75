/*
 * Lists the purchase options for a course, one row each, with a name, a price and a hot tag that
 * shows only when the tag field is "1". A display method of "3" switches the row to package form.
 * In that form the name becomes the number of class hours, the price field shows the discount, the
 * unit reads 折 instead of 元, and the time label is hidden.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.CourseList;

import java.util.List;

/**
 * 一对一
 * 小组
 * 套餐
 */
public class ClassTypeAdapter extends BaseAdapter {
    private List<CourseList> course_list;
    private Context mContext;

    private String person_num = "";
    private String registration_number = "";//报名人数
    /**
     * Written in getView for each row and read right after it; if that read throws, the value from
     * the previously bound row stays in effect.
     */
    private String display_method; //展示方式
    private int remainProple = 0;

    public ClassTypeAdapter(Context context, List<CourseList> lists) {
        this.mContext = context;
        this.course_list = lists;
    }

    @Override
    public int getCount() {
        return course_list.size();
    }

    @Override
    public Object getItem(int position) {
        return course_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewCache mViewCache;
        if (convertView == null) {
            mViewCache = new ViewCache();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_course_classtype, null);
            mViewCache.txtStudentIn = (TextView) convertView.findViewById(R.id.txtStudentIn);
            mViewCache.txtStudentInPrice = (TextView) convertView.findViewById(R.id.txtStudentInPrice);
            mViewCache.txtStudentInType = (TextView) convertView.findViewById(R.id.txtStudentInType);
            mViewCache.rLayStudentsIn = (RelativeLayout) convertView.findViewById(R.id.rLayStudentsIn);
            mViewCache.hotTagFrame = (FrameLayout) convertView.findViewById(R.id.hotTagFrame);
            mViewCache.txtRMB = (TextView) convertView.findViewById(R.id.txtRMB);
            mViewCache.txtTimeName = (TextView) convertView.findViewById(R.id.txtTimeName);
            convertView.setTag(mViewCache);
        } else {
            mViewCache = (ViewCache) convertView.getTag();
        }
        // Any exception while filling the basic fields is printed and swallowed, so a bad record
        // still returns a row, possibly with some fields left from a recycled row.
        try {
            display_method = course_list.get(position).getDisplay_method();
            mViewCache.txtStudentIn.setText(course_list.get(position).getCourse_name());
            mViewCache.txtStudentInPrice.setText(course_list.get(position).getPrice()+"");
            // The class method text is set, but the view is hidden on every bind.
            mViewCache.txtStudentInType.setVisibility(View.GONE);
            mViewCache.txtStudentInType.setText(course_list.get(position).getClass_method());
            if ("1".equals(course_list.get(position).getTag())) {
                mViewCache.hotTagFrame.setVisibility(View.VISIBLE);
            } else {
                mViewCache.hotTagFrame.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches set the unit and the time label, so a recycled row that switches between
        // package and normal form shows the right ones. For example, 10 hours at a discount of 8
        // shows 10课时 and 8 折.
        if ("3".equals(display_method)) {//套餐：显示课时数和折扣
            mViewCache.txtStudentIn.setText(course_list.get(position).getCourse_package() + "课时");
            mViewCache.txtStudentInPrice.setText(course_list.get(position).getDiscount() + "");
            mViewCache.txtRMB.setText("折");
            mViewCache.txtTimeName.setVisibility(View.GONE);
        } else {
            mViewCache.txtRMB.setText("元");
            mViewCache.txtTimeName.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    private static class ViewCache {
        RelativeLayout rLayStudentsIn;//一对一
        RelativeLayout rLaySmallGroup;//小组
        private TextView txtStudentIn;
        private TextView txtStudentInPrice;
        private TextView txtStudentInType;
        private FrameLayout hotTagFrame;
        private TextView txtSmallGroup;
        private TextView txtCourseTimeValue;
        private TextView txtClassTimeValue;
        private TextView txtRMB;
        private TextView txtTimeName;
    }
}
