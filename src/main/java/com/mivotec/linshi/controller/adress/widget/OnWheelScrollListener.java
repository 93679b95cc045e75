package com.mivotec.linshi.controller.adress.widget;

/**
 * Interface defines for a wheel scrolling listener
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method fired when scrolling started
	 * 
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * Callback method fired when scrolling finished
	 * 
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(WheelView wheel);
}
