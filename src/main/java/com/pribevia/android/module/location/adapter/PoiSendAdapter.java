package com.pribevia.android.module.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.services.core.PoiItem;
import com.pribevia.android.R;
import com.pribevia.lbase.adapter.LBaseAdapter;

import java.util.List;

/**
 * Places around the map centre on SendLocationAct: name and address per row, the row picked with
 * setNotifyTip shown in the accent colour.
 */
public class PoiSendAdapter extends LBaseAdapter<PoiItem> {

    /**
     * -1 marks no row.
     */
    private int mSelectedPosition = -1;

    public PoiSendAdapter(Context context, List<PoiItem> data) {
        super(context, data);
    }

    /**
     * Replaces the rows (null clears them) and the selection with them.
     */
    @Override
    public void setData(List<PoiItem> data) {
        super.setData(data);
        mSelectedPosition = -1;
    }

    public void setNotifyTip(int position) {
        mSelectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, PoiItem item, LayoutInflater inflater) {
        View view = convertView == null ? inflater.inflate(R.layout.listitem_place_send, null) : convertView;
        TextView name = getWidgetView(view, R.id.placeName);
        name.setText(item.getTitle());
        name.setTextColor(ContextCompat.getColor(getContext(),
                position == mSelectedPosition ? R.color.color_02B28C : R.color.color_333333));
        ((TextView) getWidgetView(view, R.id.placeAdress)).setText(item.getSnippet());
        return view;
    }
}
