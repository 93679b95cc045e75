/*
 * Shows course evaluations as list rows, each with the student's name, date, class time, comment
 * text, comment type and a small star rating. Rows are recycled through a ViewCache kept in each
 * row's tag, so child views are looked up only when a row is first inflated. The score arrives as
 * a string, is parsed and truncated to an int, and StarUtil converts it to the rating shown. Each
 * bind attaches a fresh ClickListener carrying the row's position to the comment-type text.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.Appraise_list;
import com.mivotec.taco.utils.StarUtil;

import java.util.List;

/***
 * 课程评价列表
 * 
 */
public class CourseEvaluateAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Must be non-null before the list asks for rows, since getCount calls size() on it without a
	 * check.
	 */
	private List<Appraise_list> mLists;

	public CourseEvaluateAdapter(Context context, List<Appraise_list> lists) {

		mContext = context;
		mLists = lists;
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
					R.layout.item_course_evaluate, null);

			mViewCache.txt_name = (TextView) convertView
					.findViewById(R.id.txt_name);
			mViewCache.txt_course_count = (TextView) convertView
					.findViewById(R.id.txt_course_count);
			mViewCache.txt_Date = (TextView) convertView
					.findViewById(R.id.txt_Date);
			mViewCache.txt_class_method = (TextView) convertView
					.findViewById(R.id.txt_class_method);
			mViewCache.img_alarm = (ImageView) convertView
					.findViewById(R.id.img_alarm);
			mViewCache.txtComment = (TextView) convertView
					.findViewById(R.id.txtComment);
			mViewCache.mRatingBarSmall = (RatingBar)convertView.findViewById(R.id.mRatingBarSmall);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}

		// A new listener is made on every bind so its position matches the row currently shown; a
		// recycled row would otherwise keep its previous position.
		ClickListener listener = new ClickListener(position);
		mViewCache.txt_class_method.setOnClickListener(listener);
		mViewCache.txt_name.setText(mLists.get(position).getStudent_name());
		mViewCache.txt_Date.setText(mLists.get(position).getRaw_add_time());
		mViewCache.txt_course_count.setText(mLists.get(position).getClass_time());
		mViewCache.txtComment.setText(mLists.get(position).getComments());
		String strScore = mLists.get(position).getScore();
		// Zero is used when the score is empty or null, so an unscored evaluation shows no stars.
		int score =0;
		if(!TextUtils.isEmpty(strScore)){
			// The string is parsed as a float and truncated, for example "4.5" becomes 4;
			// non-numeric text throws NumberFormatException, which nothing here catches.
			score = (int) Float.parseFloat(strScore);
		}
		
		mViewCache.mRatingBarSmall.setRating(StarUtil.getScore2Star(score));
		mViewCache.txt_class_method.setText(mLists.get(position).getComment_type());
		return convertView;
	}

	/**
	 * Keeps the position of the row it was created for, so a click can be tied back to that
	 * evaluation.
	 */
	class ClickListener implements View.OnClickListener {
		int position;
		public ClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			}
		}
	}

	/**
	 * Views looked up once per inflated row and kept in its tag for reuse.
	 */
	private static class ViewCache {
		TextView txt_name;
		TextView txt_Date;
		TextView txt_course_count;
		TextView txt_class_method;
		TextView txtComment;
		ImageView img_alarm;
		RatingBar mRatingBarSmall;

	}
}
