package com.lxj.xpopup.core;

/** Part of the XPopup stand-in (library not served here): the options an XPopup.Builder hands to its popup. */
public class PopupInfo {

    public boolean dismissOnTouchOutside = true;
    public boolean moveUpToKeyboard = true;
    public boolean isDestroyOnDismiss;
}
