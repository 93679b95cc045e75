/*
 * Shows the saved addresses, one row each, with city, district and detail joined into one line and
 * a mark and label on the default address. Each row has two tap targets. A tap on the right area
 * is passed to a listener the owner registers with setOnRightItemClickListener. A tap on the edit
 * area opens the address-editing screen with that row's fields and the edit request code defined
 * by ChooseAdressActivity. The context must be an Activity, because it is cast to one to start
 * that screen.
 */
package com.mivotec.linshi.adapter;

import android.app.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivotec.linshi.R;
import com.mivotec.linshi.controller.adress.ManageAdressActivity;
import com.mivotec.linshi.controller.homepage.ChooseAdressActivity;
import com.mivotec.linshi.networkservice.model.Address;
import com.mivotec.taco.mvvm.Route;

import java.util.List;

public class AdressAdapter extends BaseAdapter {
    private Context mContext = null;
    private List<Address> addressList;
    private String mAdress = "";
    /**
     * Null until setOnRightItemClickListener is called; taps on the right area are ignored while
     * it is null.
     */
    private onRightItemClickListener mListener = null;

    public AdressAdapter(Context context, List<Address> addressList) {
        this.mContext = context;
        this.addressList = addressList;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null, since its size is read directly.
        return addressList.size();
    }

    @Override
    public Object getItem(int position) {
        return addressList.get(position);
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
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_addadress, null);
            mViewCache.txtAdress = (TextView) convertView.findViewById(R.id.txtAdress);
            mViewCache.txtDefault = (TextView) convertView.findViewById(R.id.txtDefault);
            mViewCache.img_checkd = (ImageView) convertView.findViewById(R.id.img_checkd);
            mViewCache.item_right = (RelativeLayout) convertView.findViewById(R.id.item_right);
            mViewCache.img_edit_adress = (ImageView) convertView.findViewById(R.id.img_edit_adress);
            mViewCache.layEditAdress = (LinearLayout) convertView.findViewById(R.id.layEditAdress);

            convertView.setTag(mViewCache);
        } else {
            mViewCache = (ViewCache) convertView.getTag();
        }
        // Only a set_default of exactly 1 marks the default address; other values use INVISIBLE,
        // which hides the mark and label but keeps their layout space.
        if (addressList.get(position).getSet_default() == 1) {
            mViewCache.img_checkd.setVisibility(View.VISIBLE);
            mViewCache.txtDefault.setVisibility(View.VISIBLE);
        } else {
            mViewCache.img_checkd.setVisibility(View.INVISIBLE);
            mViewCache.txtDefault.setVisibility(View.INVISIBLE);
        }
        // The three parts are concatenated with no separator, so city A, district B and detail C
        // show as ABC; a null part appears as the text null.
        String adress = addressList.get(position).getCity() + addressList.get(position).getDistrict()
                + addressList.get(position).getAddress_detail();
        mViewCache.txtAdress.setText(adress);
        // Listeners are set again on every bind, so a recycled row's click always reports the
        // position it is showing now.
        mViewCache.item_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onRightItemClick(view, position);
                }
            }
        });

        mViewCache.layEditAdress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Address info = addressList.get(position);
                Intent mIntent = new Intent();
                mIntent.setClass(mContext, ManageAdressActivity.class);
                // The edit screen receives editTag "1" plus the address fields as extras; the id
                // becomes a string by appending an empty string.
                mIntent.putExtra("editTag", "1");
                mIntent.putExtra("address_id", info.getAddress_id() + "");
                mIntent.putExtra("city", info.getCity());
                mIntent.putExtra("district", info.getDistrict());
                mIntent.putExtra("address_detail", info.getAddress_detail());
                Route.route().nextControllerWithIntent((Activity) mContext, ManageAdressActivity.class.getName(),
                        ChooseAdressActivity.REQUEST_EDIT_ADRESS, mIntent);
            }
        });
        return convertView;
    }

    public void setOnRightItemClickListener(onRightItemClickListener listener) {
        mListener = listener;
    }

    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    private static class ViewCache {
        TextView txtAdress;
        TextView txtDefault;
        ImageView img_checkd;
        RelativeLayout item_right;
        ImageView img_edit_adress;
        LinearLayout layEditAdress;
    }
}
