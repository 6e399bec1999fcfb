/*
 * Adapter for city rows that works in one of two modes chosen at construction. With the checkbox
 * shown, it serves as a multi-select list; without it, the selected row is marked by its
 * background instead. Each holder copies the mode flag when it is created, so bindData can pick
 * its branch without reaching back into the adapter.
 */
package com.pribevia.android.module.user.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.droid.base.adapter.BaseAdapter;
import com.droid.base.adapter.ViewHolder;
import com.pribevia.android.R;

public class CityAdapter extends BaseAdapter<CityResponse.City, CityAdapter.CityViewHolder> {

    /**
     * Fixed for the adapter's lifetime and read only when holders are created.
     */
    private boolean mShowCheck;

    public CityAdapter(boolean showCheck) {
        mShowCheck = showCheck;
    }

    @Override
    protected CityViewHolder initHolder(View itemView) {
        return new CityViewHolder(itemView, mShowCheck);
    }

    @Override
    protected int getLayout() {
        return R.layout.item_select_city;
    }

    static class CityViewHolder extends ViewHolder<CityResponse.City> {

        @BindView(R.id.tv_city)
        TextView mTvCity;
        @BindView(R.id.cb_check)
        CheckBox mCbCheck;
        boolean mShowCheck;

        CityViewHolder(View rootView, boolean showCheck) {
            ButterKnife.bind(this, rootView);
            // The checkbox takes neither focus nor clicks, so taps on a row reach the list's item
            // click listener, which flips isCheck and rebinds.
            mCbCheck.setFocusable(false);
            mCbCheck.setClickable(false);
            mShowCheck = showCheck;
        }

        @Override
        public void bindData(CityResponse.City bean, int position) {
            mTvCity.setText(bean.name);
            // The checked state is always taken from the bean, so a recycled row never keeps the
            // previous item's state.
            mCbCheck.setChecked(bean.isCheck);
            if (mShowCheck) {
                mCbCheck.setVisibility(View.VISIBLE);
            } else {
                if (bean.isCheck) {
                    mTvCity.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    mTvCity.setBackgroundColor(Color.parseColor("#f0f0f0"));
                }
            }

        }
    }

}
