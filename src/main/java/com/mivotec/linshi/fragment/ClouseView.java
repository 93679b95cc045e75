/*
 * Shows the course tab: it sets the title through GeneralFragment and inflates the clouse_lay
 * layout as its whole view.
 */
package com.mivotec.linshi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivotec.linshi.R;

public class ClouseView extends GeneralFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before any view exists.
        super.setTitle("课程");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.clouse_lay, container, false);
    }

}
