/*
 * Shows a list of filter headings, each with its current option text and numeric code; tapping a
 * heading builds a full-screen popup listing that heading's options through FilterChildAdapter,
 * and picking one writes the option text and code back into the heading's row and records the
 * chosen index. Option and code arrays are picked by heading position, and the chosen indexes sit
 * in a static array that getView reads to redraw each row, so headings keep their choice across
 * scrolling and rebinds.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivotec.linshi.R;

/**
 * 筛选菜单适配器
 */
public class FilterMenuAdapter extends BaseAdapter {
	private Context mContext = null;
	/**
	 * Static and reassigned by every getView, so it holds the last row view returned; the popup is
	 * anchored to it when shown.
	 */
	private static View mView;

	private String[] items; // 项名称

	private static final String[] mListTitles1 = {
			"全部", "学生上门", "老师上门" };
	public static final String[] arrListID = {
			"1", "2", "3" };
	/**
	 * Static, so one array is shared by every instance and replaced by each constructor call;
	 * entry i is the chosen option index for heading i.
	 */
	private static int[] intItemPosition = {};

	private static final String[] arrSex = { "全部", "男", "女" };
	private static final String[] arrTeacherRank = { "全部", "学校教师", "机构教师", "教师工作室", "专职教师" };
	private static final String[] arrSchoolAge = { "全部", "5年以内", "5～10年",
			"10～15年", "15～20年", "20年以上" };
	private static final String[] arrTeachingType = { "全部", "学生上门", "教师外出" };
	private static final String[] arrClassType = { "全部", "一对一（学生上门）",
			"一对一（教师外出）", "小组课（2～5人，学生上门）", "小班课（6～10人，学生上门）", "大班课（10人以上，学生上门）" };
	private static final String[] arrPriceRange = { "全部", "100元以内",
			"100～150元", " 150～200元", "200～250元", "250～300元", "300元以上" };

	/**
	 * Each code array lines up index for index with its label array, so a label's position also
	 * selects its code.
	 */
	public static final int[] arrIntSex = { 0, 1, 2 };
	public static final int[] arrIntTeacherRank = { 0, 1, 2, 3, 4 };
	public static final int[] arrIntSchoolAge = { 0, 1, 2, 3, 4, 5 };
	public static final int[] arrIntTeachingType = { 0, 1, 2 };
	public static final int[] arrIntClassType = { 0, 1, 2, 3, 4, 5 };
	public static final int[] arrIntPriceRange = { 0, 1, 2, 3, 4, 5, 6 };

	private PopupWindow popupWindow = null; // 二级筛选窗口
	private ListView childFilterLV = null; // 二级筛选列表
	private FilterChildAdapter popAdapter = null; // 二级筛选列表适配器

	public FilterMenuAdapter(Context mContext, String[] items) {
		this.mContext = mContext;
		this.items = items;
		intItemPosition = new int[items.length];// 各项选中的是第几个选项，默认第一个
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView( int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		if (convertView == null) {
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_filterlist_lv, null);
			mViewCache.txtItemTitle = (TextView) convertView
					.findViewById(R.id.txtTitle);
			mViewCache.txtSpinnerValue = (TextView) convertView
					.findViewById(R.id.txtSpinnerValue);
			mViewCache.txtSpinnerID = (TextView) convertView
					.findViewById(R.id.txtSpinnerID);
			mViewCache.layApplyItem = (LinearLayout) convertView
					.findViewById(R.id.layApplyItem);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}

		// A new listener is made on every bind so it captures this position and this row's views,
		// replacing the one left on a recycled row.
		ClickItemListener mListener = new ClickItemListener(position,
				mViewCache.layApplyItem, mViewCache.txtSpinnerValue,
				mViewCache.txtSpinnerID);
		mViewCache.layApplyItem.setOnClickListener(mListener);

		mViewCache.txtItemTitle.setText(items[position]);
		// Label and code come from the same stored index: position 3 with stored index 2 shows
		// arrPriceRange[2] and the code arrIntPriceRange[2], which is 2.
		mViewCache.txtSpinnerValue.setText(getArrData(position)[intItemPosition[position]]);
		mViewCache.txtSpinnerID
				.setText(getArrIntData(position)[intItemPosition[position]] + "");
		mView = convertView;

		return convertView;
	}

