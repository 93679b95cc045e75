/*
 * Supplies a three-tab pager whose titles and page count come from the given array. Each tab's
 * fragment is created on first request and cached in its own field, so later calls for the same
 * position return the same instance. Only positions 0, 1 and 2 map to fragments, and any other
 * position yields null.
 */
package com.mivotec.linshi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.mivotec.linshi.fragment.CourseFrag;
import com.mivotec.linshi.fragment.EvaluateFrag;
import com.mivotec.linshi.fragment.ExperienceFrag;

import java.util.List;

public class TreeTabSeclectAdapter extends FragmentStatePagerAdapter {
	private String[] _titles;
	private int currentSelectedPosition = 0;
	private CourseFrag afrag;
	private EvaluateFrag bfrag;
	private ExperienceFrag cFrag;

	public TreeTabSeclectAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this._titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// An index outside the titles array throws ArrayIndexOutOfBoundsException.
		return _titles[position];
	}

	@Override
	public int getCount() {
		return _titles.length;
	}

	/**
	 * Returns the stored position, which is initialised to 0 and not changed by any method here.
	 */
	public int getSelectFragment() {
		return currentSelectedPosition;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment fragment = null;
		switch (position) {
		case 0:
			if (afrag == null) {
				afrag = new CourseFrag();
			}
			fragment = afrag;
			break;
		case 1:
			if (bfrag == null) {
				bfrag = new EvaluateFrag();
			}
			fragment = bfrag;
			break;
		case 2:
			if (cFrag == null) {
				cFrag = new ExperienceFrag();
			}
			fragment = cFrag;
			break;
		}
		return fragment;
	}

	private List<View> pagers;

}
