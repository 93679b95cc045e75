/*
 * Lists the logged-in member's addresses and lets the user pick one, make one the default, delete
 * one, or add or edit one. Every request goes through doTask with a method name; the reply comes
 * back in refreshData, or in requestFailedHandle on failure, keyed by token.method. Selecting an
 * address ends the screen with RESULT_OK and the joined address under "tea_class_address". After
 * delete, set-default, or a return from ManageAdressActivity, the list is fetched again rather
 * than changed locally. A loading dialog opens before each request and closes in both result
 * handlers.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.AdressAdapter;
import com.mivotec.linshi.controller.adress.ManageAdressActivity;
import com.mivotec.linshi.model.ChooseAdressViewModel;
import com.mivotec.linshi.networkservice.model.Address;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 选择地址：点击地址返回 tea_class_address，长按设为默认地址，右侧删除，可新增/编辑
 * 
 */
public class ChooseAdressActivity extends CommonBaseActivity implements View.OnClickListener {

	/** 编辑地址（AdressAdapter 使用） */
	public static final int REQUEST_EDIT_ADRESS = 1011;
	/** 新增地址 */
	private static final int REQUEST_ADD_ADRESS = 1012;

	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private ListView adressListView = null;
	private TextView txtEmptyAdress = null;
	private LinearLayout layAddAdress = null;

	private AdressAdapter addressAdapter = null;
	private List<Address> addressList = new ArrayList<Address>();
	/**
	 * Holds the member id as a string, filled in onCreate and sent with every request.
	 */
	private String member_id = "";

	private ChooseAdressViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_adress);
		mContext = this;
		member_id = UserCenter.getInstance().getMember().getMember_id() + "";
		findView();
		initListener();
		// The first load runs after the adapter exists, so refreshData can notify it.
		getAdressListRequest();
	}

	private void findView() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		adressListView = (ListView) findViewById(R.id.adressListView);
		txtEmptyAdress = (TextView) findViewById(R.id.txtEmptyAdress);
		layAddAdress = (LinearLayout) findViewById(R.id.layAddAdress);
		txtHeadTitle.setText("选择地址");

		addressAdapter = new AdressAdapter(mContext, addressList);
		addressAdapter.setOnRightItemClickListener(new AdressAdapter.onRightItemClickListener() {
			@Override
			public void onRightItemClick(View v, int position) {
				// Uses the adapter position to index addressList, which holds the rows in the same
				// sorted order they are shown.
				Address adress = addressList.get(position);
				getDeleteAdressRequest(adress.getAddress_id());
			}
		});
		adressListView.setAdapter(addressAdapter);
	}

	private void initListener() {
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		layAddAdress.setOnClickListener(this);

		adressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Address info = (Address) parent.getAdapter().getItem(position);
				Intent in = new Intent();
				// Joins city, district and detail with no separator, with nulls treated as empty;
				// for example, city "X", district null and detail "Y" give "XY".
				in.putExtra("tea_class_address", getFullAdress(info));
				setResult(RESULT_OK, in);
				finish();
			}
		});
		adressListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Address info = (Address) parent.getAdapter().getItem(position);
				// A row whose set_default is already 1 sends no request. Returning true consumes
				// the long press so the item click does not also fire.
				if (info.getSet_default() != 1) {
					getDefaultAdressRequest(info.getAddress_id());
				}
				return true;
			}
		});
	}

	private String getFullAdress(Address info) {
		return nullToEmpty(info.getCity()) + nullToEmpty(info.getDistrict())
				+ nullToEmpty(info.getAddress_detail());
	}

	private String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layAddAdress:
			Intent intent = new Intent(mContext, ManageAdressActivity.class);
			// Opens ManageAdressActivity with editTag "0" under REQUEST_ADD_ADRESS.
			intent.putExtra("editTag", "0");
			Route.route().nextControllerWithIntent(this, ManageAdressActivity.class.getName(),
					REQUEST_ADD_ADRESS, intent);
			break;
		case R.id.imgBtn_return:
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not checked, so the list reloads even when the editor is cancelled.
		super.onActivityResult(requestCode, resultCode, data);
		// 地址管理页保存后直接关闭（不回传结果），返回时重新加载列表
		if (requestCode == REQUEST_EDIT_ADRESS || requestCode == REQUEST_ADD_ADRESS) {
			getAdressListRequest();
		}
	}

	/************************************** 数据请求区 ***************************************/
	public void getAdressListRequest() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// getAddressList and deleteAddress use snake_case keys; setDefaultAddress below uses
		// memberId/addressId.
		params.put("member_id", member_id);
		PromptManager.showLoddingDialog(mContext);
		// The reply reaches refreshData with token.method equal to this name.
		doTask("getAddressList", params);
	}

	public void getDeleteAdressRequest(String address_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("member_id", member_id);
		params.put("address_id", address_id);
		PromptManager.showLoddingDialog(mContext);
		doTask("deleteAddress", params);
	}

	public void getDefaultAdressRequest(String address_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// This request spells its keys in camelCase, unlike the other two.
		params.put("memberId", member_id);
		params.put("addressId", address_id);
		PromptManager.showLoddingDialog(mContext);
		doTask("setDefaultAddress", params);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (ChooseAdressViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		// Routes the reply by the request name passed to doTask.
		String method = token.method;
		if (method.equals("getAddressList")) {
			// Clearing and refilling keeps the same list object that the adapter and the
			// right-item listener read.
			addressList.clear();
			if (presentModel.addressList != null) {
				addressList.addAll(presentModel.addressList);
			}
			// 默认地址排在最前
			Collections.sort(addressList, new Comparator<Address>() {
				@Override
				public int compare(Address o1, Address o2) {
					return o2.getSet_default() - o1.getSet_default();
				}
			});
			addressAdapter.notifyDataSetChanged();
			// The empty-state text is shown only when no addresses came back.
			txtEmptyAdress.setVisibility(addressList.isEmpty() ? View.VISIBLE : View.GONE);
		} else if (method.equals("deleteAddress")) {
			// A code of "0" means success; any other value, or null, shows failure.
			if ("0".equals(presentModel.deleteAddressCode)) {
				ToastUtils.show(mContext, "删除成功");
			} else {
				ToastUtils.show(mContext, "删除失败");
			}
			// The list reloads whatever the outcome, so it matches the server.
			getAdressListRequest();
		} else if (method.equals("setDefaultAddress")) {
			if ("0".equals(presentModel.defaultAddressCode)) {
				ToastUtils.show(mContext, "已设为默认地址");
			} else {
				ToastUtils.show(mContext, "设置失败");
			}
			getAdressListRequest();
		}
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
		// Closed here as well as in refreshData, so a failed request does not leave the dialog
		// open.
		PromptManager.closeLoddingDialog();
		String method = token.method;
		if (method.equals("getAddressList")) {
			ToastUtils.show(mContext, TextUtils.isEmpty(errorMsg) ? "获取地址失败" : errorMsg);
		} else if (method.equals("deleteAddress")) {
			ToastUtils.show(mContext, "删除失败");
		} else if (method.equals("setDefaultAddress")) {
			ToastUtils.show(mContext, "设置失败");
		}
	}
}
