/*
 * Binds CommunityList posts to rows that show the author, a pinned marker, the subject text, the
 * time, comment and praise counts, an avatar and up to three pictures in a nested grid. In each
 * row the comment and praise icons get a ClickListener that carries the row position. A click
 * copies that post's subject id into the shared field subjectId. A comment click then opens a
 * CommentDialog, whose commentClick callback posts the reply; a praise click sends the praise
 * request at once. Both requests go through the adapter's context cast to MainFragment, so the
 * adapter has to be built with a context of that type.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.common.widget.CommentDialog;
import com.mivotec.linshi.controller.MainFragment;
import com.mivotec.linshi.networkservice.model.CommunityList;
import com.mivotec.taco.ansy.MultiImageLoader;
import com.mivotec.taco.base.UserCenter;
import com.mivotec.taco.utils.PromptManager;

import java.util.HashMap;
import java.util.List;

public class CommnutyAdapter extends BaseAdapter implements CommentDialog.CommentDialogListener{
	private Context mContext;
	private List<CommunityList> lists = null;
	private String imgUrl = "";
	private Bitmap bmp = null;
	private MultiImageLoader mImageLoader;
	private String subjectId = "";
	private CommentDialog cDialog;
	private String imageUrl = "";
	private CommunityImageAdapter coAdapter = null;
	private String[] arrImageUrl;
	public CommnutyAdapter(Context context, List<CommunityList> lists) {
		this.lists = lists;
		mContext = context;
		mImageLoader = MultiImageLoader.getInstance(5,  MultiImageLoader.Type.LIFO);
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewCache mViewCache;
		if (convertView == null) {
			mViewCache = new ViewCache();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_community, null);
			mViewCache.teacher_name_tv = (TextView) convertView.findViewById(R.id.teacher_name_tv);
			mViewCache.top_tv = (TextView) convertView.findViewById(R.id.top_tv);
			mViewCache.txtContent = (TextView) convertView.findViewById(R.id.txtContent);
			mViewCache.txtContentTime = (TextView) convertView.findViewById(R.id.txtContentTime);
			mViewCache.txtCommentNO = (TextView) convertView.findViewById(R.id.txtCommentNO);
			mViewCache.txtPraiseNO = (TextView) convertView.findViewById(R.id.txtPraiseNO);
			
			mViewCache.imgTitleHead = (ImageView) convertView.findViewById(R.id.imgTitleHead);
			mViewCache.imgComment = (ImageView) convertView.findViewById(R.id.imgComment);
			mViewCache.imgPraise = (ImageView) convertView.findViewById(R.id.imgPraise);
			mViewCache.noScrollgridview = (GridView)convertView.findViewById(R.id.noScrollgridview);
			convertView.setTag(mViewCache);
		} else {
			mViewCache = (ViewCache) convertView.getTag();
		}
		mViewCache.teacher_name_tv.setText(lists.get(position).getAuthor());
		
		// Visibility is set in both branches because a recycled row keeps whatever visibility it
		// had for its previous post. Only the tag "1" shows the top label.
		if(lists.get(position).getTag().equals("1")){
			mViewCache.top_tv.setVisibility(View.VISIBLE);
		}else{
			mViewCache.top_tv.setVisibility(View.GONE);
		}
		mViewCache.txtContent.setText(lists.get(position).getSubject());
		mViewCache.txtContentTime.setText(lists.get(position).getRaw_add_time());
		mViewCache.txtCommentNO.setText(lists.get(position).getComment_num());
		mViewCache.txtPraiseNO.setText(lists.get(position).getPraise_num());
		
		// A new listener is made on each bind so that a recycled row's icons act on the post now
		// shown, not the post the row was first built for.
		ClickListener listener = new ClickListener(position);
		mViewCache.imgComment
				.setOnClickListener(listener);
		mViewCache.imgPraise
				.setOnClickListener(listener);
		//装载头像
		imgUrl = lists.get(position).getHead_photo();
		// TextUtils.isEmpty treats both null and "" as missing; in that case the bundled default
		// head image is decoded and shown.
		if(!TextUtils.isEmpty(imgUrl)){
			mImageLoader.loadImage(imgUrl, mViewCache.imgTitleHead, true,mContext,"0");
		}else{
			bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_head_circle); 
			mViewCache.imgTitleHead.setImageBitmap(bmp);
		}

		imageUrl = lists.get(position).getPic();
		if(!TextUtils.isEmpty(imageUrl)){
			// The pic field holds picture URLs separated by commas. A value without a comma
			// becomes a one-element array.
			if(imageUrl.contains(",")){
				arrImageUrl = imageUrl.split(",");
			}else{
				arrImageUrl = new String[1];
				arrImageUrl[0] = imageUrl;
			}
			// Keeps at most three URLs. For "a,b,c,d" the first three are copied into a new array,
			// giving [a,b,c]. For "a,b" the split array is used as it is, so the nested grid gets
			// between one and three entries.
			String[] arrImageCur = new String[3];
			if(arrImageUrl.length > 3){
				for(int i=0;i<arrImageUrl.length;i++){
					if(i < 3){
						arrImageCur[i] = arrImageUrl[i];
					}
				}
			}else{
				arrImageCur = arrImageUrl;
			}
			
			// A fresh image adapter is made on each bind, replacing any adapter a recycled row's
			// grid still holds from its previous post.
			coAdapter = new CommunityImageAdapter(mContext,arrImageCur);
			mViewCache.noScrollgridview.setAdapter(coAdapter);
			mViewCache.noScrollgridview.setVisibility(View.VISIBLE);
		}else{
			mViewCache.noScrollgridview.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Keeps the row position it was created for. getView registers it only on imgComment and
	 * imgPraise.
	 */
	class ClickListener implements View.OnClickListener {
		int position;

		public ClickListener(int position) {
			super();
			this.position = position;
		}
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imgComment:
				subjectId = lists.get(position).getSubject_id();
				cDialog = new CommentDialog(mContext,CommnutyAdapter.this);
				// The dialog hands the entered text back through commentClick, which relies on
				// subjectId still holding the value set just above.
				cDialog.showDialog(0, 0);
				break;
			case R.id.txtCommentNO:
				subjectId = lists.get(position).getSubject_id();
				cDialog = new CommentDialog(mContext,CommnutyAdapter.this);
				cDialog.showDialog(0, 0);
				break;
			case R.id.imgPraise:
				subjectId = lists.get(position).getSubject_id();
				doAppraiseRequest();
				break;
			case R.id.txtPraiseNO:
				subjectId = lists.get(position).getSubject_id();
				doAppraiseRequest();
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Shows a loading dialog, then asks the hosting MainFragment to run the "doAppraise" task for
	 * the most recently clicked subject id.
	 */
	public void doAppraiseRequest() {
		PromptManager.showLoddingDialog(mContext);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("subjectId", "" + subjectId);
		((MainFragment)mContext).doTask("doAppraise", params);
	}
	
	/**
	 * Sends the "replySubject" task with the last clicked subject id, the member id of
	 * UserCenter's current member, and the reply text. Each value is turned into a string by
	 * concatenation.
	 */
	public void commitArticleComment(String replycontent) {
		PromptManager.showLoddingDialog(mContext);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("subjectId", "" + subjectId);
		params.put("memberId", "" + UserCenter.getInstance().getMember().getMember_id());
		params.put("content", "" + replycontent);
		((MainFragment)mContext).doTask("replySubject", params);
	}
	
	/**
	 * Called back by the CommentDialog opened in ClickListener. At that point subjectId still
	 * refers to the post whose comment icon was clicked.
	 */
	@Override
	public void commentClick(String content) {
		// 发表主题评论
		commitArticleComment(content);
	}
	
	private static class ViewCache {
		TextView teacher_name_tv;
		TextView top_tv;
		TextView txtContent;
		TextView txtContentTime;
		TextView txtCommentNO;
		TextView txtPraiseNO;
				
		ImageView imgTitleHead;
		ImageView imgComment;
		ImageView imgPraise;
		GridView noScrollgridview;
	}

}
