/*
 * Binds child appraisal items to rows, each showing the item type as title, its score in brackets
 * and its comments. Row views are inflated once and reused through a holder kept as the view tag.
 */
package com.mivotec.linshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.AppraiseChild;

import java.util.List;

public class ChildAppaiseAdapter extends BaseAdapter {
    private List<AppraiseChild> childLists;
    private Context mContext;

    public ChildAppaiseAdapter(Context context, List<AppraiseChild> lists) {
        this.mContext = context;
        this.childLists = lists;
    }

    @Override
    public int getCount() {
        // The list must be non-null; each element supplies one row.
        return childLists.size();
    }

    @Override
    public Object getItem(int position) {
        return childLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is made only when no recycled row is given; otherwise the holder stored in
        // the row's tag is reused.
        ViewCache mViewCache;
        if (convertView == null) {
            mViewCache = new ViewCache();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_child_appaise, null);
            mViewCache.txtCoursePariseTitle = (TextView)convertView.findViewById(R.id.txtCoursePariseTitle);
            mViewCache.txtCourseProgressScores = (TextView)convertView.findViewById(R.id.txtCourseProgressScores);
            mViewCache.txtCourseProgressDetail = (TextView)convertView.findViewById(R.id.txtCourseProgressDetail);

            convertView.setTag(mViewCache);
        } else {
            mViewCache = (ViewCache) convertView.getTag();
        }
        mViewCache.txtCoursePariseTitle.setText(childLists.get(position).getType());
        // The score is wrapped as (score分), so a score of 8 shows as (8分).
        mViewCache.txtCourseProgressScores.setText("(" + childLists.get(position).getScore() + "分)");
        mViewCache.txtCourseProgressDetail.setText(childLists.get(position).getComments());
        return convertView;
    }

    private static class ViewCache {
        TextView txtCoursePariseTitle;
        TextView txtCourseProgressScores;
        TextView txtCourseProgressDetail;
    }
}
