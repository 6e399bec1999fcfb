/*
 * Pairs the caller's request code with the chosen industry, for posting through LiveEventBus.
 */
package com.pribevia.android.module.edit

import com.jeremyliao.liveeventbus.core.LiveEvent
import com.pribevia.android.module.entity.IndustryBean

data class SelectIndustryEventBean(val requestCode: Int, val bean: IndustryBean): LiveEvent
