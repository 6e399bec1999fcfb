package com.pribevia.android.module.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.pribevia.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Input suggestions on SendLocationAct: place name and street per row.
 */
public class SearchSugestAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Tip> mData = new ArrayList<>();

    public SearchSugestAdapter(Context context, List<Tip> data) {
        mContext = context;
        setData(data);
    }

    /**
     * Replaces the rows; null clears them.
     */
    public void setData(List<Tip> data) {
        mData = data == null ? new ArrayList<Tip>() : data;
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
            view = LayoutInflater.from(mContext).inflate(R.layout.suggest_location_item, parent, false);
        }
        Tip tip = mData.get(position);
        ((TextView) view.findViewById(R.id.tvPlaceName)).setText(tip.getName());
        ((TextView) view.findViewById(R.id.tvStreetName)).setText(tip.getAddress());
        return view;
    }
}
