/*
 * Keeps a registry from controller class names to view model class names, plus the live view
 * models keyed by id. newViewModel creates an instance by reflection, gives it the next numeric id
 * and stores it. viewModel looks an instance up by id, and destroyViewModel unbinds it and drops
 * it from the map.
 */
package com.mivotec.taco.mvvm;

import java.util.HashMap;

/**
 * ViewModel管理：Controller类名与ViewModel类名的对应，及创建的ViewModel
 */
public class ViewModelManager {

	private static ViewModelManager manager;

	private final HashMap<String, String> viewModelPlist = new HashMap<String, String>();
	private final HashMap<String, ViewModel> viewModels = new HashMap<String, ViewModel>();
	private int lastId = 0;

	public static synchronized ViewModelManager manager() {
		if (manager == null) {
			manager = new ViewModelManager();
		}
		return manager;
	}

	/**
	 * Later entries overwrite earlier ones for the same controller name. A mapping must be added
	 * before newViewModel is asked for that controller.
	 */
	public void addViewModelPlist(HashMap<String, String> plist) {
		viewModelPlist.putAll(plist);
	}

	/**
	 * 按Controller类名创建其ViewModel，未注册时返回null
	 */
	public synchronized ViewModel newViewModel(String controllerClassName) {
		String viewModelClassName = viewModelPlist.get(controllerClassName);
		if (viewModelClassName == null) {
			return null;
		}
		try {
			ViewModel viewModel = (ViewModel) Class.forName(viewModelClassName).newInstance();
			// Ids count up from 1 and are not reused while this manager exists.
			viewModel.viewModelId = String.valueOf(++lastId);
			viewModels.put(viewModel.viewModelId, viewModel);
			return viewModel;
		} catch (Exception e) {
			// Any reflection failure, such as a missing class or no accessible no-argument
			// constructor, becomes an IllegalStateException that names the class.
			throw new IllegalStateException(viewModelClassName, e);
		}
	}

	public synchronized ViewModel viewModel(String viewModelId) {
		return viewModels.get(viewModelId);
	}

	public synchronized void destroyViewModel(ViewModel viewModel) {
		// Unbinding first means results that arrive later are queued instead of being sent to the
		// old controller.
		viewModel.bind(null);
		viewModels.remove(viewModel.viewModelId);
	}
}
