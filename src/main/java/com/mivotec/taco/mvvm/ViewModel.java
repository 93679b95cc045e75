/*
 * Runs named network tasks off the main thread and hands each result to a bound Controller on the
 * main thread. doTask sends the task name and parameters to the ServiceMediator on a shared pool,
 * then posts the response back to the main looper. deliver queues a response when no controller is
 * bound yet, and bind replays that queue. The last delivered response is kept in response.
 */
package com.mivotec.taco.mvvm;

import android.os.Handler;
import android.os.Looper;

import com.mivotec.taco.networkservice.ServiceMediator;
import com.mivotec.taco.networkservice.ServiceResponse;
import com.mivotec.taco.tasktool.TaskToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * ViewModel：在子线程执行通讯任务，结果回到主线程交给Controller
 */
public abstract class ViewModel {

	/**
	 * One cached pool is shared by every view model, so tasks from different screens run
	 * concurrently.
	 */
	private static final ExecutorService executor = Executors.newCachedThreadPool();

	protected ServiceResponse response;
	String viewModelId;
	private Controller controller;
	// Controller绑定前已返回的结果
	private final List<Runnable> pendingResults = new ArrayList<Runnable>();

	/** 通讯中间件 */
	public abstract ServiceMediator getServiceMediator();

	/** 任务回调对应的结果分发 */
	public void paddingResult(TaskToken token) {
	}

	public ServiceResponse getResponse() {
		return response;
	}

	public TaskToken doTask(String taskName, final HashMap<String, ?> params) {
		final TaskToken token = new TaskToken();
		// The token carries the task name and this view model's id to the controller callbacks,
		// which lets them tell tasks apart.
		token.method = taskName;
		token.viewModelId = viewModelId;
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final ServiceResponse<?> result = getServiceMediator().execute(token.method, params);
				// Posting to a main-looper Handler makes delivery and all controller callbacks run
				// on the main thread.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						deliver(token, result);
					}
				});
			}
		});
		return token;
	}

	private void deliver(final TaskToken token, final ServiceResponse<?> result) {
		// Without a controller, the result is wrapped and kept. When replayed, it reruns deliver,
		// so it is checked against whatever controller is bound at that time.
		if (controller == null) {
			pendingResults.add(new Runnable() {
				@Override
				public void run() {
					deliver(token, result);
				}
			});
			return;
		}
		// Stored before any callback so that controller code can read it through getResponse.
		response = result;
		// On success, paddingResult runs before refreshData so subclasses can prepare data first.
		// Any other code goes to requestFailedHandle with the code and description.
		if (result.getReturnCode() == ServiceResponse.SUCCESS) {
			paddingResult(token);
			controller.refreshData(token);
		} else {
			controller.requestFailedHandle(token, result.getReturnCode(), result.getReturnDesc());
		}
	}

	/** 绑定Controller，之前到达的结果随后交给它 */
	void bind(Controller controller) {
		this.controller = controller;
		if (controller != null && !pendingResults.isEmpty()) {
			// Copying and clearing before posting means a later bind starts with an empty queue,
			// and these results run once.
			final List<Runnable> results = new ArrayList<Runnable>(pendingResults);
			pendingResults.clear();
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					for (Runnable result : results) {
						result.run();
					}
				}
			});
		}
	}

	public String getViewModelId() {
		return viewModelId;
	}
}
