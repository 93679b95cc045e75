package com.mivotec.linshi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.MessageInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Binds MessageInfo items to message rows. The list passed in is held as is, not copied.
 */
public class MessageAdapter extends BaseAdapter{
	private final String TAG = "MyDoctorsAdapter";
	private Context context;
	private LayoutInflater mInflater;
	private List<MessageInfo> itemList;
	
	public MessageAdapter(Context context, List<MessageInfo> itemList) {
		super();
		this.context = context;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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

	/**
	 * Holds the row's child views so a recycled row skips the findViewById lookups.
	 */
	public static class CellHolder implements Serializable {
		TextView countCircleTv;
		TextView messageDateTv;
		TextView messageContentTv;
		TextView contacterNameTv;
		ImageView contacterImageIv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CellHolder cellHolder;
		if( null == convertView)
		{
			cellHolder = new CellHolder();
			convertView = mInflater.inflate(R.layout.item_message, null);
			cellHolder.countCircleTv = (TextView) convertView
					.findViewById(R.id.count_circle_iv);
			cellHolder.messageDateTv = (TextView) convertView
					.findViewById(R.id.message_date_tv);
			cellHolder.messageContentTv = (TextView) convertView
					.findViewById(R.id.message_content_tv);
			
			cellHolder.contacterNameTv = (TextView) convertView
					.findViewById(R.id.contacter_name_iv);
			cellHolder.contacterImageIv = (ImageView) convertView
					.findViewById(R.id.contacter_image_iv);
			
			convertView.setTag(cellHolder);
		}else {
			cellHolder = (CellHolder)convertView.getTag();
		}
		
		cellHolder.contacterNameTv.setText(itemList.get(position).getTitle());
		cellHolder.messageDateTv.setText(itemList.get(position).getRaw_add_time());
		cellHolder.messageContentTv.setText(itemList.get(position).getContent());
		
		// Only view_status "0" shows the count circle. Both branches set visibility, so a recycled
		// row never keeps the last message's state. view_status must be non-null here, unlike type
		// below.
		if (itemList.get(position).getView_status().equals("0")) {
			cellHolder.countCircleTv.setVisibility(View.VISIBLE);
		}else {
			cellHolder.countCircleTv.setVisibility(View.GONE);
		}
		Bitmap bmp = null;
		// Type "1" and any other value, null included, get the system icon; "2" gets the order
		// icon and "3" the teacher icon.
		if ("1".equals(itemList.get(position).getType())) {
			bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.system_msg_icon);
		} else if ("2".equals(itemList.get(position).getType())){
			bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.order_msg_icon);
		}else if("3".equals(itemList.get(position).getType())){
			bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.teacher_msg_icon);
		}else{
			bmp = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.system_msg_icon);
		}
		cellHolder.contacterImageIv.setImageBitmap(bmp);
		return convertView;
	}
}
