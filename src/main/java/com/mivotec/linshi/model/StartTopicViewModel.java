package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;

/**
 * 发起新话题（现有任务中没有发布话题的任务）
 * 
 */
public class StartTopicViewModel extends LinShiViewModel {

	public StartTopicViewModel() {
		super();
	}
}
