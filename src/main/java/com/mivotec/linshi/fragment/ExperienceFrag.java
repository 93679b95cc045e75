/*
 * Shows a teacher's resume page with two lists, past experience and teaching achievements. Both
 * are filled in onActivityCreated, once the inflated layout is attached to the activity.
 */
package com.mivotec.linshi.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.ResumeAdapter;
import com.mivotec.linshi.bean.ResumeItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 作用：教学成就和经历Fragment
 */
public class ExperienceFrag extends Fragment {
	
	ListView pastExperienceLv, teachingAchievementsLv;
	List<ResumeItem> itemList;
	ResumeAdapter pastExperienceAdapter, teachingAchievementsAdapter;
	
	View mView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_teacher_resume, null);
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}
	
	private void initViews(){
		pastExperienceLv = (ListView)getActivity().findViewById(R.id.past_experience_lv);
		teachingAchievementsLv = (ListView)getActivity().findViewById(R.id.teaching_achievements_lv);
		
		// One ResumeItem is added twice, and both adapters wrap this same list, so any change to
		// it shows in both lists.
		itemList = new ArrayList<ResumeItem>();
		ResumeItem ri = new ResumeItem();
		ri.setContent("oooooo");
		itemList.add(ri);
		itemList.add(ri);
		
		pastExperienceAdapter = new ResumeAdapter(getActivity(), itemList);
		pastExperienceLv.setAdapter(pastExperienceAdapter);
		
		teachingAchievementsAdapter = new ResumeAdapter(getActivity(), itemList);
		teachingAchievementsLv.setAdapter(teachingAchievementsAdapter);
	}
}
