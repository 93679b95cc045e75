/*
 * Holds the results of three profile tasks, chosen by task name: getMemberInfo fills member,
 * uploadHeadPhoto fills headPhotoInfo, and editMemberInfo fills success. The response is fetched
 * once before the branch, and an unknown task name leaves all three fields as they were.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.HeadPhoto;
import com.mivotec.linshi.networkservice.model.Member;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 个人信息
 * 
 */
public class UserInfoViewModel extends LinShiViewModel{

	public Member member;// 会员信息
	public HeadPhoto headPhotoInfo;// 上传头像结果
	public Boolean success;// 修改会员信息结果

	public UserInfoViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {

		ServiceResponse response = getResponse();
		if (token.method.equals("getMemberInfo")) {
			member = (Member) response.getResponse();
		} else if (token.method.equals("uploadHeadPhoto")) {
			headPhotoInfo = (HeadPhoto) response.getResponse();
		} else if (token.method.equals("editMemberInfo")) {
			success = (Boolean) response.getResponse();
		}
	}
}
