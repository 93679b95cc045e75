/*
 * Lists the banners for position 5 as a paged, pull-to-refresh list. A tapped banner's URL opens
 * in FindTeacherDetailsActivity, and a guest is sent to LoginActivity instead. getBannerRequest
 * sends pageCur and pageSize through the getBanner task. refreshData reads
 * presentModel.bannerlist, replaces the list on page 1 or appends on later pages, and decides
 * whether another page exists. pageCur advances only after a full page; a short page locks the
 * list until onDownPullRefresh resets to page 1 and unlocks it.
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
import com.mivotec.linshi.model.BrandTeacherViewModel;
import com.mivotec.linshi.networkservice.model.BannerInfo;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 名师特训：发现页（位置5）的Banner列表，点击进入详情网页
 * 
 */
public class BrandTeacherActivity extends CommonBaseActivity implements
		View.OnClickListener, OnRefreshListener {
	private Context mContext;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private TextView txtHeadTitle = null;
	private RefreshListView mListView = null;
	private TextView txtEmptyMsg = null;
	private SpecailActivitiesAdapter mAdapter = null;
	/**
	 * The adapter holds this same list object, so it is cleared and filled in place rather than
	 * replaced.
	 */
	private List<BannerInfo> allBannerlist = new ArrayList<BannerInfo>();
	private int pageSize = 10;
	/**
	 * Page to request next, starting at 1.
	 */
	private int pageCur = 1;
	// 发现页Banner的位置（MainFragment: 1首页，5发现）
	private static final String POSITION_TYPE = "5";

	private BrandTeacherViewModel presentModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_teacher);
		mContext = BrandTeacherActivity.this;
		initData();
		initListener();
		getBannerRequest();
	}

	private void initData() {
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		mListView = (RefreshListView) findViewById(R.id.mListView);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
		txtHeadTitle.setText("名师特训");
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);

		mAdapter = new SpecailActivitiesAdapter(mContext, allBannerlist);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(this);
	}

	private void initListener() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 列表头/尾不是数据项
				Object item = parent.getAdapter().getItem(position);
				if (!(item instanceof BannerInfo)) {
					return;
				}
				String cardUrl = ((BannerInfo) item).getUrl();
				// Login is checked on tap rather than on load, so guests can browse the list. A
				// banner with an empty URL does nothing for a logged-in user.
				if (GlobalVariable.getInstance().isLogin()) {
					if (!TextUtils.isEmpty(cardUrl)) {
						Intent mIntent = new Intent(mContext, FindTeacherDetailsActivity.class);
						mIntent.putExtra("cardUrl", cardUrl);
						Route.route().nextControllerWithIntent(BrandTeacherActivity.this,
								FindTeacherDetailsActivity.class.getName(),
								Route.WITHOUT_RESULTCODE, mIntent);
					}
				} else {
					Route.route().nextController(BrandTeacherActivity.this,
							LoginActivity.class.getName(), Route.WITHOUT_RESULTCODE);
				}
			}
		});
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

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// Set when the base class binds the view model; refreshData reads bannerlist through it.
		presentModel = (BrandTeacherViewModel) baseViewModel;
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		// Closes the dialog and hides the header and footer so the list leaves its loading state.
		// pageCur is unchanged, so the next pull or scroll retries the same page.
		PromptManager.closeLoddingDialog();
		super.requestFailedHandle(token, errorCode, errorMsg);
		if (token.method.equals("getBanner")) {
			mListView.hideHeaderView();
			mListView.hideFooterView();
			ToastUtils.show(mContext, errorMsg);
		}
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getBanner")) {
			List<BannerInfo> bannerlist = presentModel.bannerlist;
			// A null list counts as an empty page, which ends paging below.
			if (bannerlist == null) {
				bannerlist = new ArrayList<BannerInfo>();
			}
			// Page 1 replaces the contents, so a pull-to-refresh does not duplicate rows.
			if (pageCur == 1) {
				allBannerlist.clear();
			}
			allBannerlist.addAll(bannerlist);
			mAdapter.notifyDataSetChanged();

			if (allBannerlist.size() == 0) {
				txtEmptyMsg.setVisibility(View.VISIBLE);
				txtEmptyMsg.setText("暂无名师信息！");
			} else {
				txtEmptyMsg.setVisibility(View.GONE);
			}

			// A page shorter than pageSize is the last one. For example, 10 rows move pageCur to
			// 2; a later reply of 4 rows shows the toast and locks the list, leaving pageCur at 2.
			// A short first page locks without a toast. With exactly 20 rows, one more request
			// returns 0 rows and locks the list.
			if (bannerlist.size() < pageSize) {
				// 最后一页
				if (pageCur > 1) {
					ToastUtils.show(mContext, "没有最新数据了");
				}
				mListView.lock();
			} else {
				pageCur++;
			}
			mListView.hideHeaderView();
			mListView.hideFooterView();
		}
	}

	/**
	 * 获取名师特训列表
	 */
	public void getBannerRequest() {
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("postion_id", POSITION_TYPE);
		// Page number and size are sent as strings, like the position id.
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
		// Refresh restarts from page 1 and unlocks a list that an earlier short page had locked.
		pageCur = 1;
		mListView.unlock();
		getBannerRequest();
	}

	@Override
	public void onLoadingMore() {
		// Asks for pageCur as already advanced by the last full page.
		getBannerRequest();
	}

}
