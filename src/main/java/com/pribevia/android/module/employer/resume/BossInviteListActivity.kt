/*
 * Screen listing candidates the boss has invited. initActivity sets up the toolbar, links the
 * RecyclerViewWrapper to the view model's listData and requests the first page. Pull-to-refresh
 * and load-more both go to BossInviteListViewModel.getList, passing true or false. Each
 * RefreshBean it posts feeds the list. BossChatDeliverListBinder draws every row.
 */
package com.pribevia.android.module.employer.resume

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.setColorStatus
import com.pribevia.android.common.kotlin.list.IListFeature
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper

class BossInviteListActivity: MaskActivity(), IListFeature {
    override fun getLayout(): Int = R.layout.activity_boss_chat_list

    override fun getLifecycleOwner(): BossInviteListActivity = this

    /**
     * Created lazily, so the ViewModel is first obtained when initActivity reads listData, after
     * the layout exists.
     */
    val mViewModel by lazy {
        ViewModelProvider(this).get(BossInviteListViewModel::class.java)
    }

    companion object {
        /**
         * Starts the screen with no extras, so nothing has to be set up beforehand.
         */
        fun intent(activity: Activity) {
            Intent().apply {
                setClass(activity, BossInviteListActivity::class.java)
            }.also {
                activity.startActivity(it)
            }
        }
    }

    override fun getToolbarLayout(): Int = R.layout.layout_back_title_with_color

    override fun initActivity(savedInstanceState: Bundle?) {
        setColorStatus()
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.title_boss_interview)
        val wrapper = findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)

        // The wrapper must be tied to listData before the first request, so the posted result has
        // a list to fill.
        initRefreshFeature(wrapper, mViewModel.listData)
        onRefresh()
    }

    override fun onRefresh() {
        mViewModel.getList(true)
    }

    override fun onLoadMore() {
        mViewModel.getList(false)
    }

    override fun requestData() {
    }

    override fun registerListBinders(wrapper: RecyclerViewWrapper) {
        // Only view type 0 is registered, so every item is drawn by this binder.
        wrapper.register(0, BossChatDeliverListBinder())
    }

    override fun requestDone() {
    }
}
