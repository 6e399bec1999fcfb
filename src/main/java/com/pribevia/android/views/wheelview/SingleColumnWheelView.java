/*
 * Shows a single-wheel bottom-sheet picker over a list of LevelBean entries and hands the chosen
 * entry back through a listener taken from the Context. Each constructor copies the entry names
 * into listData, which the inner adapter reads directly, picks the starting row with
 * getDefaultPosition and wires the cancel and OK buttons. show then places the prepared view in a
 * BottomView. The wheel's row index doubles as the index into sourceData, because listData has one
 * slot per source entry.
 */
package com.pribevia.android.views.wheelview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pribevia.android.R;
import com.pribevia.android.module.entity.LevelBean;
import com.pribevia.android.views.BottomView;
import com.pribevia.lbase.util.LText;

import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 单列滚轮
 */
public class SingleColumnWheelView implements View.OnClickListener {
    /**
     * Sheet on screen; replaced on each show and cleared by dismiss.
     */
    private BottomView bottomView;
    private View view;
    private WheelView wheelView;

    private int reqId;

    private OnSingleWheelItemSelectedListener listener;
    /**
     * Display names indexed like sourceData; slots for entries failing the name and code check
     * stay null.
     */
    private String[] listData;
    /**
     * The caller's list as passed in; OK returns its element at the wheel's current index.
     */
    private List<LevelBean> sourceData;

    private Context ctx;


    public interface OnSingleWheelItemSelectedListener {
        void onSingleWheelItemSelectedDone(LevelBean sel, int reqId);

        void onSingleWheelItemSelectedCancel(int reqId);
    }

    public SingleColumnWheelView(Context ctx, List<LevelBean> listData, String title, int defaultSelIndex, int reqId,LevelBean selectItem,boolean isShowEmpty) {
        // Null or empty data leaves every field unset, including view and ctx.
        if (listData == null || listData.size() == 0) return;
        if (ctx instanceof OnSingleWheelItemSelectedListener) {
            listener = (OnSingleWheelItemSelectedListener) ctx;
        }
        this.ctx = ctx;
        this.sourceData = listData;
        this.reqId = reqId;

        // Computed from the caller's list, so a code match yields that entry's own position, which
        // is also its wheel row.
        int defaultPosition = getDefaultPosition(listData, defaultSelIndex, selectItem);

        view = LayoutInflater.from(ctx).inflate(R.layout.view_single_wheel, null);
        TextView tvTitle = view.findViewById(com.lxj.xpopupext.R.id.tv_title);
        tvTitle.setText(title);

        this.listData = new String[listData.size()];
        for (int i = 0; i < this.listData.length; i++) {
            LevelBean data = listData.get(i);
            if (!LText.empty(data.name) && !LText.empty(data.code)) {
                this.listData[i] = data.name;
            }
        }
        SingleColumnWheelAdapter adapter = new SingleColumnWheelAdapter(ctx);
        wheelView = view.findViewById(R.id.wv_wheelview);
        // Shows at most five rows; a list of three entries gets three visible rows.
        wheelView.setVisibleItems(listData.size() <= 5 ? listData.size() : 5);
        wheelView.setWheelBackground(R.drawable.bg_wheel_holo);
        wheelView.setWheelForeground(R.drawable.bg_wheel_val_holo);
        wheelView.setShadowColor(0x70FFFFFF, 0x77FFFFFF, 0x70FFFFFF);
        wheelView.setDrawShadows(true);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(defaultPosition);

        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_ok).setOnClickListener(this);
    }


    public SingleColumnWheelView(Context ctx, List<LevelBean> listData, String title, int defaultSelIndex, int reqId,LevelBean selectItem) {
        // Same setup as the constructor above; the two must be kept in step when either changes.
        if (listData == null || listData.size() == 0) return;
        if (ctx instanceof OnSingleWheelItemSelectedListener) {
            listener = (OnSingleWheelItemSelectedListener) ctx;
        }
        this.ctx = ctx;
        this.sourceData = listData;
        this.reqId = reqId;

        int defaultPosition = getDefaultPosition(listData, defaultSelIndex, selectItem);

        view = LayoutInflater.from(ctx).inflate(R.layout.view_single_wheel, null);
        TextView tvTitle = view.findViewById(com.lxj.xpopupext.R.id.tv_title);
        tvTitle.setText(title);

        this.listData = new String[listData.size()];
        for (int i = 0; i < this.listData.length; i++) {
            LevelBean data = listData.get(i);
            if (!LText.empty(data.name) && !LText.empty(data.code)) {
                this.listData[i] = data.name;
            }
        }
        SingleColumnWheelAdapter adapter = new SingleColumnWheelAdapter(ctx);
        wheelView = view.findViewById(R.id.wv_wheelview);
        wheelView.setVisibleItems(listData.size() <= 5 ? listData.size() : 5);
        wheelView.setWheelBackground(R.drawable.bg_wheel_holo);
        wheelView.setWheelForeground(R.drawable.bg_wheel_val_holo);
        wheelView.setShadowColor(0x70FFFFFF, 0x77FFFFFF, 0x70FFFFFF);
        wheelView.setDrawShadows(true);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(defaultPosition);

        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_ok).setOnClickListener(this);
    }

    public void show() {
        // Drops a sheet left from an earlier show so repeated calls do not stack two sheets.
        if (bottomView != null) {
            bottomView.dismissBottomView();
            bottomView = null;
        }
        bottomView = new BottomView(ctx, R.style.BottomViewTheme_Defalut, view);
        bottomView.setBottomAnimation(R.style.BottomToTopAnim);
        bottomView.showBottomView(true);
    }

    private void dismiss() {
        if (bottomView != null) {
            bottomView.dismissBottomView();
            bottomView = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Without a listener neither callback runs, but the sheet is still dismissed below.
        if (listener != null) {
            int id = view.getId();
            if (id == R.id.iv_cancel) {
                listener.onSingleWheelItemSelectedCancel(reqId);
            } else if (id == R.id.iv_ok) {
                int curIndex = wheelView.getCurrentItem();
                // Relies on listData and sourceData sharing indices, so the picked row maps
                // straight to its entry.
                listener.onSingleWheelItemSelectedDone(sourceData.get(curIndex), reqId);
            }
        }
        dismiss();
    }

    /**
     * Position of the item whose code matches the selection, else the default index clamped to the list.
     */
    private int getDefaultPosition(List<LevelBean> source, int defaultSelIndex, LevelBean selectItem) {
        // A selection's code takes priority over the index: the first entry with an equal code is
        // used even when defaultSelIndex points elsewhere.
        if (selectItem != null) {
            for (int index = 0; index < source.size(); index++) {
                LevelBean data = source.get(index);
                if (LText.equal(selectItem.code, data.code)) {
                    return index;
                }
            }
        }

        // Clamps indices past the end to the last row. Example: with three entries and
        // defaultSelIndex 7 this returns 2; with defaultSelIndex 1 it returns 1.
        return defaultSelIndex > source.size() - 1 ? source.size() - 1 : defaultSelIndex;
    }

    /**
     * Non-static so it reads the outer listData array on each call; its count and texts follow
     * whatever that field holds.
     */
    private class SingleColumnWheelAdapter extends AbstractWheelTextAdapter {


        /**
         * Constructor
         */
        protected SingleColumnWheelAdapter(Context context) {
            super(context, R.layout.item_single_column, NO_RESOURCE);
            setItemTextResource(R.id.tv_item_name);
        }


        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return listData.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return listData[index];
        }
    }

}
