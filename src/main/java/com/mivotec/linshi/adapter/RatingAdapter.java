/*
 * Backs a list built from RatingItem entries. getView inflates item_rating_list only when no
 * recycled row is given, caches its five text views in a CellHolder stored as the row's tag, and
 * returns the row. getCount and getItem read itemList directly, so it must not be null.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.bean.RatingItem;

import java.io.Serializable;
import java.util.List;

/**
 *
 * 好评率/续费率统计列表
 * 
 */
public class RatingAdapter extends BaseAdapter {
	private final String TAG = "MyDoctorsAdapter";
	private LayoutInflater mInflater;
	private Context context;
	private List<RatingItem> itemList;

	public RatingAdapter(Context context, List<RatingItem> itemList) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemList = itemList;
	}

	@Override
	public int getCount() {
		return itemList.size();
	}

	@Override
	public Object getItem(int position) {
		return itemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CellHolder cellHolder;

		// Lookups run only for newly inflated rows; recycled rows get their holder from the tag.
		if (convertView == null) {
			cellHolder = new CellHolder();
			convertView = mInflater.inflate(R.layout.item_rating_list, null);

			cellHolder.studentNameTv = (TextView) convertView
					.findViewById(R.id.student_name_tv);
			cellHolder.commentsTv = (TextView) convertView
					.findViewById(R.id.comments_tv);
			cellHolder.commentsDateTv = (TextView) convertView
					.findViewById(R.id.comments_date_tv);

			cellHolder.classHourTv = (TextView) convertView
					.findViewById(R.id.class_hour_tv);
			cellHolder.classTypeTv = (TextView) convertView
					.findViewById(R.id.class_type_tv);

			convertView.setTag(cellHolder);
		} else {
			cellHolder = (CellHolder) convertView.getTag();
		}

		// The row is returned as inflated or recycled; nothing in this method writes RatingItem
		// values into the cached views.
		return convertView;
	}

	/**
	 * Holds the student name, comment, comment date, class hour and class type views of one row.
	 */
	public static class CellHolder implements Serializable {
		TextView studentNameTv, commentsTv, commentsDateTv, classHourTv,
				classTypeTv;

	}

}
