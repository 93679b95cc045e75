/*
 * Supplies list rows built from a List of Teacher objects: name, subject, price, teaching age,
 * gender, class hours, student count, class method and a head picture. getView inflates
 * item_nearestrecommend_lv only when no recycled row is passed in, keeps the child views in a
 * ViewCache stored as the row's tag, and refills them from teacherList on every call. Head
 * pictures come from a URL through MultiImageLoader, or from a bundled default drawable when the
 * teacher has none.
 */
package com.mivotec.linshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.taco.ansy.ImageSizeUtil;
import com.mivotec.taco.ansy.MultiImageLoader;
import com.mivotec.taco.utils.CommonUtil;

import java.util.List;

public class NearestRecommendTeachAdapter extends BaseAdapter {
	private Context mContext = null;
	/**
	 * Public, so callers can replace or edit the list; the list view only picks up such changes
	 * after notifyDataSetChanged is called, which makes it query getCount and getView again.
	 */
	public List<Teacher> teacherList;
	private MultiImageLoader mImageLoader;
	private Bitmap bmp = null;
	private Activity mActivity;

	public NearestRecommendTeachAdapter(Context mContext,
			List<Teacher> teacherList, Activity mActivity) {
		this.mContext = mContext;
		this.teacherList = teacherList;
		this.mActivity = mActivity;
		// Obtained with 5 and LIFO mode; getView hands every non-empty head photo URL to it.
		this.mImageLoader = MultiImageLoader.getInstance(
				5, MultiImageLoader.Type.LIFO);
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view shows nothing instead of failing.
		int len = 0;
		if (teacherList != null) {
			len = teacherList.size();
		}
		return len;
	}

	@Override
	public Object getItem(int position) {
		return teacherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		// Without a recycled row, the layout is inflated and each child view is looked up once. A
		// recycled row reuses the ViewCache from its tag, so later bindings skip findViewById.
		if (convertView == null) {
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_nearestrecommend_lv, null);
			mViewCache.txtName = (TextView) convertView
					.findViewById(R.id.txtName);
			mViewCache.txtSubject = (TextView) convertView
					.findViewById(R.id.txtSubject);
			mViewCache.txtCoursePrice = (TextView) convertView
					.findViewById(R.id.txtCoursePrice);
			mViewCache.txtSeniority = (TextView) convertView
					.findViewById(R.id.txtSeniority);
			mViewCache.txtRating = (TextView) convertView
					.findViewById(R.id.txtRating);
			mViewCache.txtStudentCount = (TextView) convertView
					.findViewById(R.id.txtStudentCount);
			mViewCache.imgTitleHead = (ImageView) convertView
					.findViewById(R.id.imgTitleHead);
			mViewCache.txtGender = (TextView) convertView
					.findViewById(R.id.txtGender);
			mViewCache.txtClassHours = (TextView) convertView
					.findViewById(R.id.txtClassHours);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}

		// Any exception thrown while binding is caught and printed. The row is still returned,
		// with only the fields set before the exception updated, so the others may show the item
		// this row last displayed.
		try {
			mViewCache.txtGender.setText(teacherList.get(position).getSex());
			mViewCache.txtClassHours.setText(teacherList.get(position)
					.getClass_hours_number());
			mViewCache.txtName.setText(teacherList.get(position)
					.getTeacher_name());
			mViewCache.txtSubject.setText(teacherList.get(position)
					.getDiscipline());
			// Concatenating with an empty string turns the price into text whatever its type; a
			// null price would show as "null".
			mViewCache.txtCoursePrice.setText(""
					+ teacherList.get(position).getPrice());
			mViewCache.txtSeniority.setText(teacherList.get(position)
					.getTeaching_age() + "");

			String classHour = teacherList.get(position)
					.getClass_hours_number();
			if (CommonUtil.isEmpty(classHour)) {
			}
			mViewCache.txtStudentCount.setText(teacherList.get(position)
					.getStudents_number());
			// In this adapter the rating view shows the teacher's class method.
			mViewCache.txtRating.setText(teacherList.get(position)
					.getClass_method());

			// ////////////////////head//////////////////
			String IMAGE_URL = teacherList.get(position)
					.getHead_photo_square();
			// A non-empty URL goes to the image loader. A null or empty one falls back to
			// default_common_head, which is decoded and passed through getImgCircleBead with 15
			// before being set on the view.
			if (!TextUtils.isEmpty(IMAGE_URL)) {
				this.mImageLoader.loadImage(IMAGE_URL,
						mViewCache.imgTitleHead, true, mContext, "0");
			} else {
				bmp = BitmapFactory.decodeResource(mContext.getResources(),
						R.drawable.default_common_head);
				bmp = ImageSizeUtil.getImgCircleBead(bmp, 15);
				mViewCache.imgTitleHead.setImageBitmap(bmp);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	private static class ViewCache {
		LinearLayout layCredentialsInfo;
		TextView txtName, txtSubject, txtCoursePrice, txtSeniority,
				txtStudentCount, txtRating, txtClassHours,
				txtGender;
		ImageView imgMap1, imgTitleHead;
	}
}
