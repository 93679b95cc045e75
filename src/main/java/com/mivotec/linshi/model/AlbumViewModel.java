/*
 * View model for the course-theme album; it adds nothing to LinShiViewModel.
 */
package com.mivotec.linshi.model;

import com.mivotec.linshi.base.LinShiViewModel;

/**
 * 课主题相册
 * 
 */
public class AlbumViewModel extends LinShiViewModel{
	
	public AlbumViewModel() {
		super();
	}
}
