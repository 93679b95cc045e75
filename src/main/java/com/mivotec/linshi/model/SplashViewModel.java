/*
 * A view model whose paddingResult ignores every finished task and keeps no state.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;
import com.mivotec.taco.tasktool.TaskToken;

public class SplashViewModel extends LinShiViewModel {
	@Override
	public void paddingResult(TaskToken token) {
	}
}
