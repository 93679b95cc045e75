/*
 * Lets the user pick a city from two grids built from the fixed arrays below: the first holds
 * opened cities, the second cities not yet open. initData binds each grid to its own
 * ExchangeCityAdapter and sends item taps from both grids to onItemClick, which tells them apart
 * by the parent view's id. Picking an opened city returns its name to the caller with RESULT_OK
 * and closes the screen. Picking an unopened one only shows a toast and keeps the screen open.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.ExchangeCityAdapter;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.utils.ToastUtils;

/**
 * 切换城市
 * 
 */
public class ExchangeCityActivity extends CommonBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Set to this activity in onCreate before initData runs, because initData passes it to both
	 * adapters and onItemClick passes it to the toast.
	 */
	private Context mContext;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private TextView txtHeadTitle = null;
	private GridView mGridViewOpen;
	private GridView mGridViewNotOpen;
	private ExchangeCityAdapter cityAdapter = null;
	private ExchangeCityAdapter otOpenCityAdapter = null;
	// 已开通城市--先显示上海市
	private String[] arrCities = { "上海" };
	// 未开通城市
	private String[] arrCitiesNotOpen = { "南京", "杭州" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_exchange_city);
		mContext = this;
		initData();
	}

	private void initData() {
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		mGridViewOpen = (GridView) findViewById(R.id.mGridViewOpen);
		mGridViewNotOpen = (GridView) findViewById(R.id.mGridViewNotOpen);

		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		txtHeadTitle.setText(getResources().getString(
				R.string.exchange_city_title));

		cityAdapter = new ExchangeCityAdapter(mContext, arrCities);
		mGridViewOpen.setAdapter(cityAdapter);
		otOpenCityAdapter = new ExchangeCityAdapter(mContext, arrCitiesNotOpen);
		mGridViewNotOpen.setAdapter(otOpenCityAdapter);

		mGridViewOpen.setOnItemClickListener(this);
		mGridViewNotOpen.setOnItemClickListener(this);

		// A transparent selector hides the default highlight drawn on the tapped cell.
		mGridViewOpen.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mGridViewNotOpen.setSelector(new ColorDrawable(Color.TRANSPARENT));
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.mGridViewOpen) {
			//已开通城市，选择切換則回傳城市名稱回到主頁面
			Intent mIntent = new Intent();
			// position indexes arrCities directly because the open grid's adapter was built from
			// that same array, so with one city only position 0 occurs. The caller reads the
			// chosen name under the key cityName.
			mIntent.putExtra("cityName", arrCities[position]);
			setResult(RESULT_OK, mIntent);
			finish();
		} else if (parent.getId() == R.id.mGridViewNotOpen) {
			ToastUtils.show(mContext, this.getResources().getString(
					R.string.alert_expect_info));
		}
	}
}
