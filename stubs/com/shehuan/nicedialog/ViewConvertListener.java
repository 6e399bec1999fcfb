package com.shehuan.nicedialog;

/** Part of the NiceDialog stand-in (library not served here): the caller's wiring of a dialog's views. */
public abstract class ViewConvertListener {

    public abstract void convertView(ViewHolder holder, BaseNiceDialog dialog);
}
