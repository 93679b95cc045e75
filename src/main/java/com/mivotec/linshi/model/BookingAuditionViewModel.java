/*
 * Routes three task method names to three fields: the teacher list and the student list arrive as
 * raw strings, and sendValidCode yields a Session.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Session;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 预约试听
 * 
 */
public class BookingAuditionViewModel extends LinShiViewModel{
	public String bookAudioList;// 获取预约老师列表
	public String studentData;// 获取当前用户孩子列表
	public Session session;// 验证码
	
	public BookingAuditionViewModel() {
		super();
	}

	@Override
	public void paddingResult(TaskToken token) {

		// Uses the inherited response field directly, without calling super.paddingResult; an
		// unmatched method changes no field.
		if (token.method.equals("getAppointmentTeacher")) {
			bookAudioList = (String) response.getResponse();
		}else if(token.method.equals("getAppointmentList")){
			studentData = (String) response.getResponse();
		}else if(token.method.equals("sendValidCode")){
			session = (Session) response.getResponse();
		}
	}
}
