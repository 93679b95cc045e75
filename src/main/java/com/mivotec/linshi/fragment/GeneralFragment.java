/*
 * Hosts a bottom-bar page. On first creation, with a MainFragment.Item argument, it picks a
 * content fragment by the bar item's id and adds it to main_detail_FrameLayout. It then detaches
 * and reattaches itself in the same transaction.
 */
package com.mivotec.linshi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mivotec.linshi.R;
import com.mivotec.linshi.controller.MainFragment;

/**
 * 底部栏各项的Fragment：带item参数时按底部栏的位置装载该项的内容
 */
public class GeneralFragment extends Fragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle arguments = getArguments();
		// 重建时（savedInstanceState非空）内容Fragment已由系统恢复，不再另加一个
		if (savedInstanceState != null || arguments == null || !arguments.containsKey(MainFragment.Item)) {
			return;
		}
		int item = arguments.getInt(MainFragment.Item);
		Fragment content;
		// Any id other than the three listed falls through to HomeView.
		if (item == R.id.fragment_bottom_clouse) {
			content = new CourseFragment();
		} else if (item == R.id.fragment_bottom_community) {
			content = new FindActivityView();
		} else if (item == R.id.fragment_bottom_person) {
			content = new UserCenterFragment();
		} else {
			content = new HomeView();
		}
		// 内容之后再挂上本Fragment：切换时内容最后被移除，新的内容取回它的位置，
		// MainFragment总在getFragments().get(2)找到当前的内容
		getActivity().getSupportFragmentManager().beginTransaction()
				.add(R.id.main_detail_FrameLayout, content).detach(this).attach(this).commit();
	}

	/**
	 * Requires the fragment to be attached, since getActivity() is used directly.
	 */
	public void setTitle(String title) {
		getActivity().setTitle(title);
	}
}
