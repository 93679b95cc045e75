/*
 * Supplies the pages of a tab pager, one per class method id, each a ClassTypeFragment listing
 * courses. getItem builds a fragment with its id in the arguments. When the fragment's view is
 * created, it filters the shared static TeacherDetailActivity.course_list by that id and shows the
 * matches through TeacherClassModeAdapter. Tapping a course puts its price, method name, method id
 * and course id into a result Intent, sets RESULT_OK on the host activity and finishes it. The
 * shared list is read only in onCreateView, so it must be filled before the pages are created.
 */
package com.mivotec.linshi.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.controller.homepage.TeacherDetailActivity;
import com.mivotec.linshi.networkservice.model.CourseList;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择上课方式页（ChooseClassTypeActivity）的两个Tab：
 * 第0页 "学生上门"（class_method_id = 1，在老师的上课地址上课），
 * 第1页 "老师外出"（class_method_id = 2，老师到学生的地址上课）。
 * 每页列出当前老师（TeacherDetailActivity.course_list）该上课方式下的课程，
 * 点击某个课程后与 ClassModeActivity 一样把 price / class_method / class_method_id / course_id 返回。
 */
public class ClassTypeTabSeclectAdapter extends FragmentStatePagerAdapter {

	/** 各Tab对应的上课方式id：1 学生上门，2 老师外出 */
	private static final String[] CLASS_METHOD_IDS = { "1", "2" };

	private String[] _titles;

	public ClassTypeTabSeclectAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		this._titles = titles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles are indexed by page position; getCount keeps the position below the title array
		// length.
		return _titles[position];
	}

	@Override
	public int getCount() {
		// Page count is capped by both arrays, so getItem never indexes past CLASS_METHOD_IDS;
		// three titles still give only two pages, and null titles give none.
		return _titles == null ? 0 : Math.min(_titles.length, CLASS_METHOD_IDS.length);
	}

	@Override
	public Fragment getItem(int position) {
		return ClassTypeFragment.newInstance(CLASS_METHOD_IDS[position]);
	}

	/**
	 * 某一种上课方式下的课程列表
	 */
	public static class ClassTypeFragment extends Fragment {

		/**
		 * Bundle key holding the class method id this page filters on.
		 */
		private static final String KEY_CLASS_METHOD_ID = "class_method_id";

		private ListView classTypeListView = null;
		private TextView txtEmptyMsg = null;
		private List<CourseList> courseList = new ArrayList<CourseList>();

		/**
		 * The id travels in the arguments Bundle rather than a field, so a fragment recreated by
		 * the framework still knows which method to show.
		 */
		public static ClassTypeFragment newInstance(String classMethodId) {
			ClassTypeFragment fragment = new ClassTypeFragment();
			Bundle args = new Bundle();
			args.putString(KEY_CLASS_METHOD_ID, classMethodId);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.fragment_class_type, container, false);
			classTypeListView = (ListView) view.findViewById(R.id.classTypeListView);
			txtEmptyMsg = (TextView) view.findViewById(R.id.txtEmptyMsg);
			initData();
			return view;
		}

		private void initData() {
			String classMethodId = getArguments() == null ? null
					: getArguments().getString(KEY_CLASS_METHOD_ID);
			// Cleared first because onCreateView runs again whenever the page's view is rebuilt,
			// and the old matches would otherwise be appended a second time.
			courseList.clear();
			List<CourseList> allCourse = TeacherDetailActivity.course_list;
			if (allCourse != null && classMethodId != null) {
				for (CourseList info : allCourse) {
					// Null entries are skipped; matching is by string equality, so a course whose
					// method id is "1" lands on page 0 and one with "2" on page 1.
					if (info != null && classMethodId.equals(info.getClass_method_id())) {
						courseList.add(info);
					}
				}
			}
			classTypeListView.setAdapter(new TeacherClassModeAdapter(getActivity(), courseList));
			// The empty message shows only when no course matched, which includes the case where
			// the shared list is null.
			txtEmptyMsg.setVisibility(courseList.isEmpty() ? View.VISIBLE : View.GONE);
			classTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The item is read back from the adapter, which holds the filtered list, so
					// the position maps to this page's courses rather than the full list.
					CourseList info = (CourseList) parent.getAdapter().getItem(position);
					Activity activity = getActivity();
					// getActivity returns null once the fragment is detached; the click is then
					// ignored.
					if (info == null || activity == null) {
						return;
					}
					Intent in = new Intent();
					in.putExtra("price", info.getPrice());
					in.putExtra("class_method", info.getClass_method_name());
					in.putExtra("class_method_id", info.getClass_method_id());
					in.putExtra("course_id", info.getCourse_id());
					activity.setResult(Activity.RESULT_OK, in);
					activity.finish();
				}
			});
		}
	}
}
