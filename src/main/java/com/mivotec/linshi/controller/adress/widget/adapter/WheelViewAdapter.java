package com.mivotec.linshi.controller.adress.widget.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Supplies views for wheel items instead of plain text. A non-null convertView is an old view
 * passed back for reuse. Observers registered here are the ones to notify when the data set
 * changes.
 */
public interface WheelViewAdapter {

	/**
	 * Get the count of items.
	 * 
	 * @return the count of wheel items
	 */
	public int getItemsCount();

	/**
	 * Get empty item.
	 * 
	 * @param convertView
	 *            The old view to reuse.
	 * @param parent
	 *            The parent that this view will eventually be attached to
	 * @return The empty view.
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);

	/**
	 * Get the specific item.
	 * 
	 * @param index
	 *            The item index.
	 * @param convertView
	 *            The old view to reuse.
	 * @param parent
	 *            The parent that this view will eventually be attached to
	 * @return The item view.
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	/**
	 * Register an observer that is called when changes happen to the data used
	 * by this adapter.
	 * 
	 * @param observer
	 *            the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);

	/**
	 * Unregister an observer that has previously been registered with this
	 * adapter via {@link #registerDataSetObserver}.
	 * 
	 * @param observer
	 *            the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
