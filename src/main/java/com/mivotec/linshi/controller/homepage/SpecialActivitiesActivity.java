/*
 * Shows a paged list of banner entries fetched by position id, choosing one of two position ids
 * from the "activityType" intent extra. onCreate binds the views and sends the first request. The
 * base activity runs the "getBanner" task, then calls refreshData with the bound view model
 * holding the page, or requestFailedHandle on failure. Page 1 builds the adapter over the returned
 * list and later pages append to that same list. Tapping an entry opens its URL in the detail
 * screen for logged-in users and sends others to login.
 */
package com.mivotec.linshi.controller.homepage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.SpecailActivitiesAdapter;
import com.mivotec.linshi.common.widget.OnRefreshListener;
import com.mivotec.linshi.common.widget.RefreshListView;
import com.mivotec.linshi.constacts.GlobalVariable;
import com.mivotec.linshi.controller.accout.LoginActivity;
import com.mivotec.linshi.controller.community.FindTeacherDetailsActivity;
import com.mivotec.linshi.model.SpecialActivitiesViewModel;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialActivitiesActivity extends CommonBaseActivity implements android.view.View.OnClickListener,OnRefreshListener{
	private Context mContext;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private TextView txtHeadTitle = null;
	private RefreshListView mListView = null;
	private SpecailActivitiesAdapter mAdapter = null;
	private List<BannerInfo> bannerlist = new ArrayList<BannerInfo>();
	private List<BannerInfo> allBannerlist = new ArrayList<BannerInfo>();
	private int pageSize = 10;
	private int pageCur = 1;
	private TextView txtEmptyMsg = null;
	/**
	 * Read from the intent in onCreate; any value other than "specialActivity", including null,
	 * selects the activity list rather than the special-offer list.
	 */
	private String activityType  = "";
	//特惠课程的类型
	private static final String POSITION_TYPE = "8";
	private static final String MULT_POSITION_TYPE = "16";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_special_activities);
		mContext = SpecialActivitiesActivity.this;
		activityType = getIntent().getStringExtra("activityType");
		// Views must be looked up before initListener attaches the item listener and before the
		// first reply reaches refreshData.
		initData();
		initListener();
		if("specialActivity".equals(activityType)){
			getBannerRequest(POSITION_TYPE);//特惠课程
		}else{
			getBannerRequest(MULT_POSITION_TYPE);//活动
		}
	}
	private void initData(){
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		if("specialActivity".equals(activityType)){
			txtHeadTitle.setText("特惠课程");
		}else{
			txtHeadTitle.setText("活动");
		}
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		mListView = (RefreshListView) findViewById(R.id.mListView);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private void initListener(){
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The item comes from the callback's adapter rather than allBannerlist,
					// because the refresh list view can wrap the adapter with header or footer
					// rows; any exception here is caught and printed.
					BannerInfo info = (BannerInfo) parent.getAdapter().getItem(position);
					String cardUrl = info.getUrl();
					if (GlobalVariable.getInstance().isLogin())
					{
						if(!TextUtils.isEmpty(cardUrl)){
							Intent mIntent = new Intent(mContext,FindTeacherDetailsActivity.class);
							mIntent.putExtra("cardUrl", cardUrl);
							Route.route().nextControllerWithIntent(SpecialActivitiesActivity.this,FindTeacherDetailsActivity.class.getName(),
									Route.WITHOUT_RESULTCODE, mIntent);
						}
					} else {
						Route.route().nextController(SpecialActivitiesActivity.this,LoginActivity.class.getName(),
								Route.WITHOUT_RESULTCODE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
	}
	
	
	/**
	 * Set in alreadyBindBaseViewModel; refreshData reads the latest page from it.
	 */
	private SpecialActivitiesViewModel presentModel;

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		// The loading dialog closes for every failed task, but the toast appears only for the
		// banner request.
		PromptManager.closeLoddingDialog();
		super.requestFailedHandle(token, errorCode, errorMsg);
		if (token.method.equals("getBanner")) {
			ToastUtils.show(mContext, errorMsg);
		}
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (SpecialActivitiesViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getBanner")) {
			bannerlist = presentModel.bannerlist;
			if (bannerlist != null) {
				// pageCur is still 1 only until a full or empty page is received, so this branch
				// handles the first response.
				if (pageCur == 1) {
					// The view model's list is adopted directly, so later addAll calls grow the
					// same list object the adapter shows.
					allBannerlist = bannerlist;
					mAdapter = new SpecailActivitiesAdapter(mContext, allBannerlist);
					mListView.setAdapter(mAdapter);
					// Load-more is enabled only after the first page arrives, so onLoadingMore
					// never runs before an adapter exists.
					mListView.setOnRefreshListener(this);
					if (bannerlist.size() == 0) {
						txtEmptyMsg.setVisibility(View.VISIBLE);
						txtEmptyMsg.setText("暂无教师信息！");
					}else{
						txtEmptyMsg.setVisibility(View.GONE);
					}
				} else {
					allBannerlist.addAll(bannerlist);
					mAdapter.notifyDataSetChanged();
				}

				if (bannerlist != null) {
					// With pageSize 10, a page of 4 entries shows a toast and locks further
					// loading, while a page of 10 or 0 entries increments pageCur for the next
					// request.
					if (bannerlist.size() < 10 && bannerlist.size() != 0) {
						ToastUtils.show(mContext, "没有最新数据了");
						mListView.lock();
					} else {
						pageCur++;
					}
				}
				mListView.hideFooterView();
			}
		}
	}

	
	/**
	 * pageCur is read at call time, so the request asks for whatever page refreshData last
	 * advanced to.
	 */
	public void getBannerRequest(String position_id){
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("postion_id", "" + position_id);
		params.put("pageNum", "" + pageCur);
		params.put("pageSize", "" + pageSize);
		doTask("getBanner", params);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBtn_return:
			finish();
			break;
		
		case R.id.layBtn_return:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDownPullRefresh() {
		// Pull-down does not reload; it only hides the header again.
		mListView.hideHeaderView();
	}

	@Override
	public void onLoadingMore() {
		if("specialActivity".equals(activityType)){
			getBannerRequest(POSITION_TYPE);//特惠课程
		}else{
			getBannerRequest(MULT_POSITION_TYPE);//活动
		}
	}

}
