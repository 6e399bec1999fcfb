/*
 * Shows a refreshable, pageable list of BossConversation rows. initActivity binds the
 * RecyclerViewWrapper to the view model's listData and then starts the first load. onRefresh and
 * onLoadMore both call getList and differ only in the refresh flag, which is carried into the
 * RefreshBean that listData receives. BossChatDeliverListBinder draws the rows.
 */
package com.pribevia.android.module.employer.chat

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.setColorStatus
import com.pribevia.android.common.kotlin.list.IListFeature
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper
import kotlinx.android.synthetic.main.activity_boss_chat_list.*
import kotlinx.android.synthetic.main.layout_back_title_with_color.*

class BossChatListActivity : MaskActivity(), IListFeature {

  // The instance is created lazily on first use in initActivity, and because it is scoped to this
  // activity it outlives configuration changes.
  val mViewModel: BossChatListViewModel by lazy {
    ViewModelProvider(this).get(BossChatListViewModel::class.java)
  }

  override fun getLayout(): Int {
    return R.layout.activity_boss_chat_list
  }

  override fun getToolbarLayout(): Int {
    return R.layout.layout_back_title_with_color
  }

  override fun initActivity(savedInstanceState: Bundle?) {
    setColorStatus()

    iv_back.asBackButton()
    tv_title.setText(R.string.title_boss_pass)

    // The wrapper is bound to listData first, and then onRefresh loads the first page.
    initRefreshFeature(recyclerViewWrapper, mViewModel.listData)
    onRefresh()
  }

  override fun registerListBinders(wrapper: RecyclerViewWrapper) {
    // View type 0 is the only type registered here, so every row goes through this binder.
    wrapper.register(0, BossChatDeliverListBinder())
  }

  override fun onRefresh() {
    mViewModel.getList(true)
  }

  override fun onLoadMore() {
    mViewModel.getList(false)
  }

  override fun getLifecycleOwner(): BossChatListActivity {
    return this
  }

  // These hooks are left empty because loading is driven only by onRefresh and onLoadMore.
  override fun requestData() {}

  override fun requestDone() {}

  companion object {
    /**
     * 跳转到用户投递岗位列表页面
     * @param activity Activity
     */
    fun intent(activity: Activity) {
      // The intent carries no extras, since the view model builds its request from login params
      // alone.
      val intent = Intent()
      intent.setClass(activity, BossChatListActivity::class.java)
      activity.startActivity(intent)
    }
  }
}
