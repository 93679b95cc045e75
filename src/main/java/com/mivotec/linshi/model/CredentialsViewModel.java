/*
 * View model for uploading credentials; it adds nothing to LinShiViewModel.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;

/**
 * 上传凭证
 * 
 */
public class CredentialsViewModel extends LinShiViewModel{
	
	public CredentialsViewModel() {
		super();
	}
}
