/*
 * Lists the user's ordered courses, one row per order. Each row shows the teacher, course name,
 * price per hour, order code, amount paid, hours used out of total hours and a square head photo.
 * orderList is public, so callers can change or replace it between refreshes. Photos with a URL go
 * through the MultiImageLoader; rows without one decode the default round head drawable. Row views
 * are reused through a holder set as the view tag.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.networkservice.model.OrderListInfo;
import com.mivotec.taco.ansy.MultiImageLoader;

import java.io.Serializable;
import java.util.List;

public class BoughtCourseAdapter extends BaseAdapter {
    @SuppressWarnings("unused")
    private final String TAG = "MyDoctorsAdapter";

    private LayoutInflater mInflater;
    /**
     * Public so the owner can read or swap the orders; getCount reads its size directly, so it
     * must not be null.
     */
    public List<OrderListInfo> orderList = null; // 用户已下单课程信息
    private MultiImageLoader mImageLoader;
    private Context mContext;

    public BoughtCourseAdapter(Context context, List<OrderListInfo> itemList) {
        super();
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        orderList = itemList;
        mImageLoader = MultiImageLoader.getInstance(5, MultiImageLoader.Type.LIFO);
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        return orderList.get(position);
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
            convertView = mInflater.inflate(R.layout.item_bought_course, null);
            cellHolder.techerNameTv = (TextView) convertView
                    .findViewById(R.id.teacher_name_tv);
            cellHolder.subjectTv = (TextView) convertView
                    .findViewById(R.id.subject_tv);
            cellHolder.classHourCountTv = (TextView) convertView.findViewById(R.id.class_hour_count_tv);
            cellHolder.perHourPriceTv = (TextView) convertView
                    .findViewById(R.id.per_hour_price_tv);
            cellHolder.orderNumTv = (TextView) convertView
                    .findViewById(R.id.order_num_tv);
            cellHolder.totalPriceTv = (TextView) convertView
                    .findViewById(R.id.total_course_price_tv);
            cellHolder.imgTitleHead = (ImageView) convertView.findViewById(R.id.imgTitleHead);
            cellHolder.class_hour_total_tv = (TextView) convertView.findViewById(R.id.class_hour_total_tv);
            convertView.setTag(cellHolder);
        } else {
            cellHolder = (CellHolder) convertView.getTag();
        }
        cellHolder.techerNameTv.setText(orderList.get(position)
                .getCourse_teacher());
        cellHolder.subjectTv.setText(orderList.get(position).getCourse_name());
        // The price per hour is shown with the yuan sign after it, while the paid total has it in
        // front, so 80 and 800 show as 80￥ and ￥800.
        cellHolder.perHourPriceTv.setText(orderList.get(position)
                .getCourse_price() + "￥");
        cellHolder.orderNumTv.setText(orderList.get(position).getOrder_code());
        cellHolder.totalPriceTv.setText("￥" + orderList.get(position).getPayment_price());
        // Used hours and the total form a pair across two views, such as 3 and /20课时, which reads
        // as 3/20 hours.
        cellHolder.classHourCountTv.setText(orderList.get(position).getCourse_time());
        cellHolder.class_hour_total_tv.setText("/" + orderList.get(position).getTotal_time() + "课时");

        String IMAGE_URL = orderList.get(position).getHead_photo_square();
        if (!TextUtils.isEmpty(IMAGE_URL)) {
            mImageLoader.loadImage(IMAGE_URL, cellHolder.imgTitleHead, true, mContext, "0");
        } else {
            // With no URL, the default drawable is decoded into a new bitmap on each bind, which
            // also clears any photo left from a recycled row.
            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.default_head_circle);
            cellHolder.imgTitleHead.setImageBitmap(bmp);
        }
        return convertView;
    }

    public static class CellHolder implements Serializable {
        TextView techerNameTv, subjectTv, classHourCountTv, perHourPriceTv, orderNumTv, totalPriceTv, class_hour_total_tv;
        ImageView imgTitleHead;
    }
}
