/*
 * Feeds a list widget with supplementary-comment rows, one item_replenish_comment layout per row,
 * with the row's child views cached in a ViewCache kept as the view's tag. The JudgeChild list
 * sets how many rows there are and what getItem returns. getView writes the same fixed name, title
 * and date text into every row whatever its position.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.JudgeChild;

import java.util.List;

/**
 * 来自:补充评论列表的Adapter
 */

public class ReplenishCommentAdapter extends BaseAdapter{

	private Context mContext = null;
	/**
	 * Kept by reference, so changes the caller makes to this list show up in getCount on the next
	 * redraw; it must not be null because getCount calls size() without a check.
	 */
	private List<JudgeChild> childList;
	public ReplenishCommentAdapter(Context context ,List<JudgeChild> childList){
		 mContext = context;
		 this.childList = childList;
	}

	@Override
	public int getCount() {
		return childList.size();
	}

	@Override
	public Object getItem(int index) {
		return childList.get(index);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id only names the same element while the list
		// order stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewCache mViewCache;
		// A null view means there is no row to recycle, so the layout is inflated and its children
		// are looked up once; recycled rows read the cache back from the tag instead.
		if(view == null){
			mViewCache = new ViewCache();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_replenish_comment, null);
			mViewCache.txt_name = (TextView) view.findViewById(R.id.txt_name);
			mViewCache.txt_Enviro_title = (TextView) view.findViewById(R.id.txt_Enviro_title);
			mViewCache.txt_Date = (TextView) view.findViewById(R.id.txt_Date);
			mViewCache.img_Head = (ImageView) view.findViewById(R.id.img_Head);
			view.setTag(mViewCache);
		}else{
			mViewCache = (ViewCache) view.getTag();
		}
		mViewCache.txt_name.setText("张三");
		mViewCache.txt_Enviro_title.setText("教学一流，非常有用，顶好的老师！");
		mViewCache.txt_Date.setText("2015-04-24 04:22");
		return view;
	}

	private static class ViewCache{
		TextView txt_name;
		TextView txt_Enviro_title;
		TextView txt_Date;
		ImageView img_Head;
 	}

}
