/*
 * paddingResult reads the finished task's response but keeps nothing from it, so this class has no
 * result field.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 推送消息显示
 * 
 */
public class ShowPushViewModel extends LinShiViewModel{

	public ShowPushViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {

		getResponse();
	}
}
