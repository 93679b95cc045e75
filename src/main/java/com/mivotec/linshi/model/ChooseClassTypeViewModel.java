/*
 * The empty paddingResult override skips the base handling, so this screen keeps no task result.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 选择上课方式
 * 
 */
public class ChooseClassTypeViewModel extends LinShiViewModel{
	
	public ChooseClassTypeViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {
	}
}
