/*
 * The override only calls getResponse and drops its value, so no state is kept.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 聊天
 * 
 */
public class ChatViewModel extends LinShiViewModel{
	
	public ChatViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {

		getResponse();
	}
}
