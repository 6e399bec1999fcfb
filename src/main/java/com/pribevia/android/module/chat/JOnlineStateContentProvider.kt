/*
 * Supplies online-state text for the NIM UI kit, returning an empty string for every account.
 */
package com.pribevia.android.module.chat

import com.netease.nim.uikit.api.model.main.OnlineStateContentProvider

class JOnlineStateContentProvider : OnlineStateContentProvider {
    override fun getDetailDisplay(account: String?): String {
        return ""
    }

    override fun getSimpleDisplay(account: String?): String {
        return ""
    }
}
