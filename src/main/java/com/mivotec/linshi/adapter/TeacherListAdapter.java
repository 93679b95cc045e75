/*
 * Renders each row of a teacher list as one category title plus two teacher cards, and turns taps
 * into navigation. getView reads the first inner entry of the row's list: its BrandInfo gives the
 * title, and entries 0 and 1 of its teacher list fill the two cards' text and images. Each row
 * gets a ClickListener bound to its position. That listener reads the same entries again to open
 * either a teacher detail screen or a course screen through Route.
 */
package com.mivotec.linshi.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.android.volley.toolbox.ImageLoader;
import com.mivotec.linshi.R;
import com.mivotec.linshi.controller.homepage.CourseCommonActivity;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
import com.mivotec.linshi.networkservice.model.AreaCourseInfo;
import com.mivotec.linshi.networkservice.model.BrandDetails;
import com.mivotec.linshi.networkservice.model.BrandInfo;
import com.mivotec.linshi.networkservice.model.BrandTeachersInfo;
import com.mivotec.taco.ansy.HomeMultiImageLoader;
import com.mivotec.taco.ansy.ImageSizeUtil;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.utils.CourseDataUtil;
import com.mivotec.taco.utils.FileUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherListAdapter extends BaseAdapter {
	private Context mContext = null;
	private String catchphrase = "";
	private String cardUrl = "";
	private HomeMultiImageLoader mImageLoader;// 多图片加载器
	private ImageLoader mImageLoaderVol;// using Volley
	/**
	 * Each outer element is one row. Only the element at index 0 of each inner list is ever read.
	 * The list is held by reference, not copied.
	 */
	public List<List<BrandTeachersInfo>> teacherList;
	/**
	 * Replaced with freshly parsed asset data on every "more" click.
	 */
	private List<AreaCourseInfo> courseListFirst = new ArrayList<>();
	/**
	 * Passed to Route when navigating, separately from mContext, which is used for inflating and
	 * loading resources.
	 */
	private Activity myActivity;

	public TeacherListAdapter(Context context,
			List<List<BrandTeachersInfo>> teacherList, Activity activity) {
		mContext = context;
		this.teacherList = teacherList;
		myActivity = activity;
		// Shared loader, obtained through getInstance with 5 and LIFO, used for every remote image
		// in all rows.
		mImageLoader = HomeMultiImageLoader.getInstance(5,
				HomeMultiImageLoader.Type.LIFO);

	}

	/**
	 * One row per outer list element, so an empty outer list shows no rows.
	 */
	public int getCount() {
		return teacherList.size();
	}
	public Object getItem(int position) {
		return teacherList.get(position);
	}
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		if (convertView == null) {
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_teacherlist_lv, null);

			mViewCache.txtTypeName = (TextView) convertView
					.findViewById(R.id.txtTypeName);
			mViewCache.txtTypeMore = (TextView) convertView
					.findViewById(R.id.txtTypeMore);
			mViewCache.txtDescription1 = (TextView) convertView
					.findViewById(R.id.txtDescription1);
			mViewCache.txtDescription2 = (TextView) convertView
					.findViewById(R.id.txtDescription2);
			mViewCache.item_type_pic1 = (ImageView) convertView
					.findViewById(R.id.item_type_pic1);
			mViewCache.item_type_pic2 = (ImageView) convertView
					.findViewById(R.id.item_type_pic2);

			mViewCache.item_teacher_head1 = (ImageView) convertView
					.findViewById(R.id.item_teacher_head1);
			mViewCache.item_teacher_head2 = (ImageView) convertView
					.findViewById(R.id.item_teacher_head2);
			mViewCache.layTypeMore = (LinearLayout) convertView
					.findViewById(R.id.layTypeMore);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}
		// Any missing element, such as a teacher list with fewer than two entries or a null
		// BrandInfo, throws. The exception is caught and printed, and the row is returned with
		// only the fields set before the failure.
		try {
			BrandInfo brandInfo = teacherList.get(position).get(0)
					.getBrandInfo();
			mViewCache.txtTypeName.setText(brandInfo.getPostion());
			List<BrandDetails> brandDetailsList = teacherList.get(position)
					.get(0).getBrandTeachersList();
			
			// Needs at least two entries: index 0 fills the first card and index 1 fills the
			// second.
			String firstTitle = brandDetailsList.get(0).getTitle();
			System.out.println("firstTitle："+firstTitle);
			mViewCache.txtDescription1.setText(firstTitle);
			String secondTitle = brandDetailsList.get(1).getTitle();
			System.out.println("secondTitle："+secondTitle);
			mViewCache.txtDescription2.setText(secondTitle);

			// A null or empty pic becomes "" before trimming, so a null never reaches trim().
			String IMAGE_URL1 = TextUtils.isEmpty(brandDetailsList.get(0).getPic()) ? "" : brandDetailsList.get(0).getPic().trim();
			// An empty URL shows the bundled placeholder stretched with FIT_XY. Otherwise the
			// image is loaded from the URL into the view by the shared loader.
			if (TextUtils.isEmpty(IMAGE_URL1)) {
				// 构造一个Bitmap对象,并按15的圆角值创建一个圆角Bitmap对象
				Bitmap bitmap = ImageSizeUtil.getImgCircleBead(
						BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.img_news_default), 15);
				mViewCache.item_type_pic1.setImageBitmap(bitmap);
				mViewCache.item_type_pic1
						.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				mImageLoader.loadImage(IMAGE_URL1, mViewCache.item_type_pic1,
						true, mContext);
			}
			String IMAGE_URL2 = brandDetailsList.get(1).getPic();
			if (TextUtils.isEmpty(IMAGE_URL2)) {
				// 构造一个Bitmap对象,并按15的圆角值创建一个圆角Bitmap对象
				Bitmap bitmap = ImageSizeUtil.getImgCircleBead(
						BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.img_news_default), 15);
				mViewCache.item_type_pic2.setImageBitmap(bitmap);
				mViewCache.item_type_pic2
						.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				mImageLoader.loadImage(IMAGE_URL2, mViewCache.item_type_pic2,
						true, mContext);
			}
			// Head photos follow the same empty-or-load rule but fall back to the circular default
			// head drawable. Head images get no click listener.
			String Head_Image_Url1 = brandDetailsList.get(0).getHeadPhoto();
			if (TextUtils.isEmpty(Head_Image_Url1)) {
				// 构造一个Bitmap对象,并按15的圆角值创建一个圆角Bitmap对象
				Bitmap bitmap = ImageSizeUtil.getImgCircleBead(
						BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.default_head_circle), 15);
				mViewCache.item_teacher_head1.setImageBitmap(bitmap);
				mViewCache.item_teacher_head1
						.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				mImageLoader.loadImage(Head_Image_Url1,
						mViewCache.item_teacher_head1, true, mContext);
			}
			String Head_Image_Url2 = brandDetailsList.get(1).getHeadPhoto();
			if (TextUtils.isEmpty(Head_Image_Url2)) {
				// 构造一个Bitmap对象,并按15的圆角值创建一个圆角Bitmap对象
				Bitmap bitmap = ImageSizeUtil.getImgCircleBead(
						BitmapFactory.decodeResource(mContext.getResources(),
								R.drawable.default_head_circle), 15);
				mViewCache.item_teacher_head2.setImageBitmap(bitmap);
				mViewCache.item_teacher_head2
						.setScaleType(ImageView.ScaleType.FIT_XY);
			} else {
				mImageLoader.loadImage(Head_Image_Url2,
						mViewCache.item_teacher_head2, true, mContext);
			}
			// One listener serves all three views and tells them apart by view id. It captures the
			// position, so a recycled view gets a new listener for its new row.
			ClickListener listener = new ClickListener(position);
			mViewCache.item_type_pic1.setOnClickListener(listener);
			mViewCache.item_type_pic2.setOnClickListener(listener);
			mViewCache.txtTypeMore.setOnClickListener(listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 * layTypeMore is looked up but not used in getView.
	 */
	private static class ViewCache {
		TextView txtTypeName;
		TextView txtTypeMore;
		TextView txtDescription1;
		TextView txtDescription2;
		ImageView item_type_pic1, item_type_pic2;
		ImageView item_teacher_head1, item_teacher_head2;
		LinearLayout layTypeMore;
	}

	/**
	 * Reads teacherList at click time, not at bind time, so it shows whatever the list holds for
	 * that position when tapped.
	 */
	class ClickListener implements View.OnClickListener {
		int position;
		Intent mIntent;
		String teacherID;
		String mTitleName;
		public ClickListener(int position) {
			super();
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.txtTypeMore:
				mTitleName = teacherList.get(position).get(0).getBrandInfo()
						.getPostion();
				// An empty category title means no navigation happens at all.
				if(!TextUtils.isEmpty(mTitleName)){
					CourseDataUtil parser = new CourseDataUtil();
					String area_str = FileUtil.readAssets(mContext,
							"area_course.json");
					// Parses the bundled area_course.json asset under the key "area0" on every
					// click to map course names to ids.
					courseListFirst = parser.getJSONParserResult(area_str, "area0");
					String mCourseID = "";
					// The loop does not break, so if names repeat, the last match wins. With no
					// match, mCourseID stays "" but the course screen still opens.
					for (AreaCourseInfo info : courseListFirst) {
						if (mTitleName.equals(info.getCourseName())) {
							mCourseID = info.getId();
						}
					}
					mIntent = new Intent(mContext, CourseCommonActivity.class);
					mIntent.putExtra("mTitleName", mTitleName);
					mIntent.putExtra("mCourseID",
							mCourseID);
					Route.route().nextControllerWithIntent(myActivity, CourseCommonActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
				}
				break;
			// The first card opens the detail screen for teacher index 0. An empty teacher_id
			// suppresses navigation.
			case R.id.item_type_pic1:
				mTitleName = teacherList.get(position).get(0).getBrandInfo()
						.getPostion();
				teacherID = teacherList.get(position).get(0)
						.getBrandTeachersList().get(0).getTeacher_id();
					
				if(!TextUtils.isEmpty(teacherID)){
					mIntent = new Intent();
					mIntent.setClass(mContext, TeacherDetailActivity.class);
					mIntent.putExtra("teacher_id", teacherID);
					mIntent.putExtra("mTitleName", mTitleName);
					Route.route().nextControllerWithIntent(myActivity, TeacherDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
				}
				break;
				
			// Same as the first card but uses teacher index 1.
			case R.id.item_type_pic2:
				mTitleName = teacherList.get(position).get(0).getBrandInfo()
				.getPostion();
				teacherID = teacherList.get(position).get(0)
						.getBrandTeachersList().get(1).getTeacher_id();
					
				if(!TextUtils.isEmpty(teacherID)){
					mIntent = new Intent();
					mIntent.setClass(mContext, TeacherDetailActivity.class);
					mIntent.putExtra("teacher_id", teacherID);
					mIntent.putExtra("mTitleName", mTitleName);
					Route.route().nextControllerWithIntent(myActivity, TeacherDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
				}
				break;
			default:
				break;
			}
		}
	}
}
