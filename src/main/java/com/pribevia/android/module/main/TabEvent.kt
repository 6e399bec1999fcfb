package com.pribevia.android.module.main

import com.jeremyliao.liveeventbus.core.LiveEvent

/**
 * Asks MainActivityV2 to show the tab at index: 0 home, 1 messages, 2 me.
 */
data class TabEvent(val index: Int) : LiveEvent
