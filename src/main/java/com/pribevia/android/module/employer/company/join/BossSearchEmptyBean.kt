/*
 * Single list row of type 1: isEmpty chooses no-result text over the default hint; searchStr is
 * the quoted term.
 */
package com.pribevia.android.module.employer.company.join

import com.chad.library.adapter.base.entity.MultiItemEntity

data class BossSearchEmptyBean(val isEmpty: Boolean = false, val searchStr: String = "") : MultiItemEntity {
    override fun getItemType(): Int {
        return 1
    }
}
