package com.mivotec.linshi.controller.adress.widget;

/**
 * Wheel clicked listener interface.
 * <p>The onItemClicked() method is called whenever a wheel item is clicked
 */
public interface OnWheelClickedListener {
	
	/**
	 * Callback method to be invoked when current item clicked
	 * @param index the index of clicked item
	 */
	void onItemClicked(WheelView wheel, int index);
}
