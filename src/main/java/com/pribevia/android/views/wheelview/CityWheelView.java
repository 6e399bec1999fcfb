/*
 * Builds a two-wheel bottom-sheet picker over LevelBean entries, where each left-wheel entry
 * carries a list in subCommonConfigList that feeds the right wheel. The constructor copies the
 * input, works out the starting pair of indices with findPosition, inflates the layout and wires
 * both wheels. Turning the left wheel swaps in the chosen entry's sub-list and resets the right
 * wheel to its first row. show must be called to display the view, and the cancel and OK buttons
 * report to a listener taken from the Context before the sheet is dismissed.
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
import com.pribevia.lbase.util.LList;
import com.pribevia.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

/**
 * 双联动菜单
 *
 */
public class CityWheelView implements View.OnClickListener {
    /**
     * Sheet currently on screen; null until show runs and again after dismiss.
     */
    private BottomView bottomView;
    private View view;

    private WheelView rightWheel;
    WheelView leftWheel;
    /**
     * Copy of the caller's list, so inserting the clear entry in findPosition does not add an
     * element to the caller's list.
     */
    private List<LevelBean> leftListData;
    /**
     * Sub-list of the left entry now selected; replaced on every left-wheel change so OK reads the
     * same list the right wheel shows.
     */
    private List<LevelBean> rightListData;

    private Context ctx;

    /**
     * Set only when the Context implements the interface; otherwise clicks just dismiss the sheet.
     */
    private OnCitySelectedListener listener;
    private int reqId;


    public interface OnCitySelectedListener {
        void onCitySelectedDone(LevelBean rightSelect, LevelBean leftSelect, int reqId);

        void onCitySelectedCancel(int reqId);
    }

