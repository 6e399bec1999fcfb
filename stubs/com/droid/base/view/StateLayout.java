package com.droid.base.view;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Part of the stand-in for the app's base library com.droid.base (not served): the root view of a
 * BaseActivity or BaseFragment. It holds the toolbar layout above a frame with the content layout, and shows
 * a state layout (loading, errors) in place of the content.
 */
public class StateLayout extends LinearLayout {

    private final FrameLayout mFrame;
    private final View mContent;
    private final SparseArray<View> mStates = new SparseArray<>();
    private final LayoutInflater mInflater;

    /** A layout id of 0 means none. */
    public StateLayout(LayoutInflater inflater, int toolbarLayout, int contentLayout) {
        super(inflater.getContext());
        mInflater = inflater;
        setOrientation(VERTICAL);
        if (toolbarLayout != 0) {
            inflater.inflate(toolbarLayout, this, true);
        }
        mFrame = new FrameLayout(getContext());
        addView(mFrame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        mContent = contentLayout == 0 ? null : inflater.inflate(contentLayout, mFrame, false);
        if (mContent != null) {
            mFrame.addView(mContent);
        }
    }

    public void showContent() {
        show(0);
    }

    /** Shows the given layout (inflated on first use) in place of the content. */
    public void showState(int layout) {
        if (layout != 0 && mStates.get(layout) == null) {
            View state = mInflater.inflate(layout, mFrame, false);
            mStates.put(layout, state);
            mFrame.addView(state);
        }
        show(layout);
    }

    private void show(int layout) {
        if (mContent != null) {
            mContent.setVisibility(layout == 0 ? VISIBLE : INVISIBLE);
        }
        for (int i = 0; i < mStates.size(); i++) {
            mStates.valueAt(i).setVisibility(mStates.keyAt(i) == layout ? VISIBLE : GONE);
        }
    }
}
