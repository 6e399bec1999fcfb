/*
 * Boss-side chat view model that adds nothing to BaseChatViewModel.
 */
package com.pribevia.android.module.chat.viewmodel

class BossChatViewModel : BaseChatViewModel() {
}
