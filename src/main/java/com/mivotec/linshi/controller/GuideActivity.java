/*
 * Runs a three-page swipeable intro: three inflated layouts go into a ViewPager, and a row of dot
 * images marks the current page by disabling its dot. onCreate sets the content and then calls
 * initViews before initDots, because initDots sizes the dot array from the page list that
 * initViews fills. The current index intIndexCur, the pager and the adapter are static, so the
 * static setCurrentPosition can move the pager from outside the instance. Page changes reach
 * setCurrentDot through onPageSelected, which swaps which dot is disabled.
 */
package com.mivotec.linshi.controller;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.ViewPagerLaunchAdapter;
import com.mivotec.taco.base.CommonBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends CommonBaseActivity implements ViewPager.OnPageChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_kayang);
        initViews();
        initDots();
    }

    /**
     * Held statically so setCurrentPosition can reach them; they point at the views of the last
     * instance that ran initViews.
     */
    private static ViewPager mViewPager;
    private List<View> listViews; // 图片组

    private static ViewPagerLaunchAdapter mViewAdapter; // 适配器
    private ImageView[] ivDots; // 本地图片
    private static int intIndexCur = 0;

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(this);

        listViews = new ArrayList<View>();
        // 初始化引导图片列表
        listViews.add(inflater.inflate(R.layout.what_new_one, null));
        listViews.add(inflater.inflate(R.layout.what_new_two, null));
        listViews.add(inflater.inflate(R.layout.what_new_three, null));

        // 初始化Adapter
        mViewAdapter = new ViewPagerLaunchAdapter(listViews, this);

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        mViewPager.setAdapter(mViewAdapter);
        mViewPager.setOnPageChangeListener(this);
    }

    /**
     * Needs initViews to have run, because it uses the static pager and adapter set there; the
     * pager scrolls with animation and then the adapter is told to refresh.
     */
    public static void setCurrentPosition(int item) {
        intIndexCur = item;
        mViewPager.setCurrentItem(item, true);
        mViewAdapter.notifyDataSetChanged();
    }

    private void initDots() {

        LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
        // One dot per page, taken from the first children of the "ll" layout, so that layout needs
        // at least as many ImageView children as there are pages.
        ivDots = new ImageView[listViews.size()];
        for (int i = 0; i < listViews.size(); i++) {
            ivDots[i] = (ImageView) ll.getChildAt(i);
            ivDots[i].setEnabled(true);
        }
        intIndexCur = 0;
        // A disabled dot marks the current page, so page 0 starts out marked.
        ivDots[intIndexCur].setEnabled(false);
    }

    /**
     * 设置当前的小点的位置
     */
    private void setCurrentDot(int position) {
        // Ignores positions outside 0..size-1 and reselection of the page already marked.
        if ((position < 0) || (position > listViews.size() - 1) || (intIndexCur == position)) {
            return;
        }

        // Example: moving from page 0 to page 2 disables dot 2 and re-enables dot 0, then records
        // 2 as current.
        ivDots[position].setEnabled(false);
        ivDots[intIndexCur].setEnabled(true);
        intIndexCur = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        setCurrentDot(position);
        intIndexCur = position;
    }
}
