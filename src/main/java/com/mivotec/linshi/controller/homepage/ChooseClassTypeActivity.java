/*
 * Shows a header and two swipeable tabs, one per entry of titles, and either return control closes
 * the screen. onCreate inflates the layout and then must run findViews before initData and
 * initListener, since both use the views that findViews looks up. The pager gets its adapter
 * before the tab strip is bound to it.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.ClassTypeTabSeclectAdapter;
import com.mivotec.linshi.common.widget.PagerSlidingTabStrip;

public class ChooseClassTypeActivity extends FragmentActivity {

	private Context mContext = null;
	private TextView txtHeadTitle = null; // 头文字
	private ImageButton imgBtn_return = null; // 退出
	private LinearLayout layBtn_return = null;// 返回
	/**
	 * These two labels are passed to the pager adapter built in findViews.
	 */
	private String[] titles = { "学生上门", "老师外出"};
	private PagerSlidingTabStrip pagerSlidingTabs;
	private ViewPager noScrollPager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooseclasstype_lay);
		mContext = this;
		
		findViews();
		initData();
		initListener();
	}


	private void findViews() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle); // 页面标题
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return); // 退出
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);// 返回
		
		noScrollPager = (ViewPager) findViewById(R.id.noScrollPager);
		pagerSlidingTabs = (PagerSlidingTabStrip) findViewById(R.id.pagerSlidTwoTabs);
		noScrollPager.setAdapter(new ClassTypeTabSeclectAdapter(
				getSupportFragmentManager(), titles));
		// The strip reads its tabs from the pager, so the pager's adapter has to be set before
		// this call.
		pagerSlidingTabs.setViewPager(noScrollPager);
	}

	private void initData() {
		txtHeadTitle.setText("上课上课方式");
		
	}

	private void initListener() {
		layBtn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both return controls, the layout and the image button, just finish the activity.
				finish();
			}
		});
		
		imgBtn_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		
	}
	
}
