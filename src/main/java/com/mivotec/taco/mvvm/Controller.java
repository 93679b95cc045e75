/*
 * Declares what a controller offers: starting named tasks that return a TaskToken, binding a
 * ViewModel (optionally by task tag), receiving refreshed data or failures for a token, and
 * showing or cancelling toasts.
 */
package com.mivotec.taco.mvvm;

import com.mivotec.taco.tasktool.TaskToken;

import java.util.HashMap;

public interface Controller {

	public TaskToken doTask(String taskName,
                            HashMap<String, ?> params);

	public ViewModel getViewModel();

	public void setViewModel(ViewModel viewModel);

	public void setViewModel(ViewModel viewModel, String taskTag);

	public void alreadyBindBaseViewModel();

	public void refreshData(TaskToken token);

	public void requestFailedHandle(TaskToken token, final int statusCode,
			final String errorMsg);

	public void showToast(String str);

	public void showToast(String str, int duration);

	public void cancelToast();
}
