/*
 * Shows a two-column picker dialog, with cities on the left and the chosen city's districts on the
 * right, taken from a static ordered map. onCreate fills the city wheel from the map keys and the
 * district wheel for the first city. Turning the city wheel refills the district column. Confirm
 * reads both selections, dismisses the dialog and passes the city and district names to the
 * listener; cancel only dismisses.
 */
package com.mivotec.linshi.common.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.mivotec.linshi.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 省市区(城市 + 区县)选择弹窗
 * @className AdressDialog
 */
public class AdressDialog extends WindowDialog implements View.OnClickListener {

	/** 城市及其下属区县，目前服务范围为上海 */
	private static final LinkedHashMap<String, String[]> CITY_DISTRICTS = new LinkedHashMap<String, String[]>();
	static {
		// The insertion order of this LinkedHashMap is the order of the city wheel; each value is
		// that city's districts in wheel order.
		CITY_DISTRICTS.put("上海市", new String[] { "黄浦区", "徐汇区", "长宁区", "静安区", "普陀区",
				"闸北区", "虹口区", "杨浦区", "闵行区", "宝山区", "嘉定区", "浦东新区", "金山区", "松江区",
				"青浦区", "奉贤区", "崇明县" });
	}

	private NumberPicker cityPicker, districtPicker;
	private TextView confirm, cancel;

	private String[] cities;
	/**
	 * Districts of the city currently shown; confirm indexes this array with the district wheel's
	 * value, so it must always match that wheel.
	 */
	private String[] districts;

	private AdressDialogListener listener;

	public AdressDialog(Context context, AdressDialogListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_adress);

		cityPicker = (NumberPicker) findViewById(R.id.adress_city_picker);
		districtPicker = (NumberPicker) findViewById(R.id.adress_district_picker);
		confirm = (TextView) findViewById(R.id.dialog_confirm_tv);
		cancel = (TextView) findViewById(R.id.dialog_cancel_tv);

		List<String> cityList = new ArrayList<String>(CITY_DISTRICTS.keySet());
		cities = cityList.toArray(new String[cityList.size()]);
		// Blocking descendant focus keeps each picker's inner text field from taking focus and
		// opening the keyboard, leaving the wheels scroll-only.
		cityPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		districtPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		cityPicker.setMinValue(0);
		// Index range is 0 to length - 1 with the names displayed; with one city the wheel has a
		// single entry.
		cityPicker.setMaxValue(cities.length - 1);
		cityPicker.setDisplayedValues(cities);
		cityPicker.setWrapSelectorWheel(false);
		cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				fillDistricts(cities[newVal]);
			}
		});
		fillDistricts(cities[0]);

		confirm.setText("确定");
		cancel.setText("取消");
		confirm.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	/** 根据城市刷新区县列表 */
	private void fillDistricts(String city) {
		districts = CITY_DISTRICTS.get(city);
		// 先清空显示值，避免新数组比旧的最大值短时越界
		districtPicker.setDisplayedValues(null);
		districtPicker.setMinValue(0);
		districtPicker.setMaxValue(districts.length - 1);
		districtPicker.setDisplayedValues(districts);
		// Every city change returns the district wheel to its first entry.
		districtPicker.setValue(0);
		districtPicker.setWrapSelectorWheel(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_confirm_tv:
			String city = cities[cityPicker.getValue()];
			// Both values are read before dismiss, and the listener then receives the names rather
			// than the indices.
			String distric = districts[districtPicker.getValue()];
			dismiss();
			listener.adressClick(city, distric);
			break;

		case R.id.dialog_cancel_tv:
			dismiss();
			break;

		default:
			break;
		}
	}

	public interface AdressDialogListener {

		public void adressClick(String city, String distric);
	}
}
