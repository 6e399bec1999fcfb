/*
 * Shows a bottom sheet list of LevelBean items that the user can toggle, then reports the selected
 * ones along with the type given at construction. Selection state lives in each bean's isSelect
 * flag: a tap flips it, and Confirm reads it back. Results go to the activity if it implements
 * NormalMultiSelectListener, and otherwise to a listener that does nothing.
 */
package com.pribevia.android.common.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pribevia.android.R;
import com.pribevia.android.module.entity.LevelBean;
import com.pribevia.android.views.BottomView;

import java.util.ArrayList;
import java.util.List;

public class DialogNormalMultiSelect {

    private Activity mActivity;
    private NormalAdapter mNormalAdapter = new NormalAdapter();
    /**
     * The no-op default lets the confirm handler skip null checks when the activity does not
     * implement the interface.
     */
    NormalMultiSelectListener mNormalMultiSelect = new NormalMultiSelectListener() {
        @Override
        public void onNormalMultiSelect(List<LevelBean> normalMultiSelectList, int type) {

        }
    };
    /**
     * Passed back unchanged with each result, so one listener can tell dialogs apart.
     */
    private int mType;


    public DialogNormalMultiSelect(Activity activity, int type) {
        this.mActivity = activity;
        if (activity instanceof NormalMultiSelectListener) {
            mNormalMultiSelect = (NormalMultiSelectListener) activity;
        }
        this.mType = type;
    }

    /**
     * Builds a new view and BottomView on each call, but every call shares one adapter, which
     * receives the list through addData.
     */
    public void show(List<LevelBean> normalMultiSelectList) {
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_multi_select, null);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        ListView listView = contentView.findViewById(R.id.list_view);
        BottomView bv = new BottomView(mActivity, R.style.BottomViewTheme_Defalut, contentView);
        bv.setBottomAnimation(R.style.BottomToTopAnim);
        bv.showBottomView(true);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bv != null) {
                    bv.dismissBottomView();
                }
                // Dismisses before reporting; the selection is read from the adapter, whose beans
                // still hold their flags.
                mNormalMultiSelect.onNormalMultiSelect(getSelectEntity(), mType);
            }
        });
        mNormalAdapter.addData(normalMultiSelectList);
        listView.setAdapter(mNormalAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Toggles the bean's own flag, then redraws the rows to show it; items that are
                // not LevelBean are ignored.
                Object itemAtPosition = parent.getItemAtPosition(position);
                if (itemAtPosition instanceof LevelBean) {
                    ((LevelBean) itemAtPosition).isSelect = !((LevelBean) itemAtPosition).isSelect;
                    mNormalAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    /**
     * Collects the beans with isSelect set, in adapter order; a null or empty list gives an empty
     * result, never null.
     */
    private List<LevelBean> getSelectEntity() {
        List<LevelBean> result = new ArrayList<>();
        List<LevelBean> list = mNormalAdapter.getData();
        if (list != null && list.size() > 0) {
            for (LevelBean normalMultiSelectBean : list) {
                if (normalMultiSelectBean.isSelect) {
                    result.add(normalMultiSelectBean);
                }
            }
        }
        return result;
    }


    public interface NormalMultiSelectListener {
        void onNormalMultiSelect(List<LevelBean> normalMultiSelectList, int type);
    }


}
