/*
 * Backs a grid with one cell per DiscountInfo entry, labelling each cell with its class-hour count
 * and discount joined by fixed text suffixes; recycled cells reuse their TextView through a holder
 * stored as the view's tag.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.DiscountInfo;

import java.util.List;

/**
 * 折扣项适配器
 */
public class DiscountAdapter extends BaseAdapter{
	private Context mContext;
	private List<DiscountInfo> discountList;
	/**
	 * Holds the most recently built label; getView overwrites it on each call before setting it on
	 * the cell.
	 */
	private String discountName = "";
	public DiscountAdapter(Context mContext,List<DiscountInfo> discountList){
		this.mContext=mContext;
		this.discountList=discountList;
	}
	
	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of failing.
		int len = 0;
		if(discountList != null){
			len = discountList.size();
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return discountList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		// A cell is inflated and its holder attached only when no recycled view is offered;
		// otherwise the holder attached here earlier is read back.
		if (convertView==null) {
			mViewCache=new ViewCache();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.item_gridview_discount, null);
			mViewCache.txtFeature=(TextView)convertView.findViewById(R.id.txtFeature);
			convertView.setTag(mViewCache);
		}else {
			mViewCache=(ViewCache)convertView.getTag();
		}
		
		try {
			discountName =discountList.get(position).getClass_hours_number()+"课时"+discountList.get(position).getDiscount()+"折";
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mViewCache.txtFeature.setText(discountName);
		return convertView;
	}

	private static class ViewCache {
		TextView txtFeature;
	}
}
