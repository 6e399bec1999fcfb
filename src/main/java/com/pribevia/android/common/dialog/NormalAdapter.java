/*
 * Adapter for a selectable list of LevelBean rows inflated from item_normal. The base adapter
 * takes the layout from getLayout, wraps each row in a NormalHolder and calls bindData to show
 * each item's name and selection state.
 */
package com.pribevia.android.common.dialog;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.droid.base.adapter.BaseAdapter;
import com.droid.base.adapter.ViewHolder;
import com.pribevia.android.R;
import com.pribevia.android.module.entity.LevelBean;

public class NormalAdapter extends BaseAdapter {

    @Override
    protected ViewHolder initHolder(View itemView) {
        return new NormalHolder(itemView);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_normal;
    }

    static class NormalHolder extends ViewHolder<LevelBean> {

        @BindView(R.id.cb_check)
        CheckBox mCbCheck;

        @BindView(R.id.tv_name)
        TextView mTvName;

        /**
         * Bind must run before the checkbox is used; making it neither focusable nor clickable
         * lets taps reach the row, and the box only mirrors isSelect.
         */
        NormalHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            mCbCheck.setFocusable(false);
            mCbCheck.setClickable(false);
        }

        /**
         * Reads the state from data.isSelect on each bind, so a recycled row shows the current
         * item's state, not the previous one.
         */
        @Override
        public void bindData(LevelBean data, int selectPosition) {
            mCbCheck.setChecked(data.isSelect);
            mTvName.setText(data.name);

            // The name colour follows the same flag as the checkbox: one colour when selected, the
            // other otherwise.
            if (data.isSelect) {
                mTvName.setTextColor(Color.parseColor("#FE4682"));
            } else {
                mTvName.setTextColor(Color.parseColor("#333333"));
            }
        }
    }
}
