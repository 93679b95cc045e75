/*
 * Shows feedback suggestions as list rows, each with the suggestion content and its raw add-time
 * string, using an inflater obtained once from the system service and a tag holder for recycled
 * rows.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.Suggestion;

import java.util.List;

public class FeedBackAdapter extends BaseAdapter{
	private LayoutInflater mInflater;
	private Context mContext;
	List<Suggestion> mList;
	public FeedBackAdapter(Context context, List<Suggestion> list){
		// The inflater is fetched once here and reused for every new row.
		this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mContext = context;
		this.mList = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null, as size() is called on it directly.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder cellHolder;
		if(convertView==null){
			cellHolder = new CellHolder();
			convertView = mInflater.inflate(R.layout.feed_back_list, null);
			cellHolder.name = (TextView)convertView.findViewById(R.id.tv_list_back);
			cellHolder.date = (TextView)convertView.findViewById(R.id.tv_list_date);
			convertView.setTag(cellHolder);
		}else{
			cellHolder = (CellHolder)convertView.getTag();
		}
		// Both fields are reassigned on every call so a reused row drops its old suggestion.
		cellHolder.name.setText(mList.get(position).getContent());
		cellHolder.date.setText(mList.get(position).getRaw_add_time());
		return convertView;
	}
	
	private class CellHolder{
		TextView name,date;
	}
}
