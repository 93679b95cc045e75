/*
 * Shows a fixed-title detail screen for a course, with no data loaded beyond the header text.
 * onCreate inflates the layout, then looks up the header views, fills the title, and attaches
 * listeners, in that order. That order matters because initData and initListener use the view
 * fields set by initFindView. Both the return icon and the return layout around it close the
 * activity.
 */
package com.mivotec.linshi.controller.course;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;

public class CourseDetailActivity extends CommonBaseActivity{
	private Context mContext = null;

	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coursedetail_lay);
		mContext = this;

		initFindView();
		initData();
		initListener();
	}
	private void initFindView(){
		txtHeadTitle = (TextView)findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton)findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout)findViewById(R.id.layBtn_return);
	}
	
	private void initData(){
		txtHeadTitle.setText("详情");
	}
	
	/**
	 * Two views get the same finish() action, so a tap on either the icon or the larger layout
	 * around it closes the screen.
	 */
	private void initListener() { 
		imgBtn_return.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
				
			}
			
		});
		layBtn_return.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});
	}
}
