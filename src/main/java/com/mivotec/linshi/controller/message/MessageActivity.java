/*
 * Shows the signed-in member's messages ten per page and opens a detail screen for the tapped one.
 * messageRequest sends the "getMessageList" task with the current pageCur. refreshData then takes
 * the page from the bound view model, rebuilding the adapter on page 1 and appending on later
 * pages. pageCur moves forward only after a full page, and a short page locks further loading.
 * Returning from the detail screen resets to page 1 and reloads, so read-status changes show up.
 */
package com.mivotec.linshi.controller.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.MessageAdapter;
import com.mivotec.linshi.common.widget.OnRefreshListener;
import com.mivotec.linshi.common.widget.RefreshListView;
import com.mivotec.linshi.model.MessageViewModel;
import com.mivotec.linshi.networkservice.model.MessageInfo;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.mvvm.Route;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;
import com.mivotec.taco.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageActivity extends CommonBaseActivity implements android.view.View.OnClickListener,OnRefreshListener{
	private Context mContext = null;
	private TextView txtHeadTitle = null;
	private ImageButton imgBtn_return = null;
	private LinearLayout layBtn_return = null;
	private RefreshListView msgListView = null;
	private TextView txtEmptyMsg = null;
	private int pageSize = 10;
	private int pageCur = 1;
	private List<MessageInfo> list = new ArrayList<MessageInfo>();
	private List<MessageInfo> allMsglist = new ArrayList<MessageInfo>();
	private boolean isOnCreat = true;
	
	private MessageAdapter msgAdapter = null;
	/**
	 * Passed when opening the detail screen; onActivityResult matches it to trigger a reload
	 * whatever the result code.
	 */
	private static final int REQUEST_MSG_CODE = 2034;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		mContext = MessageActivity.this;
		initViews();
		messageRequest();
	}
	
	private void initViews(){
		txtHeadTitle = (TextView) findViewById(R.id.txtHeadTitle);
		imgBtn_return = (ImageButton) findViewById(R.id.imgBtn_return);
		layBtn_return = (LinearLayout) findViewById(R.id.layBtn_return);
		imgBtn_return.setOnClickListener(this);
		layBtn_return.setOnClickListener(this);
		
		msgListView = (RefreshListView) findViewById(R.id.msgListView);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
		txtHeadTitle.setText(mContext.getResources().getString(R.string.messageTitle));
	
		msgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item comes from the callback's adapter, which the refresh list view may wrap
				// with header or footer rows.
				MessageInfo info = (MessageInfo) parent.getAdapter().getItem(position);
				Intent mIntent = new Intent(MessageActivity.this,MessageDetailsActivity.class);
				mIntent.putExtra("mTitle", info.getTitle());
				mIntent.putExtra("mContent", info.getContent());
				mIntent.putExtra("mMessage_id", info.getMessage_id());
				// The view status lets the detail screen decide whether to report the message as
				// read.
				mIntent.putExtra("mStatus",info.getView_status());
				Route.route().nextControllerWithIntent(MessageActivity.this,MessageDetailsActivity.class.getName(),
						REQUEST_MSG_CODE,mIntent);
			}
		});
		
	}

	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(REQUEST_MSG_CODE == requestCode){
			// Resetting pageCur sends the reply down refreshData's first-page path, which replaces
			// the whole list and unlocks loading again.
			pageCur = 1;
			messageRequest();
		}
	}

	/**
	 * Assigned in alreadyBindBaseViewModel; refreshData reads msgList from it.
	 */
	MessageViewModel presentModel;
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		PromptManager.closeLoddingDialog();
		super.requestFailedHandle(token, errorCode, errorMsg);
	}

	
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		presentModel = (MessageViewModel) baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		PromptManager.closeLoddingDialog();
		if (token.method.equals("getMessageList")) {
			list = presentModel.msgList;
			if (list!= null) {
				if (pageCur == 1) {
					// The view model's list becomes the adapter's backing list, so appends on
					// later pages go into this same object.
					allMsglist = list;
					msgAdapter = new MessageAdapter(mContext, allMsglist);
					msgListView.setAdapter(msgAdapter);
					msgListView.setOnRefreshListener(this);
					msgListView.unlock();
				} else {
					allMsglist.addAll(list);
					msgAdapter.notifyDataSetChanged();
				}

				// Checked on the combined list, so the empty notice shows only when no page has
				// returned any message.
				if (allMsglist.size() == 0) {
					txtEmptyMsg.setVisibility(View.VISIBLE);
					txtEmptyMsg.setText("暂无信息");
				}else{
					txtEmptyMsg.setVisibility(View.GONE);
				}
				if (list != null) {
					// With pageSize 10, a first page of 3 locks loading silently, a third page of
					// 3 locks it and shows a toast, and a page of 10 increments pageCur for the
					// next load.
					if (list.size() < pageSize) {
						msgListView.lock();
						if (pageCur > 1) {
							isOnCreat = false;
							ToastUtils.show(mContext, "没有最新数据了");
						}
					} else {
						pageCur++;
					}
				}
				msgListView.hideFooterView();
			}
		}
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
	
	public void messageRequest(){
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			// Any exception while building the parameters, such as from the member lookup, is
			// caught below, and then no dialog or request is started.
			params.put("member_id", "" + UserCenter.getInstance().getMember().getMember_id());
			params.put("pageNum", "" + pageCur);
			params.put("pageSize", "" + pageSize);
			PromptManager.showLoddingDialog(mContext);
			doTask("getMessageList", params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDownPullRefresh() {
		// Pull-down only hides the header; reloading from page 1 happens through onActivityResult
		// instead.
		msgListView.hideHeaderView();
	}

	@Override
	public void onLoadingMore() {
		// Uses the pageCur that refreshData advanced, so each call fetches the next page.
		messageRequest();
	}

}
