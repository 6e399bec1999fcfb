// Stand-in for NetEase IM UI kit's MsgViewHolderTip (see README): a tip message's text, centred, without bubble or avatar.
package com.netease.nim.uikit.business.session.viewholder;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * This stub builds its text view in code rather than inflating the UI kit's notification layout.
 */
public class MsgViewHolderTip extends MsgViewHolderBase {
    private TextView textView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return 0;
    }

    @Override
    View createContentView(ViewGroup parent) {
        textView = new TextView(context);
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(12);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    protected void inflateContentView() {
    }

    @Override
    protected void bindContentView() {
        textView.setText(message.getContent());
    }

    /** A tip offers no menu. */
    @Override
    protected boolean onItemLongClick() {
        return true;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }
}
