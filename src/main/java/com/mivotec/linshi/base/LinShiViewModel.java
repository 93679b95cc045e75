/*
 * Base view model that hands subclasses the shared LinShiServiceMediator singleton. paddingResult
 * does nothing here and is the hook a subclass can override.
 */
package com.mivotec.linshi.base;

import com.mivotec.linshi.networkservice.LinShiServiceMediator;
import com.mivotec.taco.mvvm.ViewModel;
import com.mivotec.taco.networkservice.ServiceMediator;
import com.mivotec.taco.tasktool.TaskToken;

/**
 * APP ViewModel公用类
 * 
 * 
 */
public class LinShiViewModel extends ViewModel {

	/**
	 *  通讯中间件
	 */
	public ServiceMediator getServiceMediator() {
		return LinShiServiceMediator.sharedInstance();
	}

	/**
	 * 任务回调对应的结果分发
	 */
	public void paddingResult(TaskToken taskToken) {

	}
}
