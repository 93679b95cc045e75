/*
 * Stores the evaluation detail list only when the finished task is named getMyAppraiseDetail; any
 * other name leaves judgeList as it was. The unchecked cast matches the List<Judge> that the
 * mediator method of that name returns.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.linshi.networkservice.model.Judge;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.List;

/**
 * 评价详情
 * 
 */
public class EvaluationDetailsViewModel extends LinShiViewModel{
	public List<Judge> judgeList;// 评价详情列表

	public EvaluationDetailsViewModel() {
		super();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void paddingResult(TaskToken token) {

		ServiceResponse response = getResponse();
		if (token.method.equals("getMyAppraiseDetail")) {
			judgeList = (List<Judge>) response.getResponse();
		}
	}
}
