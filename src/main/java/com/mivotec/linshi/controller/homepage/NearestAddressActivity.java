/*
 * Lets the user choose an address, either by a typed search or by the current location, and hands
 * the choice back to the caller. initData binds the search field, the search button, the location
 * row and the return controls to onClick. A result is set with RESULT_OK under the key
 * searchAddress and holds either the typed text or the marker value location. The return controls
 * close the screen without setting a result.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.utils.ToastUtils;

/**
 * 附近地址
 * 
 */
public class NearestAddressActivity extends CommonBaseActivity implements View.OnClickListener{
	private ImageButton imgBtn_return=null;
	private LinearLayout layBtn_return=null;
	private TextView txtHeadTitle=null;  
	private EditText edtAdressSearch;
	private Button btnSearch;
	private LinearLayout layLocationAddress;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_nearest_address);
		initData();
	}

	private void initData() {
		imgBtn_return=(ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return=(LinearLayout) findViewById(R.id.layBtn_return);
		txtHeadTitle=(TextView) findViewById(R.id.txtHeadTitle);
		txtHeadTitle.setText("切换地址");
		edtAdressSearch=(EditText) findViewById(R.id.edtAdressSearch);
		btnSearch=(Button) findViewById(R.id.btnSearch);
		layLocationAddress=(LinearLayout) findViewById(R.id.layLocationAddress);
		layLocationAddress.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Reuses the intent that started this activity as the result intent, so any extras the
		// caller sent come back along with searchAddress.
		Intent mIntent=getIntent();
		switch (v.getId()) {
		case R.id.btnSearch:
			// An empty field shows a toast and returns early, which leaves the screen open with no
			// result set.
			if(TextUtils.isEmpty(edtAdressSearch.getText().toString())){
				ToastUtils.show(getApplicationContext(), "请输入地址进行查询！");
				return;
			}
			mIntent.putExtra("searchAddress", edtAdressSearch.getText().toString());
			setResult(RESULT_OK, mIntent);
			finish();
			break;
		case R.id.layLocationAddress:
			mIntent.putExtra("searchAddress", "location");
			setResult(RESULT_OK, mIntent);
			finish();
			break;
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
