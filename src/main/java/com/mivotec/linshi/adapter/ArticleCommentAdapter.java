/*
 * Shows the comments on an article, one row per comment with the author name, text, time and
 * avatar. Avatars with a URL are loaded through a MultiImageLoader obtained with the arguments 5
 * and LIFO. Rows without a URL get the default round head image. Row views are reused through a
 * holder kept in the view tag.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.ArticleComment;
import com.mivotec.taco.ansy.MultiImageLoader;

import java.io.Serializable;
import java.util.List;

public class ArticleCommentAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private final String TAG = ArticleCommentAdapter.class.getSimpleName();

    /**
     * Holds the four views of one row, so a recycled row can be rebound without searching the view
     * tree again.
     */
    public static class CellHolder implements Serializable {
        TextView commentUserNameTv;
        TextView commentContentTv;
        TextView comentDateTv;
        ImageView commentUserImageIv;
    }

    private Context context;
    private LayoutInflater mInflater;
    private List<ArticleComment> mList;
    private MultiImageLoader mImageLoader;

    public ArticleCommentAdapter(Context context, List<ArticleComment> list) {
        super();
        this.context = context;
        // The inflater is taken once here and reused for every new row.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
        mImageLoader = MultiImageLoader.getInstance(5, MultiImageLoader.Type.LIFO);
    }

    @Override
    public int getCount() {
        // mList must not be null; its size is the row count, and getItem reads it directly.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellHolder cellHolder;
        if (convertView == null) {
            cellHolder = new CellHolder();
            convertView = mInflater.inflate(
                    R.layout.item_community_details_comment, null);
            cellHolder.commentUserNameTv = (TextView) convertView
                    .findViewById(R.id.comment_user_name_iv);
            cellHolder.commentContentTv = (TextView) convertView
                    .findViewById(R.id.comment_content_tv);
            cellHolder.comentDateTv = (TextView) convertView
                    .findViewById(R.id.comment_date_tv);
            cellHolder.commentUserImageIv = (ImageView) convertView.findViewById(R.id.comment_user_image_iv);
            convertView.setTag(cellHolder);
        } else {
            cellHolder = (CellHolder) convertView.getTag();
        }
        // The comment is fetched once and read for all fields.
        ArticleComment comment = mList.get(position);
        // Name, content and time are set on every bind, so a reused row never shows the previous
        // comment's text.
        cellHolder.commentUserNameTv.setText(comment.getMember_name());
        cellHolder.commentContentTv.setText(comment.getContent());
        cellHolder.comentDateTv.setText(comment.getRaw_add_time());
        String imageUrl = comment.getHead_photo();
        if (!TextUtils.isEmpty(imageUrl)) {
            mImageLoader.loadImage(imageUrl, cellHolder.commentUserImageIv, true, context, "0");
        } else {// 没有头像：复用的行换回默认头像
            cellHolder.commentUserImageIv.setImageResource(R.drawable.default_head_circle);
        }
        return convertView;
    }

}
