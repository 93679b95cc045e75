/*
 * The empty paddingResult override skips the base handling, so finished tasks store nothing here.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 查看所有评价
 * 
 */
public class AllAppraiseViewModel extends LinShiViewModel{
	
	public AllAppraiseViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {
	}
}
