package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 绑定手机
 * 
 */
public class BindingPhoneViewModel extends LinShiViewModel{
	
	public BindingPhoneViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {
	}
}
