/*
 * Shows a static credentials screen. onCreate inflates the layout, then initData finds the header
 * views, sets the title from a string resource and routes both return controls to onClick, which
 * closes the activity.
 */
package com.mivotec.linshi.controller.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;

public class CredentialsActivity extends CommonBaseActivity implements View.OnClickListener{
	private ImageButton imgBtn_return=null;
	private LinearLayout layBtn_return=null;
	private TextView txtHeadTitle=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_credentials);
		initData();
	}
	/**
	 * Must run after setContentView, because each findViewById looks up views in the inflated
	 * layout. The icon and the layout around it both close the screen, so either one works as a
	 * tap target.
	 */
	private void initData() {
		imgBtn_return=(ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return=(LinearLayout) findViewById(R.id.layBtn_return);
		txtHeadTitle=(TextView) findViewById(R.id.txtHeadTitle);
		txtHeadTitle.setText(getResources().getString(R.string.credentials_title));
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_return:
			finish();
			break;
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

}
