/*
 * Binds a list of JudgeChild items to item_appraise_details rows, each showing the item's type,
 * score and content. getView inflates a row only when the list offers no recycled view. It keeps
 * the three TextViews in a ViewCache stored as the view's tag, and rewrites all three texts on
 * every call so a recycled row carries nothing over from its previous item.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.JudgeChild;

import java.util.List;

/**
 * 评价详情：各分项评价（评价项、得分、评价内容）的列表Adapter
 */
public class AppraiseDetailsAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<JudgeChild> childList;

	public AppraiseDetailsAdapter(Context context, List<JudgeChild> childList) {
		this.mContext = context;
		this.childList = childList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return childList == null ? 0 : childList.size();
	}

	@Override
	public Object getItem(int position) {
		return childList.get(position);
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
			// Inflated without a parent; the ListView assigns layout params when it adds the row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appraise_details, null);
			mViewCache.txtAppraiseTitle = (TextView) convertView.findViewById(R.id.txtAppraiseTitle);
			mViewCache.txtAppraiseScore = (TextView) convertView.findViewById(R.id.txtAppraiseScore);
			mViewCache.txtAppraiseContent = (TextView) convertView.findViewById(R.id.txtAppraiseContent);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}
		JudgeChild child = childList.get(position);
		// A null type or content becomes an empty string, so a recycled row never keeps the old
		// text.
		mViewCache.txtAppraiseTitle.setText(child.getType() == null ? "" : child.getType());
		// 没有分数时不显示分数
		if (TextUtils.isEmpty(child.getScore())) {
			mViewCache.txtAppraiseScore.setText("");
		} else {
			// A score of "4.5" is shown as "(4.5分)"; a null or empty score clears the field.
			mViewCache.txtAppraiseScore.setText("(" + child.getScore() + "分)");
		}
		mViewCache.txtAppraiseContent.setText(child.getContent() == null ? "" : child.getContent());
		return convertView;
	}

	/**
	 * Row holder created once per inflated row and reused through the view tag, so findViewById is
	 * not repeated on each bind.
	 */
	private static class ViewCache {
		TextView txtAppraiseTitle; // 评价项
		TextView txtAppraiseScore; // 得分
		TextView txtAppraiseContent; // 评价内容
	}
}
