/*
 * Shows a teacher-information layout and keeps the base class's view model cast to
 * MoreTeacherInfoViewModel once it is bound. refreshData reacts only to the task named
 * getTeacherList and reads the member field from that model.
 */
package com.mivotec.linshi.controller.homepage;

import android.os.Bundle;

import com.mivotec.linshi.R;
import com.mivotec.linshi.model.MoreTeacherInfoViewModel;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.tasktool.TaskToken;

public class MoreTeacherInfoActivity extends CommonBaseActivity{
	
	private MoreTeacherInfoViewModel presentViewModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.moreteacherinfo_lay);
	}
	
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// baseViewModel can only be used after the base class calls this hook, so presentViewModel
		// is null until then.
		presentViewModel=(MoreTeacherInfoViewModel) baseViewModel;
	}
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if(token.method.equals("getTeacherList")){
			Member member=presentViewModel.member;
		}
	}

}