	/**
	 * 显示各项筛选列表
	 * 
	 * @param mListIDs
	 *            列表数据
	 * @param mTitleValue
	 *            标题显示值
	 * @param itemPos
	 *            项标题位置
	 * @param txtApplySpinnerID
	 *            标题ID
	 */
	private void initPopListView(final String[] mListIDs,
			final TextView mTitleValue, final int itemPos,
			final TextView txtApplySpinnerID, final int[] arrIntData) {
		// Builds a new popup on each call, replacing popupWindow, childFilterLV and popAdapter
		// from any earlier call.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.filter_child_lay, null);
		childFilterLV = ((ListView) view.findViewById(R.id.childFilterLV));
		// The row's code text becomes the child adapter's current choice, so the option matching
		// it shows the check mark.
		String curTitleID = txtApplySpinnerID.getText().toString();
		popAdapter = new FilterChildAdapter(mContext, getArrData(itemPos), curTitleID,arrIntData);
		childFilterLV.setAdapter(popAdapter);
		int width = mContext.getResources().getDimensionPixelSize(
				R.dimen.width_48_80);
		// Matches the parent in both directions; the background drawable set next lets outside
		// touches and the back key dismiss the popup.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
				android.R.color.transparent));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.update();
		popupWindow.setTouchable(true);
		// Focusable lets the popup take key events such as back while shown.
		popupWindow.setFocusable(true);
		//返回按钮
		ImageButton imgBtn_return = (ImageButton) view.findViewById(R.id.imgBtn_return) ;
		//标题
		TextView txtHeadTitle = (TextView) view.findViewById(R.id.txtHeadTitle) ;
		//设置标题
		txtHeadTitle.setText(items[itemPos]) ;
		imgBtn_return.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss() ;
			}
		});

		childFilterLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Reads the option text from the child adapter, then writes it and its code into
				// the heading row captured when the popup was built.
				String mInfo = (String) childFilterLV.getAdapter().getItem(
						position);
				mTitleValue.setText(mInfo);
				txtApplySpinnerID.setText(arrIntData[position]+"");				
				// Recording the index keeps the choice when getView later rebinds this heading.
				intItemPosition[itemPos] = position;
				popupWindow.dismiss();
			}
		});
		
	}

	/**
	 * 获取不同数据
	 * 
	 * @param item
	 *            下拉框项
	 * @return
	 */
	private String[] getArrData(int item) {
		String[] arrTempData = null;
		// Maps heading position to option labels: 0 sex, 1 school age, 2 teacher rank, 3 price
		// range, 4 class type; any other position yields null.
		switch (item) {
		case 0:
			arrTempData = arrSex;
			break;
		case 1:
			arrTempData = arrSchoolAge;
			break;
		case 2:
			arrTempData = arrTeacherRank;
			break;
		case 3:
			arrTempData = arrPriceRange;
			break;
		case 4:
			arrTempData = arrClassType;
			break;
		}
		return arrTempData;
	}
	
	
	
	private int[] getArrIntData(int item){
		int[] arrIntTempData = null;
		// Uses the same position mapping as getArrData so labels and codes stay paired.
		switch (item) {
		case 0:
			arrIntTempData = arrIntSex;
			break;
		case 1:
			arrIntTempData = arrIntSchoolAge;
			break;
		case 2:
			arrIntTempData = arrIntTeacherRank;
			break;
		case 3:
			arrIntTempData = arrIntPriceRange;
			break;
		case 4:
			arrIntTempData = arrIntClassType;
			break;
		}
		return arrIntTempData;
	}

	class ClickItemListener implements View.OnClickListener {
		int pos;
		LinearLayout layApplyItem;
		TextView txtSpinnerValue;
		TextView txtSpinnerID;

		public ClickItemListener(int pos, LinearLayout layApplyItem,
				TextView txtSpinnerValue, TextView txtSpinnerID) {
			this.pos = pos;
			this.layApplyItem = layApplyItem;
			this.txtSpinnerValue = txtSpinnerValue;
			this.txtSpinnerID = txtSpinnerID;
		}

		@Override
		public void onClick(View v) {
			// Only a click on the heading's layApplyItem opens the popup, and the listener is
			// registered on that view alone.
			switch (v.getId()) {
			case R.id.layApplyItem:
				
					try {
						initPopListView(getArrData(pos), txtSpinnerValue, pos,txtSpinnerID ,getArrIntData(pos));
						// Shown centred in the window that holds mView, offset by 240 pixels on
						// each axis.
						if (!popupWindow.isShowing()) {
							popupWindow.showAtLocation(mView, Gravity.CENTER,
									240, 240);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				
				break;
			}
		}

	}

	private static class ViewCache {
		TextView txtItemTitle;
		TextView txtSpinnerValue;
		LinearLayout layApplyItem;
		TextView txtSpinnerID;
	}
}
