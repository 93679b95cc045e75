/*
 * The override only calls getResponse and drops its value, so the customer-service screen keeps no
 * state.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * 客服
 * 
 */
public class CustomerServiceViewModel extends LinShiViewModel {

    public CustomerServiceViewModel() {
	super();
    }

    @Override
    public void paddingResult(TaskToken token) {

	getResponse();
    }
}
