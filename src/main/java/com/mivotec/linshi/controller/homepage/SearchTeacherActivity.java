/*
 * Searches for teachers by name or phone number and lists the matches. A tap on the search button
 * checks the text in onClick, and getSearchTeacherRequestion shows a loading dialog and starts the
 * getTeacherSearch task through doTask. When refreshData receives that task, it closes the dialog,
 * reads the list from the view model bound in alreadyBindBaseViewModel, toggles the empty-state
 * view and sets a new CourseCommonAdapter on the list. Tapping a row opens TeacherDetailActivity
 * with that teacher's teacher_id and member_id.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.CourseCommonAdapter;
import com.mivotec.linshi.model.SearchTeacherViewModel;
import com.mivotec.linshi.networkservice.model.Teacher;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;

/**
 * 搜索老师界面
 * 
 */
public class SearchTeacherActivity extends CommonBaseActivity implements
		View.OnClickListener {

	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private EditText edtTeacherSearch = null;
	private Button btnSearch = null;

	private ListView mListView = null;
	private String searchName = "";
	private SearchTeacherViewModel presentModel = null;
	private CourseCommonAdapter cosAdapter = null;
	/**
	 * Holds the latest search result from the view model; a null or an empty list both show the
	 * empty-state layout.
	 */
	public List<Teacher> teacherList;
	
	private LinearLayout layEmptyInfo=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search_teacher);
		initData();
	}

	private void initData() {
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		edtTeacherSearch = (EditText) findViewById(R.id.edtTeacherSearch);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		mListView = (ListView) findViewById(R.id.mListView);

		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		btnSearch.setOnClickListener(this);
		mListView.setOnItemClickListener(itemListener);
		
		layEmptyInfo=(LinearLayout) findViewById(R.id.layEmptyInfo);
	}

	AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The row is read back from the list's adapter, which refreshData built from
			// teacherList.
			Teacher info = (Teacher) parent.getAdapter().getItem(position);
			Intent mIntent = new Intent();
			mIntent.setClass(getApplicationContext(),
					TeacherDetailActivity.class);
			mIntent.putExtra("teacher_id", info.getTeacher_id());
			mIntent.putExtra("member_id", info.getMember_id());
			Route.route().nextControllerWithIntent(SearchTeacherActivity.this, TeacherDetailActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_return:
			finish();
			break;
		case R.id.layBtn_return:
			finish();
			break;
		case R.id.btnSearch:
			searchName = edtTeacherSearch.getText().toString();
			// Input is classified by its first character. If CommonUtil.isChinese accepts it, the
			// text is sent as a name. Otherwise it must be 11 characters long and pass
			// CommonUtil.isPhone to be sent as a phone number. For example, an 11-digit number
			// goes to the phone branch, while a five-letter Latin name shows the phone toast and
			// sends nothing. Empty input is ignored with no message.
			if (!TextUtils.isEmpty(searchName)) {
				if (CommonUtil.isChinese(searchName.toCharArray()[0])) {
					//老师名字查询
					getSearchTeacherRequestion(searchName);
				} else if (searchName.length() == 11) {
					//手机号查询
					if(CommonUtil.isPhone(searchName)){
						getSearchTeacherRequestion(searchName);
					}else{
						ToastUtils.show(getApplicationContext(), "请输入正确的手机号");
					}
				}else{
					ToastUtils.show(getApplicationContext(), "请输入正确的手机号");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (SearchTeacherViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// The loading dialog is closed for every task result, before the method name is checked.
		PromptManager.closeLoddingDialog();

		if (token.method.equals("getTeacherSearch")) {
			teacherList = presentModel.list;
			if(teacherList!=null){
				if(teacherList.size()!=0){
					layEmptyInfo.setVisibility(View.GONE);
				}else{
					layEmptyInfo.setVisibility(View.VISIBLE);
				}
			}else{
				layEmptyInfo.setVisibility(View.VISIBLE);
			}
		
			// A new adapter is set for each getTeacherSearch result, so it replaces the previous
			// matches.
			cosAdapter = new CourseCommonAdapter(getApplicationContext(),
					teacherList,this);
			mListView.setAdapter(cosAdapter);
		}
	}

	/**
	 * 根据老师名字或手机号搜索老师
	 * 
	 * @param compare_field
	 */
	public void getSearchTeacherRequestion(String compare_field) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The same key carries either a name or a phone number, and the empty-string concatenation
		// always makes the value a String.
		params.put("compare_field", "" + compare_field);
		PromptManager.showLoddingDialog(SearchTeacherActivity.this);
		this.doTask("getTeacherSearch", params);
	}
}
