/*
 * Adapter for square image cells backed by a list of mixed item types. A PicBigBean item shows the
 * image at its url, and any other item shows the launcher icon. The side length of each cell is
 * computed once, in the constructor, from the display width. A tap on a PicBigBean cell reports
 * its position as a delete click, and a tap on any other cell reports an add click. Both go to the
 * listener, if there is one.
 */
package com.pribevia.android.module.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pribevia.android.App;
import com.pribevia.android.R;
import com.pribevia.android.module.user.bean.PicBigBean;
import com.pribevia.android.module.utils.fresco.FrescoUtil;

import java.util.List;

public class PhotoBigPicAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference, so getCount and getView always read the caller's current list; the caller
     * must call notifyDataSetChanged after changing it.
     */
    private List<? extends Object> list;
    private OnAddClickListener listener;
    private ViewGroup.LayoutParams params;

    public interface OnAddClickListener {
        void onDeleteClickListener(int position);

        void onAddClickListener();
    }

    /**
     * listener may be null, in which case clicks do nothing. list must not be null, because
     * getCount calls size() on it.
     */
    public PhotoBigPicAdapter(Context context, List<? extends Object> list, OnAddClickListener listener) {
        this.listener = listener;
        this.list = list;
        inflater = LayoutInflater.from(context);
        int spaceDistance = context.getResources().getDimensionPixelSize(R.dimen.dp_75);
        // Side length of each square cell. With a 1080 px display and dp_75 resolving to 225 px,
        // cellSize = (1080 − 225) / 3 = 285 px.
        cellSize = (App.get().getDisplayWidth() - spaceDistance) / 3;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    int cellSize;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view;
        // A new cell is inflated and given its holder as a tag only when there is nothing to
        // recycle. Otherwise the holder is read back from the recycled view's tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_photo_profile, parent, false);
            holder.photoView = view.findViewById(R.id.iv_photo_4);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // The first cell's LayoutParams object is kept and reused for every later cell, each one
        // set to cellSize × cellSize.
        if (params == null) {
            params = holder.photoView.getLayoutParams();
        }
        // getLayoutParams can return null for a view with no params; sizing is then skipped for
        // that cell.
        if (params != null) {
            params.width = cellSize;
            params.height = cellSize;
            if (holder != null && holder.photoView != null) {
                holder.photoView.setLayoutParams(params);
                holder.photoView.invalidate();
            }
        }
        Object item = list.get(position);
        // The item goes on the view's tag so that, at click time, the handler decides by the
        // item's type rather than by its position.
        holder.photoView.setTag(item);

        if (item instanceof PicBigBean) {
            PicBigBean photo = (PicBigBean) item;
            holder.photoView.setImageURI(FrescoUtil.parse(photo.url));
        } else {
            holder.photoView.setImageURI(FrescoUtil.parse("res:///" + R.mipmap.ic_launcher));
        }
        // A new listener is set on every bind. It captures position, so a click reports the
        // position this view was last bound to.
        holder.photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getTag() instanceof PicBigBean) {
                    if (listener != null) {
                        listener.onDeleteClickListener(position);
                    }
                } else {
                    if (listener != null) {
                        listener.onAddClickListener();
                    }
                }
            }
        });

        return view;
    }


    /**
     * Holds the image view so findViewById runs only when a cell is inflated.
     */
    class ViewHolder {
        SimpleDraweeView photoView;
    }
}
