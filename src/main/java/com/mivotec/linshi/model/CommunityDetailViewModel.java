/*
 * Keeps the results of the three community-detail tasks, chosen by method name: the topic detail,
 * the like result and whether a reply succeeded.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.CommunityDetail;
import com.mivotec.linshi.networkservice.model.SubjectInfo;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 社区详情页面
 * 
 */
public class CommunityDetailViewModel extends LinShiViewModel{
	
	public CommunityDetail communityDetail;
	public SubjectInfo subjectInfo;//话题点赞
	public Boolean success;//回复是否成功
	
	public CommunityDetailViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {

		// The base paddingResult is not called; the cast applied to the response depends on the
		// branch, so each field only ever holds its own method's result type.
		ServiceResponse response = getResponse();
		if (token.method.equals("getSubjectDetail")) {  //话题详情
			communityDetail = (CommunityDetail) response.getResponse();
		}else if (token.method.equals("doAppraise")) {  //点赞
			subjectInfo = (SubjectInfo) response.getResponse();
		}else if (token.method.equals("replySubject")) {  //回复话题
			success = (Boolean) response.getResponse();
		}
	}
}
