/*
 * FragmentActivity base for the Controller interface. It binds the ViewModel whose id arrives in
 * the Route.VIEW_MODEL_ID Intent extra, passes doTask calls to it, and releases it through
 * ViewModelManager in onDestroy only when the Activity is finishing. Toasts are managed so that
 * only one shows at a time, and the remaining Controller callbacks are empty hooks.
 */
package com.mivotec.taco.mvvm;

import android.support.v4.app.FragmentActivity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.Toast;

import com.mivotec.taco.tasktool.TaskToken;

import java.util.HashMap;

/**
 * Controller基类：绑定Route创建的ViewModel，通过它执行任务
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements Controller {

	protected ViewModel baseViewModel;
	protected Dialog progressDialog;
	private Toast toast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String viewModelId = getIntent().getStringExtra(Route.VIEW_MODEL_ID);
		if (viewModelId != null) {
			// Binding goes through setViewModel, which fires alreadyBindBaseViewModel during
			// onCreate.
			setViewModel(ViewModelManager.manager().viewModel(viewModelId));
		}
	}

	@Override
	protected void onDestroy() {
		// 旋转等重建时不销毁，重建的Activity按Intent中的编号取回ViewModel
		if (baseViewModel != null && isFinishing()) {
			ViewModelManager.manager().destroyViewModel(baseViewModel);
		}
		super.onDestroy();
	}

	@Override
	public TaskToken doTask(String taskName, HashMap<String, ?> params) {
		// This relies on a bound ViewModel; baseViewModel is null if the Intent had no id and
		// setViewModel was never called.
		return baseViewModel.doTask(taskName, params);
	}

	@Override
	public ViewModel getViewModel() {
		return baseViewModel;
	}

	@Override
	public void setViewModel(ViewModel viewModel) {
		baseViewModel = viewModel;
		if (viewModel != null) {
			viewModel.bind(this);
			alreadyBindBaseViewModel();
		}
	}

	@Override
	public void setViewModel(ViewModel viewModel, String taskTag) {
		// The tag is ignored, so this behaves exactly like the one-argument form.
		setViewModel(viewModel);
	}

	@Override
	public void alreadyBindBaseViewModel() {
	}

	@Override
	public void refreshData(TaskToken token) {
	}

	@Override
	public void requestFailedHandle(TaskToken token, int statusCode, String errorMsg) {
	}

	public abstract void startProgressDialog(boolean cancle);

	public void dismissProgress() {
		// This is a no-op when no dialog was created or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void showToast(String str) {
		showToast(str, Toast.LENGTH_SHORT);
	}

	@Override
	public void showToast(String str, int duration) {
		// Cancelling first stops toasts from queueing behind each other.
		cancelToast();
		toast = Toast.makeText(this, str, duration);
		toast.show();
	}

	@Override
	public void cancelToast() {
		if (toast != null) {
			toast.cancel();
		}
	}
}
