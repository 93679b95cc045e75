/*
 * First lets the parent class process the token, then keeps the group-lesson list when the task is
 * groupLessonInfo. Other task names change nothing here.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.GroupList;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

/**
 * 小组课详情
 * 
 */
public class SmallGroupClassesViewModel extends LinShiViewModel {

	public List<GroupList> groupList = null;

	public SmallGroupClassesViewModel() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {
		super.paddingResult(token);

		if (token.method.equals("groupLessonInfo")) { // 小组课信息
			groupList = (List<GroupList>) getResponse().getResponse();
		}
	}
}
