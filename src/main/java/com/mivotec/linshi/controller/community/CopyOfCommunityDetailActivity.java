/*
 * Shows one community post with its paged comment list and lets the user like the post or reply to
 * it. Each request method shows a loading dialog and starts a named task through doTask.
 * refreshData is the callback: it checks the token's method name, closes the dialog and updates
 * the views. Comments load in pages of pageSize, with pageNum advancing after each full page and
 * the list locking once a short page arrives. Posting a reply resets to page 1 and reloads the
 * whole detail, so the new comment appears through a fresh adapter.
 */
package com.mivotec.linshi.controller.community;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.adapter.ArticleCommentAdapter;
import com.mivotec.linshi.common.widget.CommentDialog;
import com.mivotec.linshi.common.widget.OnRefreshListener;
import com.mivotec.linshi.common.widget.RefreshListView;
import com.mivotec.linshi.model.CommunityDetailViewModel;
import com.mivotec.linshi.networkservice.model.ArticleComment;
import com.mivotec.linshi.networkservice.model.SubjectInfo;
import com.mivotec.taco.base.CommonBaseActivity;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.tasktool.TaskToken;
import com.mivotec.taco.utils.PromptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CopyOfCommunityDetailActivity extends CommonBaseActivity implements View.OnClickListener,CommentDialog.CommentDialogListener,OnRefreshListener{

	private Button loginBtn;
	private EditText userNameEt ;
	private EditText passwordEt ;
	private CommunityDetailViewModel presentModel;
	private ArticleCommentAdapter adapter;
	private TextView articleTitleTv;
	private TextView articleAuthorTv;
	private TextView browseCountTv;
	private TextView commentCountTv;
	private TextView articleContentTv;
	private TextView articleDateTv;
	private LinearLayout communityPraiseLl;
	private LinearLayout communityCommentLl;
	private TextView praiseCountTv;
	private List<ArticleComment> acList ;
	private CommentDialog cDialog;
	private int pageSize = 10;
	private int pageNum = 1; 
	private String subjectId = "";
	private RefreshListView articleCommentLv;
	/**
	 * Stays true until the first short page arrives. That first short page locks the list without
	 * showing the no-more-data toast.
	 */
	private boolean isOncreat = true;//true第一次，false不是第一次
	private List<ArticleComment> allList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_detail);
		// The launching intent supplies subjectId, and every request sends it.
		subjectId  = getIntent().getStringExtra("subjectId");
		initViews();
		getCommunitDetailRequest();
	}

	private void initViews() {
		initTitleBar("社区详情", defaultLeftClickListener);
		articleTitleTv = (TextView) findViewById(R.id.article_title_tv);
		articleAuthorTv = (TextView) findViewById(R.id.article_author_tv);
		browseCountTv = (TextView) findViewById(R.id.browse_count_tv);
		commentCountTv = (TextView) findViewById(R.id.comment_count_tv);
		articleContentTv = (TextView) findViewById(R.id.article_content_tv);
		articleDateTv = (TextView) findViewById(R.id.article_date_tv);
		praiseCountTv = (TextView) findViewById(R.id.community_praise_count_tv);
		communityPraiseLl = (LinearLayout) findViewById(R.id.community_praise_ll);
		communityCommentLl = (LinearLayout) findViewById(R.id.community_comment_ll);
		articleCommentLv = (RefreshListView) findViewById(R.id.article_comment_lv);
		// An empty adapter is attached so the list has one before the first page arrives; page 1
		// in refreshData replaces it.
		acList = new ArrayList<ArticleComment>();
		acList = new ArrayList<ArticleComment>();
		adapter = new ArticleCommentAdapter(this, acList);
		articleCommentLv.setAdapter(adapter);
		
		communityPraiseLl.setOnClickListener(this);
		communityCommentLl.setOnClickListener(this);
	}

	@Override
	public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
		super.requestFailedHandle(token, errorCode, errorMsg);
	}

	@Override
	public void alreadyBindBaseViewModel() {
		super.alreadyBindBaseViewModel();
		// refreshData reads presentModel, and this is the only place it is assigned, from the base
		// class's bound view model.
		this.presentModel = (CommunityDetailViewModel)this.baseViewModel;
	}

	@Override
	public void refreshData(TaskToken token) {
		super.refreshData(token);
		if (token.method.equals("getSubjectDetail")) {
			PromptManager.closeLoddingDialog();
			SubjectInfo subjectInfo = presentModel.communityDetail.getSubjectInfo();
			articleTitleTv.setText(subjectInfo.getSubject());
			articleAuthorTv.setText(subjectInfo.getAuthor());
			browseCountTv.setText(subjectInfo.getView_num());
			commentCountTv.setText(subjectInfo.getComment_num());
			String strContent = subjectInfo.getContent().toString();
			// The content is parsed as HTML twice. The first pass turns escaped markup such as
			// &lt;b&gt; into the text <b>, and the second pass renders that text as styled markup.
			CharSequence charSequence = Html.fromHtml(Html.fromHtml(strContent).toString());
			articleContentTv.setText(charSequence);
			articleDateTv.setText(subjectInfo.getRaw_add_time());
			praiseCountTv.setText(subjectInfo.getPraise_num());
			acList = presentModel.communityDetail.getArticleComment();
			// Page 1 starts a new list: allList becomes the model's own list and a fresh adapter
			// is attached, which also drops comments shown before a reload. Later pages are
			// appended onto that same list.
			if (pageNum == 1) {
				allList = acList;
				adapter = new ArticleCommentAdapter(this, allList);
				articleCommentLv.setAdapter(adapter);
				articleCommentLv.setOnRefreshListener(this);
				articleCommentLv.unlock();
			}else {
				allList.addAll(acList);
				adapter.notifyDataSetChanged();
			}
			if (acList != null) {
				// A page shorter than pageSize means no more comments, so loading more is locked.
				// With pageSize 10: page 1 returns 10 and pageNum becomes 2. Page 2 then returns
				// 4, which are appended, and the list locks. Because this is the first short page,
				// no toast appears.
				if(acList.size() < pageSize){
					articleCommentLv.lock();
					if(isOncreat){
						isOncreat = false;
					}else {
						showToast("没有最新数据了");
					}
				}else {
					pageNum ++;
				}
			}
			// The footer is hidden after every detail response, whether or not more pages remain.
			articleCommentLv.hideFooterView();
		}else if(token.method.equals("doAppraise")){
			PromptManager.closeLoddingDialog();
			praiseCountTv.setText(presentModel.subjectInfo.getPraise_num());
		}else if (token.method.equals("replySubject")) {
			PromptManager.closeLoddingDialog();
			if (presentModel.success) {
				showToast("提交评论成功");
				// Resetting pageNum makes the reload take the page-1 branch, which replaces the
				// list and unlocks loading more.
				pageNum = 1;
				getCommunitDetailRequest();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.community_praise_ll://点赞
			doAppraiseRequest();
			break;
		case R.id.community_comment_ll://评论
			// Each tap builds a new dialog with this activity as its listener, so the typed text
			// comes back through commentClick.
			cDialog = new CommentDialog(this,this);
			cDialog.showDialog(0, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取社区详情
	 */
	public void getCommunitDetailRequest(){
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// Every value is sent as a String, so a null subjectId would go out as the text "null".
		// pageNum is the page to fetch next, because refreshData advances it only after a full
		// page.
		params.put("subjectId", ""+subjectId);
		params.put("pageSize", ""+pageSize);
		params.put("pageNum", ""+pageNum);
		doTask("getSubjectDetail",params);
	}
	
	/**
	 * 发表评论
	 * @param comment
	 */
	public void commitArticleComment(String comment){
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("subjectId", ""+subjectId);
		// The member id comes from the current user session in UserCenter.
		params.put("memberId", ""+UserCenter.getInstance().getMember().getMember_id());
		params.put("content", ""+comment);
		doTask("replySubject",params);
	}

	/**
	 * 点赞
	 */
	public void doAppraiseRequest (){
		PromptManager.showLoddingDialog(this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("subjectId", ""+subjectId);
		doTask("doAppraise",params);
	}
	
	@Override
	public void commentClick(String comment) {//发表评论
		commitArticleComment(comment);
	}
	
	/**
	 * 下拉刷新
	 */
	@Override
	public void onDownPullRefresh() {
		// Pulling down only closes the header; it does not reload the post or its comments.
		articleCommentLv.hideHeaderView();
	}

	@Override
	public void onLoadingMore() {
		// Fetches the page that pageNum points at, which refreshData has already advanced past the
		// last full page.
		getCommunitDetailRequest();
	}

}
