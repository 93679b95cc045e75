/*
 * Shows the details of one small-group class and lets the user sign up for it. onCreate reads
 * course_id from the intent, binds the views and starts the groupLessonInfo task at once, showing
 * a loading dialog. When refreshData receives that task, it stores the view model's groupList, and
 * setData fills the subject, teacher, address, schedule, teaching-plan list and enrolment count
 * from the first entry. The sign-up button then passes the displayed texts and the first entry's
 * price and ids to SubmitOrdersActivity through Route.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.SmallGroupClassAdapter;
import com.mivotec.linshi.controller.course.SubmitOrdersActivity;
import com.mivotec.linshi.model.SmallGroupClassesViewModel;
import com.mivotec.linshi.networkservice.model.GroupList;
import com.mivotec.linshi.networkservice.model.Teaching_plan;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 小组班详情页面
 * 
 */
public class SmallGroupClassesActivity extends CommonBaseActivity implements View.OnClickListener{

	private TextView txtHeadTitle=null;
	private LinearLayout layBtn_return=null;
	private ListView teachListView;
	private SmallGroupClassAdapter groupAdapter=null;
	
	private SmallGroupClassesViewModel presentModel; 
	
	private TextView txtSubjecValue,txtTeacherValue,txtClassAdressValue,txtClassTimeValue;
	private Button btn_SignUpImmediately;
	
	private String course_id="";
	private String teacher_id="";
	public List<GroupList> groupList;
	private TextView txtClassValue=null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_smallgroupclasses);
		// Must be read before getGroupLessonRequestion, which sends it as the course_id parameter;
		// if the extra is missing, the value is null.
		course_id=getIntent().getStringExtra("course_id");
		initData();
		// The request is sent only after initData, because its result is written into the views
		// that initData finds.
		getGroupLessonRequestion();
	}
	private void initData() {
		txtHeadTitle=(TextView) findViewById(R.id.txtHeadTitle);
		txtHeadTitle.setText("详情");
		layBtn_return=(LinearLayout) findViewById(R.id.layBtn_return);
		layBtn_return.setOnClickListener(this);
		teachListView=(ListView) findViewById(R.id.teachListView);
		txtSubjecValue=(TextView) findViewById(R.id.txtSubjecValue);
		txtTeacherValue=(TextView) findViewById(R.id.txtTeacherValue);
		txtClassAdressValue=(TextView) findViewById(R.id.txtClassAdressValue);
		txtClassTimeValue=(TextView) findViewById(R.id.txtClassTimeValue);
		btn_SignUpImmediately=(Button) findViewById(R.id.btn_SignUpImmediately);
		btn_SignUpImmediately.setOnClickListener(this);
		txtClassValue=(TextView) findViewById(R.id.txtClassValue);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_SignUpImmediately:
			// groupList stays null until the groupLessonInfo result arrives, so a tap before then
			// does nothing. The extras below come from the first group entry, the same one setData
			// shows.
			if (groupList == null) {// 小组课信息尚未取到
				break;
			}
			Intent mIntent=new Intent();
			mIntent.setClass(this, SubmitOrdersActivity.class);
			// The subject, teacher, address and time come from the text views, so they match
			// exactly what setData displayed, including the combined schedule text.
			mIntent.putExtra("subjecValue", txtSubjecValue.getText().toString());
			mIntent.putExtra("teacherValue",txtTeacherValue.getText().toString());
			mIntent.putExtra("classAdressValue", txtClassAdressValue.getText().toString());
			mIntent.putExtra("classTimeValue", txtClassTimeValue.getText().toString());
			mIntent.putExtra("coursePrice", groupList.get(0).getPrice());
			mIntent.putExtra("discipline_id", groupList.get(0).getDiscipline_id());
			mIntent.putExtra("course_id", groupList.get(0).getCourse_id());
			mIntent.putExtra("class_method_id", groupList.get(0).getClass_method_id());
			Route.route().nextControllerWithIntent(this, SubmitOrdersActivity.class.getName(), Route.WITHOUT_RESULTCODE, mIntent);
			break;
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel=(SmallGroupClassesViewModel) baseViewModel;
	}
	
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// Closes the loading dialog opened in getGroupLessonRequestion for every task result,
		// before the method name is checked.
		PromptManager.closeLoddingDialog();
		if(token.method.equals("groupLessonInfo")){
			groupList=presentModel.groupList;
			setData();
		}
	}

	private void setData() {
		txtSubjecValue.setText(groupList.get(0).getCourse_name());
		txtTeacherValue.setText(groupList.get(0).getTeacher_name());
		txtClassAdressValue.setText(groupList.get(0).getClass_address());
		
		// With no time quantum, the schedule shows only the lesson count. Otherwise the quantum
		// comes first, then a comma and the count. For example, a class_time of 10 with an empty
		// quantum shows just the count phrase around 10.
		if(TextUtils.isEmpty(groupList.get(0).getTime_quantum())){
			txtClassTimeValue.setText("共"+groupList.get(0).getClass_time()+"节");
		}else{
			txtClassTimeValue.setText(groupList.get(0).getTime_quantum()+",共"+groupList.get(0).getClass_time()+"节");
		}
		
		List<Teaching_plan> planList=new ArrayList<Teaching_plan>();
		planList=groupList.get(0).getTeaching_plan();
		// Only the first entry's teaching plan backs the list adapter.
		groupAdapter=new SmallGroupClassAdapter(this,planList);
		teachListView.setAdapter(groupAdapter);
		
		// Shows registered places over capacity. For example, registration_number 3 and person_num
		// 8 show as 3/8 between the fixed label and the unit.
		txtClassValue.setText("已报名人数"+groupList.get(0).getRegistration_number()+"/"+groupList.get(0).getPerson_num()+"人");
	}
	
	
	/**
	 * 获取小组班请求参数
	 */
	public void getGroupLessonRequestion() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("course_id", course_id);
		PromptManager.showLoddingDialog(SmallGroupClassesActivity.this);
		this.doTask("groupLessonInfo", params);
	}
}
