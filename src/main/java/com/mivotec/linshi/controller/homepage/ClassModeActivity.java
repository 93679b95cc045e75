/*
 * Lets the user choose how a lesson is given and returns the choice to the calling activity
 * through setResult. The result is a course entry from TeacherDetailActivity.course_list, the text
 * of the students-in row alone, or the teacher-out text together with the member's default
 * address. Adding, deleting, editing and setting a default address go through doTask requests
 * whose replies reach refreshData through presentModel. Each of those replies triggers a fresh
 * getAddressList request, whose reply replaces addressList, the address adapter and the list
 * height.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.AdressAdapter;
import com.mivotec.linshi.adapter.TeacherClassModeAdapter;
import com.mivotec.linshi.bean.ClassAddressItem;
import com.mivotec.linshi.model.ClassModeViewModel;
import com.mivotec.linshi.networkservice.model.Address;
import com.mivotec.linshi.networkservice.model.CourseList;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.ListHeightUtils;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ClassModeActivity extends CommonBaseActivity {

	private Context mContext = null;
	private TextView txtHeadTitle = null; // 头文字
	private ImageButton imgBtn_return = null; // 退出
	private LinearLayout layBtn_return = null;// 返回
	private EditText edtAdress=null;//地址
	private Button btnConform=null;//确定按钮
	private ListView adressListView=null;//地址listView
	/**
	 * Text read from edtAdress when the confirm button is pressed; an empty value sends no
	 * request.
	 */
	private String mAdress="";
	private String[] arrAdress;
	private AdressAdapter addressAdapter=null;
	private Button btnSubmit= null;
	private List<ClassAddressItem> mLists=null;
	private LinearLayout lay_showAddress=null;
	private TextView txtStudentIn =null;
	private TextView txtPrice =null;
	private TextView txtTeacherOut =null;
	private TextView txtTeacherOutPrice =null;
	/**
	 * Set true once a getAddressList reply holds at least one address.
	 */
	private boolean isHasAdress=false;
	/**
	 * Filled at the end of onCreate; the listeners read it only when clicked, after onCreate has
	 * finished.
	 */
	private String member_id="";
	private RelativeLayout rLayStudentsIn =null;
	private RelativeLayout rLayTeacherOut =null;
	private List<CourseList> course_list;
	
	private ClassModeViewModel presentModel;
	
	private ListView modeListView =null;
	private TeacherClassModeAdapter modeAdapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.class_mode_lay);
		mContext = this;
		findViews();
		initData();
		initListener();
		
		// Appending an empty string turns whatever getMember_id returns into its string form for
		// the request params.
		member_id = UserCenter.getInstance().getMember().getMember_id()+"";
	}



	private void findViews() {
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle); // 页面标题
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return); // 退出
		edtAdress = (EditText) findViewById(R.id.edtAdress);
		btnConform = (Button) findViewById(R.id.btnConform);
		adressListView = (ListView) findViewById(R.id.adressListView);
		btnSubmit=(Button)findViewById(R.id.btnSubmit);
		lay_showAddress=(LinearLayout)findViewById(R.id.lay_showAddress);
		rLayStudentsIn = (RelativeLayout) findViewById(R.id.rLayStudentsIn);
		rLayTeacherOut = (RelativeLayout) findViewById(R.id.rLayTeacherOut);
		txtStudentIn = (TextView) findViewById(R.id.txtStudentIn);
		txtPrice = (TextView) findViewById(R.id.txtPrice);
		txtTeacherOut = (TextView) findViewById(R.id.txtTeacherOut);
		txtTeacherOutPrice = (TextView) findViewById(R.id.txtTeacherOutPrice);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);// 返回
		modeListView=(ListView) findViewById(R.id.modeListView);
	}

	private void initData() {
		txtHeadTitle.setText("选择上课方式");
		Editable b = edtAdress.getText();
		
		// Places the cursor after any text already in the field.
		edtAdress.setSelection(b.length());
		// Read from a static field of TeacherDetailActivity; when it is null the mode list gets no
		// adapter and shows nothing.
		course_list = TeacherDetailActivity.course_list;
		if (course_list != null) {
			modeAdapter = new TeacherClassModeAdapter(
					mContext, course_list);
			modeListView.setAdapter(modeAdapter);
		}
	}
	
	private void initListener() {
		modeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Returns the clicked course entry's price, class method name and id, and course
				// id, then closes.
				CourseList info = (CourseList) parent.getAdapter().getItem(position);
				String price = info.getPrice();
				String class_method = info.getClass_method_name();
				String class_method_id = info.getClass_method_id();
				String course_id = info.getCourse_id();
				Intent in = new Intent();
				in.putExtra("price", price);
				in.putExtra("class_method", class_method);
				in.putExtra("class_method_id", class_method_id);
				in.putExtra("course_id", course_id);
				
				setResult(RESULT_OK, in);
				finish();
			}
		});
		rLayStudentsIn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				// Only the mode text is returned here, with no address.
				in.putExtra("classMode", txtStudentIn.getText().toString());
				setResult(RESULT_OK, in);
				finish();
			}
		});
		rLayTeacherOut.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The teacher-out row does not finish the screen; it reveals the address panel,
				// and the submit button then completes the choice.
				lay_showAddress.setVisibility(View.VISIBLE);
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String class_address="";
				// 地址列表尚未加载时按无地址处理
				if (addressList != null) {
					// The loop keeps the last address whose set_default is 1, so if two are
					// flagged the later one in the sorted list wins; with none flagged
					// class_address stays empty and the toast is shown.
					for (Address info : addressList) {
						if(info.getSet_default()==1){
							class_address=info.getAddress_detail();
						}
					}
				}
				if(!TextUtils.isEmpty(class_address)){
					Intent in = new Intent();
					in.putExtra("classMode", txtTeacherOut.getText().toString());
					in.putExtra("class_address", class_address);
					setResult(RESULT_OK, in);
					finish();
				}else{
					ToastUtils.show(mContext, "请设置地址");
				}
			}
		});
		
		adressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			
				Address info = (Address) parent.getAdapter().getItem(position);
				// Tapping an address sends a request to make it the default; the reply triggers a
				// list reload.
				getDefaultAdressRequestion(info.getMember_id(), info.getAddress_id()+"");
			}
		});
		
		
		btnConform.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAdress=edtAdress.getText().toString();
				if(TextUtils.isEmpty(mAdress)){
					ToastUtils.show(mContext, "请输入地址！");
				}else{
					//添加地址提交给服务器
					getAddAdressRequestion(mAdress, member_id);
				}
			}
		});
		
		
		layBtn_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	  
		@Override
		public void alreadyBindBaseViewModel() {
			super.alreadyBindBaseViewModel();
			presentModel = (ClassModeViewModel)baseViewModel;
		}
		
		
		/**
		 * Result codes copied from presentModel; refreshData treats "0" as success.
		 */
		private String addressCode;
		private String deleteAddressCode;
		private String editAddressCode;
		private String defaultAddressCode;
		
		/**
		 * Null until the first getAddressList reply, which is why the submit handler checks it.
		 */
		private List<Address> addressList;
		@Override
		public void refreshData(TaskToken token) {
			super.refreshData(token);
			PromptManager.closeLoddingDialog();
			String method = token.method;
			
			if (method.equals("serviceAddAddress")) {
				addressCode = presentModel.addressCode;
				String result="";
				// Any code other than "0" counts as failure; the list is reloaded either way.
				if (addressCode.equals("0")) {
					result="添加成功";
					ToastUtils.show(mContext, result);
				}else {
					result="添加失败";
					ToastUtils.show(mContext, result);
				}
				getGetAdressListRequestion(member_id);
			}else if (method.equals("deleteAddress")) {
				deleteAddressCode = presentModel.deleteAddressCode;
				String result="";
				if (deleteAddressCode.equals("0")) {
					result="删除成功";
					ToastUtils.show(mContext, result);
				}else {
					result="删除失败";
					ToastUtils.show(mContext, result);
				}
				getGetAdressListRequestion(member_id);
			}else if (method.equals("getAddressList")) {
				addressList = presentModel.addressList;
				
				// Sorts by set_default as strings in descending order, so an address with 1 comes
				// before one with 0.
				Collections.sort(addressList, new Comparator<Address>() {
	
					@Override
					public int compare(Address o1, Address o2) {
						String s1 = String.valueOf(o1.getSet_default());
						String s2 = String.valueOf(o2.getSet_default());
						
						// The arguments are passed as (s2, s1) to reverse the natural order.
						return Collator.getInstance(Locale.CHINESE).compare(s2, s1);
					}
				}); 
				
				addressAdapter =new AdressAdapter(mContext, addressList);
				// The adapter's right-side action deletes the address at that position, looked up
				// through the list view's adapter.
				addressAdapter.setOnRightItemClickListener(new AdressAdapter.onRightItemClickListener() {
					
					@Override
					public void onRightItemClick(View v, int position) {
						Address adress = (Address) adressListView.getAdapter().getItem(position);
						getDeleteAdressRequestion(adress.getMember_id(), adress.getAddress_id()+"");
					}
				});
				adressListView.setAdapter(addressAdapter);
				// Sets the list view's height from its new children after the adapter is replaced.
				ListHeightUtils.setListViewHeightBasedOnChildren(adressListView);
				// The input field is cleared after every reload, including the one after an add.
				edtAdress.setText("");
				if(addressList!=null&&addressList.size()!=0){
					isHasAdress=true;
				}
			}else if (method.equals("editAddress")) {
				editAddressCode = presentModel.editAddressCode;
				String result="";
				if (editAddressCode.equals("0")) {
					result="修改成功";
					ToastUtils.show(mContext, result);
				}else {
					result="修改失败";
					ToastUtils.show(mContext, result);
				}
				getGetAdressListRequestion(member_id);
			}else if (method.equals("setDefaultAddress")) {
				defaultAddressCode = presentModel.defaultAddressCode;
				String result="";
				// Success is silent here; only a failure shows a toast, and the list is reloaded
				// in both cases.
				if (!defaultAddressCode.equals("0")) {
					result="设置失败";
					ToastUtils.show(mContext, result);
				}
				getGetAdressListRequestion(member_id);
			}
		}
		
		/************************************** 数据请求区 ***************************************/
		public void getAddAdressRequestion(String adress,String member_id){
			// Each request opens the loading dialog, which refreshData closes when the reply
			// arrives.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("member_id", member_id);
			params.put("address", adress);
			
			PromptManager.showLoddingDialog(mContext);
			doTask("serviceAddAddress", params);
			
		}
		public void getDeleteAdressRequestion(String member_id,String address_id){
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("member_id", member_id);
			params.put("address_id", address_id);
			
			PromptManager.showLoddingDialog(mContext);
			doTask("deleteAddress", params);
			
		}
		/**
		 * Called after each add, delete, edit and default-set reply to reload the member's
		 * addresses.
		 */
		public void getGetAdressListRequestion(String member_id){
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("member_id", member_id);
			
			PromptManager.showLoddingDialog(mContext);
			doTask("getAddressList", params);
			
		}
		
		public void getEditAdressRequestion(String address,String address_id){
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("address", address);
			params.put("address_id", address_id);
			
			PromptManager.showLoddingDialog(mContext);
			doTask("editAddress", params);
			
		}
		
		public void getDefaultAdressRequestion(String member_id,String address_id){
			HashMap<String, Object> params = new HashMap<String, Object>();
			// This request uses memberId and addressId as keys, unlike the underscore keys of the
			// other address requests.
			params.put("memberId", member_id);
			params.put("addressId", address_id);
			
			PromptManager.showLoddingDialog(mContext);
			doTask("setDefaultAddress", params);
			
		}
		
}
