package com.mivotec.linshi.controller.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.utils.ToastUtils;

public class BindingPhoneActivity extends CommonBaseActivity implements
		View.OnClickListener
{
	private Context mContext = null;

	/* 控件 */
	private TextView txtHeadTitle = null; /* 自定义标题栏 */
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private EditText et_new_phone = null;
	private EditText et_old_password = null;
	private Button btn_submit = null;
	private Button btn_get_code = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_phone);
		mContext = this;

		findView();
		initData();
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_get_code.setOnClickListener(this);
	}

	private void findView()
	{
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		et_new_phone = (EditText) findViewById(R.id.et_new_phone);
		et_old_password = (EditText) findViewById(R.id.et_old_password);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_get_code=(Button)findViewById(R.id.btn_get_code);
	}

	private void initData()
	{
		txtHeadTitle.setText("绑定手机");

	}


	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.btn_submit:
			ToastUtils.show(mContext, "绑定成功");
			
			break;
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

}
