/*
 * Fragment with no behaviour of its own: onCreate sets the title to the personal label, and
 * onCreateView inflates person_lay without attaching it, because the fragment manager adds the
 * view to the container itself.
 */
package com.mivotec.linshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivotec.linshi.R;

/**
 * 个人Fragment
 * 
 */
public class PersonView extends GeneralFragment{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setTitle("个人");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.person_lay, container, false);
	}	
}
