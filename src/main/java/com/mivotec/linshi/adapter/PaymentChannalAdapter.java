/*
 * Shows payment channel rows from a List of PayChannelItem: a title, an icon picked by row
 * position from arrImgID, and a check mark shown only for the item whose default flag is "1". Rows
 * are inflated once and their views cached in a ViewCache kept in the row's tag.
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
import com.mivotec.linshi.bean.PayChannelItem;

import java.util.List;

public class PaymentChannalAdapter extends BaseAdapter {
	private List<PayChannelItem> mLists;
	public Context mContext;

	public PaymentChannalAdapter(Context mContext, List<PayChannelItem> mLists) {
		this.mContext = mContext;
		this.mLists = mLists;
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object getItem(int position) {
		return mLists.get(position);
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
					R.layout.item_pay_channel, null);
			mViewCache.txtPayItem = (TextView) convertView
					.findViewById(R.id.txtPayItem);
			mViewCache.img_payHead = (ImageView) convertView
					.findViewById(R.id.img_payHead);
			mViewCache.img_check_item = (ImageView) convertView
					.findViewById(R.id.img_check_item);

			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}
		mViewCache.txtPayItem.setText(mLists.get(position).getmPayTitle());
		// The icon depends only on position, so the list must follow arrImgID's order and hold at
		// most two items; position 0 shows img_payment, 1 shows img_weixin, and 2 would throw
		// ArrayIndexOutOfBoundsException.
		mViewCache.img_payHead.setImageResource(arrImgID[position]);

		// getmDefault must not be null, because equals is called on it. "1" shows the check mark
		// and any other value hides it with GONE, which also removes its space.
		if (mLists.get(position).getmDefault().equals("1")) {
			mViewCache.img_check_item.setVisibility(View.VISIBLE);
		} else {
			mViewCache.img_check_item.setVisibility(View.GONE);
		}

		return convertView;
	}

	private static class ViewCache {
		TextView txtPayItem;
		ImageView img_payHead;
		ImageView img_check_item;
	}

	/**
	 * Icons indexed by list position; its length caps how many channels the adapter can show.
	 */
	private static final int[] arrImgID = { R.drawable.img_payment,
			R.drawable.img_weixin };

}
