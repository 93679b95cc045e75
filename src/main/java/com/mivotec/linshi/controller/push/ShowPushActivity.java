/*
 * Shows the text passed in the "pushContent" intent extra in a single TextView.
 */
package com.mivotec.linshi.controller.push;

import android.os.Bundle;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;

public class ShowPushActivity extends CommonBaseActivity
{

	private TextView txtShowPush = null; /* 通知信息 */
	
	private String pushContent = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_show_push);
		
		pushContent = getIntent().getStringExtra("pushContent");
		
		// This runs after setContentView because initData looks up the TextView in the inflated
		// layout.
		initData();
	}
	
	private void initData()
	{
		txtShowPush = (TextView) findViewById(R.id.txtShowPush);
		txtShowPush.setText(pushContent);
	}
	
}