    public CityWheelView(Context ctx, List<LevelBean> listData, String title, LevelBean defaultSelected, int reqId,boolean isShowAll) {
        // With no data every field stays unset: ctx remains null, so show returns without
        // displaying anything.
        if (listData == null || listData.size() == 0) return;
        if (ctx instanceof OnCitySelectedListener) {
            listener = (OnCitySelectedListener) ctx;
        }
        this.ctx = ctx;
        this.reqId = reqId;

        leftListData = new ArrayList<>();
        for (LevelBean data : listData) {
            leftListData.add(data);
        }
        // Must run after the copy is made, because with isShowAll it may insert an entry at index
        // 0 of leftListData, and the indices it returns count that entry.
        int []selectIndex=findPosition(defaultSelected,isShowAll);

        view = LayoutInflater.from(ctx).inflate(R.layout.view_double_wheel, null);
        TextView tvTitle = view.findViewById(com.lxj.xpopupext.R.id.tv_title);
        tvTitle.setText(title);

        leftWheel = view.findViewById(R.id.wv_left_wheel);
        SingleColumnWheelAdapter leftAdapter = new SingleColumnWheelAdapter(ctx, leftListData);


        rightWheel = view.findViewById(R.id.wv_right_wheel);
        // The right wheel starts with the sub-list of the preselected left entry, so the two
        // indices refer to matching lists.
        rightListData = leftListData.get(selectIndex[0]).subCommonConfigList;
        SingleColumnWheelAdapter rightAdapter = new SingleColumnWheelAdapter(ctx, rightListData);


        // Each left change rebuilds the right adapter from the new entry's sub-list and moves the
        // right wheel to row 0, since the old right index may not exist in the new list.
        leftWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                rightListData = leftListData.get(newValue).subCommonConfigList;
                updateWheelData(rightWheel, rightListData);
            }
        });

        leftWheel.setVisibleItems(5);
        leftWheel.setWheelBackground(R.drawable.bg_wheel_holo);
        leftWheel.setWheelForeground(R.drawable.bg_wheel_val_holo);
        leftWheel.setDrawShadows(false);
        leftWheel.setViewAdapter(leftAdapter);
        leftWheel.setCurrentItem(selectIndex[0]);


        rightWheel.setVisibleItems(5);
        rightWheel.setWheelBackground(R.drawable.bg_wheel_holo);
        rightWheel.setWheelForeground(R.drawable.bg_wheel_val_holo);
        rightWheel.setDrawShadows(false);
        rightWheel.setViewAdapter(rightAdapter);
        // Set after the left index, so a reset to row 0 triggered by applying the left index is
        // overwritten with the found right index.
        rightWheel.setCurrentItem(selectIndex[1]);

        view.findViewById(R.id.iv_cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_ok).setOnClickListener(this);
    }

    /**
     * 显示控件
     */
    public void show() {
        // Drops a sheet left from an earlier show so repeated calls do not stack two sheets.
        if (bottomView != null) {
            bottomView.dismissBottomView();
            bottomView = null;
        }
        if (ctx == null) return;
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

    /**
     * A fresh adapter is built each time because SingleColumnWheelAdapter copies the names into
     * its own array when constructed.
     */
    private void updateWheelData(WheelView wheelView, List<LevelBean> listData) {
        SingleColumnWheelAdapter adapter = new SingleColumnWheelAdapter(ctx, listData);
        wheelView.setViewAdapter(adapter);
        wheelView.setCurrentItem(0);
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            int id = view.getId();
            if (id == R.id.iv_cancel) {
                listener.onCitySelectedCancel(reqId);
            } else if (id == R.id.iv_ok) {
                int curRightIndex = rightWheel.getCurrentItem();
                int curLeftIndex = leftWheel.getCurrentItem();
                // Both items come from the lists currently backing the wheels; the right one is
                // read from the sub-list chosen by the last left change.
                listener.onCitySelectedDone(LList.getElement(rightListData, curRightIndex), LList.getElement(leftListData,curLeftIndex), reqId);
            }
        }
        dismiss();
    }

    /**
     * 设置单位滚轮初始位置
     */
    private int[] findPosition(LevelBean select,boolean isShowAll) {
        // A selection without code or name selects the first rows and returns before the clear
        // entry is considered, so leftListData is then not extended.
        if (select == null || LText.empty(select.code) || LText.empty(select.name)) {
            return new int[]{0, 0};
        }
        // Prepends a 清空 left entry whose only sub-entry has code "0" and an empty name.
        if(isShowAll){
            //添加“清空”操作
            LevelBean citySelect = new LevelBean();
            citySelect.code = "0";
            citySelect.name = "清空";
            LevelBean districtSelect = new LevelBean();
            districtSelect.code = "0";
            districtSelect.name = "";
            citySelect.subCommonConfigList.add(districtSelect);
            leftListData.add(0, citySelect);
        }

        // Searches only the sub-entries, matching on code, and the first hit wins. Example: a code
        // found as the second sub-entry of the third left entry gives {2, 1}, or {3, 1} when the
        // clear entry was inserted first.
        for (int cityIdx = 0; cityIdx < leftListData.size(); cityIdx++) {
            List<LevelBean> districts = leftListData.get(cityIdx).subCommonConfigList;
            int count = LList.getCount(districts);
            if (count > 0) {
                for (int districtIndex = 0; districtIndex < count; districtIndex++) {
                    LevelBean unit = districts.get(districtIndex);
                    if (LText.equal(select.code, unit.code)) {
                        return new int[]{cityIdx, districtIndex};
                    }
                }
            }
        }
        // No sub-entry matched, so both wheels start at their first row.
        return new int[]{0, 0};
    }

    private static class SingleColumnWheelAdapter extends AbstractWheelTextAdapter {
        private String[] data;

        /**
         * Constructor
         */
        protected SingleColumnWheelAdapter(Context context, List<LevelBean> items) {
            super(context, R.layout.item_single_column, NO_RESOURCE);
            if (items == null) {
                items = new ArrayList<>();
            }
            // One slot per item; an item failing the name and code check leaves its slot null,
            // which keeps positions aligned with the source list that onClick indexes.
            data = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                LevelBean item = items.get(i);
                if (!LText.empty(item.name) && !LText.empty(item.code)) {
                    data[i] = item.name;
                }
            }
            // An empty list, such as a left entry with no sub-entries, becomes a single null slot
            // so the wheel still has one row.
            if (data.length == 0) {
                data = new String[1];
            }
            setItemTextResource(R.id.tv_item_name);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            return data.length;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return data[index];
        }
    }

}
