/*
 * Shows one community subject and its paged comments. onCreate reads subjectId from the intent,
 * binds the views and requests getSubjectDetail. Each task's result comes back through
 * refreshData, keyed by token.method, and is read from the view model set in
 * alreadyBindBaseViewModel. pageNum is shared across requests: page 1 replaces the comment list,
 * and later pages, pulled in by footer refresh, are appended to it. Praising sends doAppraise, and
 * posting a comment through CommentDialog sends replySubject and then reloads from page 1.
 */
package com.mivotec.linshi.controller.community;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.ArticleCommentAdapter;
import com.mivotec.linshi.common.widget.CommentDialog;
import com.mivotec.linshi.common.widget.PullToRefreshView;
import com.mivotec.linshi.model.CommunityDetailViewModel;
import com.mivotec.linshi.networkservice.model.ArticleComment;
import com.mivotec.linshi.networkservice.model.SubjectInfo;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.ListHeightUtils;
import com.mivotec.taco.utils.PromptManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class CommunityDetailActivity extends CommonBaseActivity implements View.OnClickListener, CommentDialog.CommentDialogListener, PullToRefreshView.OnHeaderRefreshListener,PullToRefreshView.OnFooterRefreshListener {
	private TextView articleTitleTv;
	private TextView articleAuthorTv;
	private TextView browseCountTv;
	private TextView commentCountTv;
	private TextView articleContentTv;
	private TextView articleDateTv;
	private TextView praiseCountTv;//评论赞数
	private LinearLayout communityPraiseLl;//社区点赞
	private LinearLayout communityCommentLl;//社区评论
	private ListView articleCommentLv;
	private List<ArticleComment> acList;
	private ArticleCommentAdapter adapter;
	private Button loginBtn;
	private EditText passwordEt;
	private EditText userNameEt;
	/**
	 * Sent as the page size with every detail request, and compared against the returned count to
	 * decide whether more pages exist.
	 */
	private int pageSize = 10;
	/**
	 * Starts at 1 and advances only when a full page comes back, so it always names the next page
	 * to fetch.
	 */
	private int pageNum = 1;
	private String subjectId = "";
	private List<ArticleComment> allList;
	private CommentDialog  cDialog;
	private CommunityDetailViewModel presentModel;
	private PullToRefreshView mPullToRefreshView = null;
	/**
	 * Stays true until the first short page arrives, so that page locks loading without showing
	 * the no-more-data toast; every later short page shows it.
	 */
	private boolean isOncreat = true;
	private TextView txtEmptyMsg = null;
	private ScrollView scrollView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_detail_new);
		subjectId = this.getIntent().getStringExtra("subjectId");
		initViews();
		// Runs after initViews because refreshData writes the response straight into the views
		// bound there.
		getCommunitDetailRequest();
		
	}
	
	private void initViews(){
		initTitleBar("社区详情", defaultLeftClickListener);
		articleTitleTv = (TextView) findViewById(R.id.article_title_tv);
		articleAuthorTv = (TextView) findViewById(R.id.article_author_tv);
		browseCountTv = (TextView) findViewById(R.id.browse_count_tv);
		commentCountTv = (TextView) findViewById(R.id.comment_count_tv);
		articleContentTv = (TextView) findViewById(R.id.article_content_tv);
		articleDateTv = (TextView) findViewById(R.id.article_date_tv);
		praiseCountTv=(TextView) findViewById(R.id.community_praise_count_tv);
		
		communityPraiseLl=(LinearLayout) findViewById(R.id.community_praise_ll);
		communityCommentLl=(LinearLayout) findViewById(R.id.community_comment_ll);
		txtEmptyMsg = (TextView) findViewById(R.id.txtEmptyMsg);
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		mPullToRefreshView.setLastUpdated(new Date().toLocaleString());
		articleCommentLv=(ListView) findViewById(R.id.article_comment_lv);
		acList=new ArrayList<ArticleComment>();
		acList=new ArrayList<ArticleComment>();
		adapter=new ArticleCommentAdapter(this,acList);
		articleCommentLv.setAdapter(adapter);
		
		communityPraiseLl.setOnClickListener(this);
		communityCommentLl.setOnClickListener(this);
	}
	
	
	@Override
	public void requestFailedHandle(TaskToken token, int errorCode,
			String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
	}
	
	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// refreshData reads communityDetail, subjectInfo and success from this model.
		presentModel = (CommunityDetailViewModel) this.baseViewModel;
	}
	
	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		// A single callback serves all three tasks, so the branch is chosen by the task name
		// passed to doTask.
		if(token.method.equals("getSubjectDetail")){
			PromptManager.closeLoddingDialog();
			SubjectInfo subjectInfo = presentModel.communityDetail.getSubjectInfo();
			articleTitleTv.setText(subjectInfo.getSubject());
			articleAuthorTv.setText(subjectInfo.getAuthor());
			browseCountTv.setText(subjectInfo.getView_num());
			commentCountTv.setText(subjectInfo.getComment_num());
			String strContent = subjectInfo.getContent().toString();
			// The content is decoded twice, so markup that arrives entity-escaped is turned into
			// tag text by the first pass and rendered by the second.
			CharSequence charSequence = Html.fromHtml(Html.fromHtml(strContent).toString());//可以转化&nbsp;等
			articleContentTv.setText(charSequence);
			articleDateTv.setText(subjectInfo.getRaw_add_time());
			praiseCountTv.setText(subjectInfo.getPraise_num());
			mPullToRefreshView.invisibleFooter();
			acList=presentModel.communityDetail.getArticleComment();
			// Page 1 builds a new adapter over allList. Later pages add to that same list and
			// notify the adapter, so the rows already shown are kept.
			if(pageNum == 1){
				allList = acList;
				
				adapter = new ArticleCommentAdapter(this, allList);
				articleCommentLv.setAdapter(adapter);
				// The list sits inside a ScrollView, so its height is recomputed from its items
				// after each change so that every row is shown.
				ListHeightUtils.setListViewHeightBasedItemExtend(articleCommentLv);
				mPullToRefreshView.unlock();
				if(acList.size() == 0){//当前页为空页面
					txtEmptyMsg.setVisibility(View.VISIBLE);
					txtEmptyMsg.setText("暂无评论信息");
				}else{
					txtEmptyMsg.setVisibility(View.GONE);
				}
				
			}else{
				allList.addAll(acList);
				adapter.notifyDataSetChanged();
				
				ListHeightUtils.setListViewHeightBasedItemExtend(articleCommentLv);
			}
			if (acList!=null) {
				// With pageSize 10, a reply of 7 comments locks the footer and leaves pageNum
				// unchanged. A reply of 10 moves pageNum from 1 to 2 for the next footer pull.
				if (acList.size()<pageSize) {
					mPullToRefreshView.lock();
					if (isOncreat) {
						isOncreat=false;
					}else {
						showToast("没有最新数据了");
					}
				}
				else {
					pageNum++;
				}
			}
			// Posted to the view's queue, so the scroll runs after the layout pass caused by the
			// height change and the page returns to the top.
			scrollView.post(new Runnable() {
	            @Override
	            public void run() {
	                scrollView.scrollTo(0,0);
	            }
	        });
		}else if(token.method.equals("doAppraise")){
			PromptManager.closeLoddingDialog();
			// The new praise count is read from the model's subjectInfo, not from communityDetail.
			praiseCountTv.setText(presentModel.subjectInfo.getPraise_num());
		}else if(token.method.equals("replySubject")){
			PromptManager.closeLoddingDialog();
			if(presentModel.success){
				showToast("提交评论成功");
				// Resetting to page 1 makes the reload replace the list, so the new comment
				// appears without duplicating earlier pages.
				pageNum = 1;
				getCommunitDetailRequest();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.community_praise_ll:
			doAppraiseRequest();
			break;
			
		case R.id.community_comment_ll:
			// A new dialog is made on each click; the text the user submits comes back through
			// commentClick.
			cDialog = new CommentDialog(this, this);
			cDialog.showDialog(0,0);
			break;
		default:
			
			break;
		}
	}
	
	/**
	 * 社区详情
	 */
	public void getCommunitDetailRequest(){
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params=new HashMap<String, Object>();
		// Every parameter is sent as a string, built by concatenation.
		params.put("subjectId", ""+subjectId);
		params.put("pageSize", ""+pageSize);
		params.put("pageNum", ""+pageNum);
		this.doTask("getSubjectDetail", params);
	}
	
	/**
	 * 发表评论
	 */
	public void commitArticleComment(String comment){
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("subjectId", ""+subjectId);
		// The member id is taken from the user currently held by UserCenter.
		params.put("memberId", ""+UserCenter.getInstance().getMember().getMember_id());
		params.put("content", ""+comment);
		this.doTask("replySubject", params);
	}
	
	
	/**
	 * 话题点赞
	 */
	public void doAppraiseRequest(){
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params=new HashMap<String, Object>();
		params.put("subjectId", ""+subjectId);
		this.doTask("doAppraise", params);
	}


	@Override
	public void commentClick(String comment) {
		commitArticleComment(comment);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The footer spinner is dismissed at once, and the request uses the current pageNum to
		// fetch the next page.
		mPullToRefreshView.onFooterRefreshComplete();
		mPullToRefreshView.invisibleFooter();
		getCommunitDetailRequest();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// A header pull only updates the last-updated label and ends the refresh; no request is
		// sent.
		mPullToRefreshView.onHeaderRefreshComplete("更新于:"+ Calendar.getInstance().getTime().toLocaleString());
		mPullToRefreshView.onHeaderRefreshComplete();
	}
}
