/*
 * Starts the next screen through one shared path. Every nextController overload ends in the
 * six-argument nextControllerWithIntent. That method asks ViewModelManager for a view model
 * registered under the target class name, optionally starts a task on it, puts its id in the
 * Intent and then launches the activity. The opened screen can find the same instance again
 * through ViewModelManager.viewModel with that id.
 */
package com.mivotec.taco.mvvm;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * 页面跳转：为下一个Controller创建ViewModel（可先执行其任务），再启动它
 */
public class Route {

	/** 不需要返回结果 */
	public static final int WITHOUT_RESULTCODE = -1;
	/** Intent中ViewModel编号的键 */
	public static final String VIEW_MODEL_ID = "viewModelId";

	private static Route route;

	/**
	 * Lazily created singleton; synchronized so that concurrent first calls share one instance.
	 */
	public static synchronized Route route() {
		if (route == null) {
			route = new Route();
		}
		return route;
	}

	public void nextController(Activity activity, String nextClassName, int requestCode) {
		nextControllerWithIntent(activity, nextClassName, null, requestCode, null, new Intent());
	}

	public void nextController(Activity activity, String nextClassName,
			HashMap<String, Object> params, int requestCode, String taskName) {
		nextControllerWithIntent(activity, nextClassName, params, requestCode, taskName, new Intent());
	}

	public void nextControllerWithIntent(Activity activity, String nextClassName,
			int requestCode, Intent intent) {
		nextControllerWithIntent(activity, nextClassName, null, requestCode, null, intent);
	}

	public void nextControllerWithIntent(Activity activity, String nextClassName,
			HashMap<String, Object> params, int requestCode, String taskName, Intent intent) {
		// The view model is created before the activity exists. A null result means no view model
		// is registered for the class name, and the screen starts without one.
		ViewModel viewModel = ViewModelManager.manager().newViewModel(nextClassName);
		if (viewModel != null) {
			if (taskName != null) {
				// The task is handed to the background executor now. If no controller is bound
				// when it completes, its result waits inside the view model until one binds.
				viewModel.doTask(taskName, params);
			}
			// The id lets the new screen find this same instance through ViewModelManager.
			intent.putExtra(VIEW_MODEL_ID, viewModel.viewModelId);
		}
		intent.setClassName(activity, nextClassName);
		// WITHOUT_RESULTCODE (-1) means a plain start; any other value makes the caller receive
		// onActivityResult.
		if (requestCode == WITHOUT_RESULTCODE) {
			activity.startActivity(intent);
		} else {
			activity.startActivityForResult(intent, requestCode);
		}
	}
}
