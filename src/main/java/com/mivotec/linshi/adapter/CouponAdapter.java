/*
 * Binds Coupon entries to rows that show the title, the validity range, the remarks, an amount and
 * a state label. The amount text depends on the use type. Colours and header background are first
 * reset to a grey look and then switched to yellow only for the not-used status. Each bind gives
 * the row's VerticalTextView a new Handler; when that view sends MSG_LAYOUT_FINISHED, the handler
 * scrolls the same row's HorizontalScrollView sideways by the state text's width.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.common.widget.VerticalTextView;
import com.mivotec.linshi.networkservice.model.Coupon;
import com.mivotec.taco.utils.CommonUtil;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
	private List<Coupon> mList;
	/**
	 * Reassigned on every bind, so after any getView call it points at the last row bound. Work
	 * that runs later has to capture a local copy, as the handler does.
	 */
	private ViewCache mViewCache = null;
	private Context mContext;
	private String status;
	private Resources res;
	public CouponAdapter(Context context, List<Coupon> list,String status) {
		mContext = context;
		mList = list;
		this.status = status;
		res = context.getResources();
	}

	@Override
	public int getCount() {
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
		Coupon c = mList.get(position);
		if (convertView == null) {
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_coupon_new, null);
			mViewCache.txtCouponState = (VerticalTextView) convertView.findViewById(R.id.txtCouponState);
			mViewCache.horizontalScrollView = (HorizontalScrollView) convertView.findViewById(R.id.horizontalScrollView);
			mViewCache.txtCouponName = (TextView) convertView.findViewById(R.id.txtCouponName);
			mViewCache.txtCouponAmount = (TextView) convertView
					.findViewById(R.id.txtCouponAmount);
			mViewCache.txtCouponType = (TextView) convertView.findViewById(R.id.txtCouponType);
			mViewCache.txtValidity = (TextView) convertView
					.findViewById(R.id.txtValidity);
			mViewCache.rLayHead = (LinearLayout) convertView.findViewById(R.id.rLayHead);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}
		
		final ViewCache viewCache = mViewCache;// 发消息的这一行，不是最后绑定的一行
		// Built with no Looper argument, so it attaches to the thread calling getView, and
		// handleMessage runs there.
		Handler handler = new Handler() {  
	        
	        @Override
	        public void handleMessage(Message msg) {  
	            switch (msg.what) {  
	            case VerticalTextView.MSG_LAYOUT_FINISHED:  
	            	// The text width is only known after the vertical text has been laid out,
	            	// which is why the scroll waits for this message.
	            	viewCache.horizontalScrollView.scrollBy(viewCache.txtCouponState.getTextWidth(),0);
	                break;  
	            default:  
	                break;  
	            }  
	        }  
	    };  
	    
	    // Replacing the handler on every bind means a recycled row reports layout to a handler
	    // that holds its current ViewCache.
	    mViewCache.txtCouponState.setHandler(handler);  
		mViewCache.txtCouponName.setText(""+c.getCoupon_title());
		mViewCache.txtValidity.setText(c.getBegin_time() + "至" + c.getEnd_time());
		mViewCache.txtCouponType.setText(""+c.getRemarks());
		try {
			// Use type "1" shows the price as an integer followed by 元. Use type "2" shows the
			// discount times 10 followed by 折, so a discount of 0.8 shows as 8.0折.
			if(c.getUse_type().equals("1")){//1:代金券
				mViewCache.txtCouponAmount.setText(CommonUtil.getInt(c.getPrice()) + "元");
			}else if (c.getUse_type().equals("2")) {//2:折扣券
				mViewCache.txtCouponAmount.setText(c.getDiscount()* 10.0F + "折");
			}
			
			// The grey look is applied first on every bind so that a recycled row that last showed
			// an unused coupon does not keep the yellow colours. Only status "1" switches back to
			// yellow.
			mViewCache.rLayHead.setBackgroundResource(R.drawable.coupon_used_bg);
			mViewCache.txtCouponName.setTextColor(res.getColor(R.color.gray_5));
			mViewCache.txtCouponState.setTextColor(mContext.getResources().getColor(R.color.gray_5));
			if(c.getStatus().equals("1")){//1：未使用
				mViewCache.txtCouponState.setText("未使用");
				mViewCache.rLayHead.setBackgroundResource(R.drawable.coupon_unuse_bg);
				mViewCache.txtCouponName.setTextColor(res.getColor(R.color.yellow_3));
				mViewCache.txtCouponState.setTextColor(mContext.getResources().getColor(R.color.yellow_3));
			}else if(c.getStatus().equals("2")){//2：已使用
				mViewCache.txtCouponState.setText("已使用");
			}else if(c.getStatus().equals("3")){//3：已冻结
				mViewCache.txtCouponState.setText("已冻结");
			}else if(c.getStatus().equals("4")){//4：已过期
				mViewCache.txtCouponState.setText("已过期");
			}
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private static class ViewCache {
		ImageView itemImage;
		TextView txtCouponAmount;
		TextView txtCouponType;
		TextView txtCouponName;
		TextView txtValidity;
		VerticalTextView txtCouponState;
		HorizontalScrollView horizontalScrollView;
		LinearLayout rLayHead;
	}

}
