/*
 * Stores the message list returned by "getMessageList"; any other token.method value leaves
 * msgList unchanged.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.MessageInfo;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

public class MessageViewModel extends LinShiViewModel {
	public List<MessageInfo> msgList;
	@Override
	public void paddingResult(TaskToken token) {
		ServiceResponse<?> response = getResponse();
		if(token.method.equals("getMessageList")){
			// Each matching result replaces msgList entirely, and nothing is appended here.
			msgList=(List<MessageInfo>) response.getResponse();
		}
	}
}
