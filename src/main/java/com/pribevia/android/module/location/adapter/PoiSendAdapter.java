package com.pribevia.android.module.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.services.core.PoiItem;
import com.pribevia.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Places around the map centre on SendLocationAct: name and address per row, the row picked with
 * setNotifyTip shown in the accent colour.
 */
public class PoiSendAdapter extends BaseAdapter {

    private final Context mContext;
    private List<PoiItem> mData = new ArrayList<>();
    /**
     * -1 marks no row.
     */
    private int mSelectedPosition = -1;

    public PoiSendAdapter(Context context, List<PoiItem> data) {
        mContext = context;
        setData(data);
    }

    /**
     * Replaces the rows (null clears them) and the selection with them.
     */
    public void setData(List<PoiItem> data) {
        mData = data == null ? new ArrayList<PoiItem>() : data;
        mSelectedPosition = -1;
    }

    public void setNotifyTip(int position) {
        mSelectedPosition = position;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.listitem_place_send, parent, false);
        }
        PoiItem item = mData.get(position);
        TextView name = view.findViewById(R.id.placeName);
        name.setText(item.getTitle());
        name.setTextColor(ContextCompat.getColor(mContext,
                position == mSelectedPosition ? R.color.color_02B28C : R.color.color_333333));
        ((TextView) view.findViewById(R.id.placeAdress)).setText(item.getSnippet());
        return view;
    }
}
