/*
 * A callback pair: one method for a pull-down refresh and one for loading more items.
 */
package com.mivotec.linshi.common.widget;

public interface OnRefreshListener {

	public void onDownPullRefresh();
	
	public void onLoadingMore();
}
