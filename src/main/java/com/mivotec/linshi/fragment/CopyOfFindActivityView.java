/*
 * Shows banner cards in a horizontal ViewPager whose single page holds a VerticalViewPager of
 * CheckOneFragment cards, one per banner. Data arrives through refreshData, called with the
 * TaskToken of a finished task: getBanner results rebuild the card pagers when the list is
 * non-empty, and getCommunityList results are stored in communityInfo. getCommunityListRequestion
 * starts that request through the host Activity, which must be a MainFragment. A static copy of
 * the Context lets the static onKeyDown call CommonUtil.exit without an instance.
 */
package com.mivotec.linshi.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.HistoryAdapter;
import com.mivotec.linshi.adapter.VerticalPagerAdapter;
import com.mivotec.linshi.common.widget.VerticalViewPager;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.controller.community.StartTopicActivity;
import com.mivotec.linshi.model.MainFragmentViewModel;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.linshi.networkservice.model.CommunityInfo;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.CommonUtil;
import com.mivotec.taco.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CopyOfFindActivityView extends GeneralFragment implements
        View.OnClickListener {

    /**
     * Static so the static onKeyDown can reach it; set in onCreate and shared by every instance.
     */
    private static Context mContext;

    private View view = null;
    private ViewPager cardViewPager = null;

    private VerticalViewPager checkOne;
    private View view1;

    private List<View> baseList;
    private List<Fragment> oneListFragments;

    private LayoutInflater inflater;
    private List<BannerInfo> bannerlist = new ArrayList<BannerInfo>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setTitle(getResources().getString(R.string.notice));
        mContext = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mContext == getActivity()) {// 静态字段不留住已销毁的Activity
            mContext = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        view = inflater
                .inflate(R.layout.find_activity_fragment, container, false);
        initData();
        return view;
    }

    private void initData() {
        // Only the outer pager is found here; its adapter is set later, when banner data arrives.
        cardViewPager = (ViewPager) view.findViewById(R.id.cardViewPager);
    }

    private void displayCardData() {
    	baseList = getList();
    	oneListFragments = getFragmentList();
    	// 实例化适配器并绑定屏幕中的ViewPager  
    	VerticalPagerAdapter fragmentAdapter = new VerticalPagerAdapter(getChildFragmentManager(), oneListFragments);
    	HistoryAdapter adapter = new HistoryAdapter(baseList);
    	// getList must run before this line, because it is what assigns checkOne.
    	checkOne.setAdapter(fragmentAdapter);
		cardViewPager.setAdapter(adapter);
    }

    public List<View> getList() {
        inflater = LayoutInflater.from(mContext);
        // With a null parent, the layout_ attributes of the check_one root are not applied; the
        // outer adapter places the page instead.
        view1 = inflater.inflate(R.layout.check_one, null);
        checkOne = (VerticalViewPager) view1.findViewById(R.id.check_one);

        List<View> mList = new ArrayList<View>();
        mList.add(view1);
        return mList;
    }

    public List<Fragment> getFragmentList() {
        List<Fragment> listFragments = new ArrayList<Fragment>();
        // For example, three banners give three CheckOneFragment instances, each built from that
        // banner's getPic and getUrl values.
        for (int i = 0; i < bannerlist.size(); i++) {
            String picUrl = bannerlist.get(i).getPic();
            String cardUrl = bannerlist.get(i).getUrl();
            CheckOneFragment oneFragment = new CheckOneFragment(picUrl, cardUrl);
            listFragments.add(oneFragment);
        }
        return listFragments;
    }

    /**
     * Ignores keyCode and event and always calls CommonUtil.exit with the stored Context.
     */
    public static void onKeyDown(int keyCode, KeyEvent event) {
        CommonUtil.exit(mContext);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.startTopicBtn:
            Route.route().nextController(getActivity(),
                    StartTopicActivity.class.getName(),
                    Route.WITHOUT_RESULTCODE);
            break;
        default:
            break;
        }
    }

    private CommunityInfo communityInfo;

    public void refreshData(MainFragmentViewModel presentModel, TaskToken token) {
        // Tokens with any other method name are ignored.
        if (token.method.equals("getCommunityList")) {
            communityInfo = presentModel.communityInfo;
        } else if (token.method.equals("getBanner")) {
            bannerlist = presentModel.bannerlist;
            // A null or empty list skips displayCardData, so the pagers keep whatever adapters
            // they already have.
            if (bannerlist != null && bannerlist.size() != 0) {
                displayCardData();
            }
        }
    }

    public void getCommunityListRequestion() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The dialog opened here is expected to be closed by whatever handles the task result.
        PromptManager.showLoddingDialog(getActivity());
        ((MainFragment) getActivity()).doTask("getCommunityList", params);
    }
}
