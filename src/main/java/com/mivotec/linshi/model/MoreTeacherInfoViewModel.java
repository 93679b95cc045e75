/*
 * Casts every result to Member without checking token.method, so the payload of any task
 * overwrites member.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.taco.tasktool.TaskToken;

public class MoreTeacherInfoViewModel extends LinShiViewModel {
	
	public Member member;

	@Override
	public void paddingResult(TaskToken token) {
		member = (Member) response.getResponse();
	}
}
