package com.mivotec.linshi.base;

/**
 * SharedPreferences names used to record whether the guide has already been shown.
 */
public class LinShiConst {

	/** 引导页 SP键值*/
	 public static  final String GUIDE_NAME = "first_launch";
	
	/** 引导页 是否 是首次引导标签*/
	 public static  final String ISFIRSTGUIDE = "isfirst_launch";
	
	
	
}
