/*
 * Each input tip becomes a row showing its name above its address. When the list passes back a row
 * for reuse, that row is filled again instead of a new one being inflated.
 */
package com.pribevia.android.module.location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.pribevia.android.R;
import com.pribevia.lbase.adapter.LBaseAdapter;

import java.util.List;

/**
 * Input suggestions on SendLocationAct: place name and street per row.
 */
public class SearchSugestAdapter extends LBaseAdapter<Tip> {

    public SearchSugestAdapter(Context context, List<Tip> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, Tip tip, LayoutInflater inflater) {
        // With a null parent, the XML root's layout params are not applied. A reused row keeps its
        // old views, so both texts are set anew on every call.
        View view = convertView == null ? inflater.inflate(R.layout.suggest_location_item, null) : convertView;
        ((TextView) getWidgetView(view, R.id.tvPlaceName)).setText(tip.getName());
        ((TextView) getWidgetView(view, R.id.tvStreetName)).setText(tip.getAddress());
        return view;
    }
}
