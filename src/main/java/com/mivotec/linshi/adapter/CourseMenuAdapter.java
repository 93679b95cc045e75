/*
 * Shows AreaCourseInfo entries as single-text items holding each course name, inflated from
 * item_gridview_headmenu. A ViewCache stored in each item's tag lets recycled items reuse their
 * TextView without another lookup. Apart from that layout, it binds data exactly as
 * CourseFilterMenuAdapter does.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.AreaCourseInfo;

import java.util.List;

public class CourseMenuAdapter extends BaseAdapter{

	private Context mContext;
	private List<AreaCourseInfo> courseMenuList ;
 	private String[] arrFeatures;
	

	public CourseMenuAdapter(Context context,List<AreaCourseInfo> list) {
		this.mContext = context;
 		this.courseMenuList=list;
	}
	
	@Override
	public int getCount() {
		// The list passed to the constructor must be non-null, since its size is read with no
		// check.
		return courseMenuList.size();
	}

	@Override
	public Object getItem(int position) {
		return courseMenuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    public View getView(int position, View convertView, ViewGroup parent) {
       ViewCache mViewCache;
       // Inflation and the lookup run only for a new item; a recycled one returns its TextView
       // through the tag.
       if (convertView == null) {
          mViewCache = new ViewCache();
          convertView = LayoutInflater.from(mContext).inflate(R.layout.item_gridview_headmenu, null);
          mViewCache.txtFeature = (TextView) convertView.findViewById(R.id.txtFeature);
          convertView.setTag(mViewCache);
	    } else {
	          mViewCache = (ViewCache) convertView.getTag();
	    }
	    // Position indexes straight into the list, so item order follows list order.
	    mViewCache.txtFeature.setText(courseMenuList.get(position).getCourseName());
        return convertView;
    }

    private static class ViewCache {
	  TextView txtFeature;
	}
}
