/*
 * Fills a grid menu with one cell per AreaCourseInfo in the given list, plus one extra trailing
 * cell that uses the last entry of txtTitle as its label and the last entry of imgID as its icon.
 * getView inflates a cell only when there is no recycled view, and keeps that cell's child views
 * in a ViewCache stored as the view's tag. It then sets the cell's text, a background chosen by
 * position, and an icon chosen through a switch. The list is kept by reference, so getCount
 * reflects its size at the moment it is called.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.AreaCourseInfo;

import java.util.List;

public class ClouseAdapter extends BaseAdapter {

	private Context mContext = null;
	/**
	 * Only the last entry is read, as the label of the trailing cell.
	 */
	private String[] txtTitle = { "小学", "初中", "高中", "艺术", "体育", "附近" };
	/**
	 * List cells at positions 0 to 4 take the entry at their own position, and the trailing cell
	 * takes the last entry.
	 */
	private int[] imgID = { R.drawable.img_premaryshool_menu,
			R.drawable.img_juniorhighshool_menu,
			R.drawable.img_seniorhighshool_menu, R.drawable.img_arts_menu,
			R.drawable.img_sports_menu, R.drawable.img_find_menu };
	private List<AreaCourseInfo> courseListFirst = null;

	public ClouseAdapter(Context context,
			List<AreaCourseInfo> courseListFirst) {
		this.mContext = context;
		this.courseListFirst = courseListFirst;
	}

	@Override
	public int getCount() {
		// Adds one for the trailing cell. With 3 courses the grid has 4 cells: positions 0 to 2
		// come from the list, and position 3 is the extra cell.
		return courseListFirst.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return courseListFirst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		if (convertView == null) {
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_gridview_menu, null);
			mViewCache.itemName = (TextView) convertView
					.findViewById(R.id.itemName);
			mViewCache.itemImage = (ImageView) convertView
					.findViewById(R.id.itemImage);
			mViewCache.layGridViewItem = (LinearLayout) convertView
					.findViewById(R.id.layGridViewItem);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}
		// The label is set on every bind because a recycled cell still shows the text of the cell
		// it was last used for.
		if (position < courseListFirst.size()) {
			mViewCache.itemName.setText(courseListFirst.get(position)
				.getCourseName());
		}else{// 列表之后的最后一格：附近
			mViewCache.itemName.setText(txtTitle[txtTitle.length - 1]);
		}
		// The background depends only on position, so the first three cells get the first
		// background whether they are list cells or the trailing cell.
		if(position < 3){
			mViewCache.layGridViewItem
				.setBackgroundResource(R.drawable.rectangle_gridview_bg);
		}else{
			mViewCache.layGridViewItem
				.setBackgroundResource(R.drawable.rectangle_gridview_bg2);
		}
		// The switch key is the position for list cells and imgID.length - 1, which is 5, for the
		// trailing cell. With 3 courses, position 3 gives key 5, so case 5 shows imgID[5]. Keys 6
		// and 7 and the default case show imgID[0].
		switch (position < courseListFirst.size() ? position : imgID.length - 1) {// 最后一格用"附近"的图
		case 0:
			mViewCache.itemImage.setImageDrawable(mContext.getResources()
					.getDrawable(imgID[position]));
			break;
		case 1:
			mViewCache.itemImage.setImageDrawable(mContext.getResources()
					.getDrawable(imgID[position]));
			break;
		case 2:
			mViewCache.itemImage.setImageDrawable(mContext.getResources()
					.getDrawable(imgID[position]));
			break;
		case 3:
			mViewCache.itemImage.setImageDrawable(mContext.getResources()
					.getDrawable(imgID[position]));
			break;
		case 4:
			mViewCache.itemImage.setImageDrawable(mContext.getResources()
					.getDrawable(imgID[position]));
			break;
		case 5:
			mViewCache.itemImage.setImageDrawable(mContext.getResources()
					.getDrawable(imgID[imgID.length - 1]));
			break;
		case 6:
			mViewCache.itemImage.setImageDrawable(mContext.getResources()
					.getDrawable(imgID[0]));
			break;
		case 7:
			mViewCache.itemImage.setImageDrawable(mContext.getResources()
					.getDrawable(imgID[0]));
			break;

		default:
			mViewCache.itemImage.setImageDrawable(mContext.getResources()
					.getDrawable(imgID[0]));
			break;
		}

		return convertView;
	}

	/**
	 * Holds the three child views found once at inflation, so a recycled cell does not call
	 * findViewById again.
	 */
	private static class ViewCache {
		TextView itemName;
		ImageView itemImage;
		LinearLayout layGridViewItem;
	}

}
