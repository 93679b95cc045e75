/*
 * Supplies list rows for a list of ResumeItem entries, inflating item_resume_list through the
 * system LayoutInflater. Each row's period and content TextViews go into a CellHolder stored as
 * the view tag, so recycled rows skip the findViewById lookups. getCount and getItem read straight
 * from the list, which must therefore be non-null.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.bean.ResumeItem;

import java.io.Serializable;
import java.util.List;

public class ResumeAdapter extends BaseAdapter {
	private final String TAG = "MyDoctorsAdapter";
	private Context context;
	private LayoutInflater mInflater;
	private List<ResumeItem> itemList;

	public ResumeAdapter(Context mContext, List<ResumeItem> itemList) {
		this.context = mContext;
		// Obtained once from the context's system service here and reused for every inflate done
		// in getView.
		this.mInflater = (LayoutInflater) mContext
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		CellHolder cellHolder = null;
		// Only a freshly inflated row gets a holder through setTag, so the cast in the else branch
		// depends on every recycled row having come from this branch.
		if (convertView == null) {

			cellHolder = new CellHolder();
			convertView = mInflater.inflate(R.layout.item_resume_list, null);
			cellHolder.periodTv = (TextView) convertView.findViewById(R.id.resume_period_tv);
			cellHolder.contentTv = (TextView) convertView.findViewById(R.id.resume_content_tv);
			convertView.setTag(cellHolder);
		} else {
			cellHolder = (CellHolder) convertView.getTag();
		}

		return convertView;
	}

	public static class CellHolder implements Serializable {
		TextView contentTv;
		TextView periodTv;

	}

}
