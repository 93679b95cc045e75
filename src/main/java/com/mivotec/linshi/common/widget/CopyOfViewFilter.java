/*
 * Shows a fixed list of six filter labels inside an inflated layout and reports the user's choice
 * to a listener. Labels and the codes "1" to "6" sit in parallel arrays, so a tapped position
 * selects both: position 2 gives code "3" with the third label. The last chosen label is kept for
 * getShowText. show and hide do nothing, so the holder of this view controls its visibility.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.TextAdapter;

/**
 * 分类列表
 */
public class CopyOfViewFilter extends RelativeLayout implements ViewBaseAction {

	private ListView mListView;
	private Context mContext;
	/**
	 * Positions here must line up with itemsVaule; a label without a code at the same index breaks
	 * the lookup by position.
	 */
	private final String items[] = { "性别", "教龄", "老师身份","授课方式","价格区间","开课方式"};
	private final String itemsVaule[] = { "1", "2", "3","4","5","6"};
	private TextAdapter adapter;
	private OnSelectListener mOnSelectListener;
	private String mDistance;

	public String getShowText() {
		return showText;
	}

	/**
	 * Label returned by getShowText; it stays "item1" until a row is chosen or preselected.
	 */
	private String showText = "item1";

	public CopyOfViewFilter(Context context) {
		super(context);
		init(context);
	}

	public CopyOfViewFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CopyOfViewFilter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.filitermenu_lay, this, true);
		mListView = (ListView) findViewById(R.id.filterLV);
		adapter = new TextAdapter(context, items, R.drawable.choose_item_right,
				R.drawable.choose_eara_item_selector);
		adapter.setTextSize(17);
		// Preselects the row whose code equals mDistance without notifying the adapter. The
		// adapter is attached to the list only after this step.
		if (mDistance != null) {
			for (int i = 0; i < itemsVaule.length; i++) {
				if (itemsVaule[i].equals(mDistance)) {
					adapter.setSelectedPositionNoNotify(i);
					showText = items[i];
					break;
				}
			}
		}
		mListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// When no listener is set, a tap is ignored entirely and showText keeps its old
				// value.
				if (mOnSelectListener != null) {
					showText = items[position];
					mOnSelectListener.getValue(itemsVaule[position], items[position]);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.mOnSelectListener = onSelectListener;
	}
	public interface OnSelectListener {
		void getValue(String distance, String showText);
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
	}


}
