package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's cancel listener (library not served here): the cancel button was tapped. */
public interface OnCancelListener {

    void onCancel();
}
