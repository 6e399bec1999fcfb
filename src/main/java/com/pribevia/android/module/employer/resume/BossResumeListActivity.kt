/*
 * Shows a paged, refreshable list of resumes sent to the employer. On start it binds the
 * RecyclerViewWrapper to the view model's listData through IListFeature, then requests the first
 * page. Pull-to-refresh and load-more both call getList, with true or false for the refresh flag.
 * Every row is drawn by the one binder registered under type 0.
 */
package com.pribevia.android.module.employer.resume

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.pribevia.android.R
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.setColorStatus
import com.pribevia.android.common.kotlin.list.IListFeature
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper

class BossResumeListActivity : MaskActivity(), IListFeature {

    override fun getLifecycleOwner() = this

    /**
     * Lazy, so the ViewModelProvider is only asked once the activity exists; the provider returns
     * the same view model across configuration changes.
     */
    val mViewModel by lazy {
        ViewModelProvider(this)[BossResumeListViewModel::class.java]
    }

    companion object {
        /**
         * Starts the list screen from any activity without extras.
         */
        fun intent(activity: Activity) {
            val intent = Intent()
            intent.setClass(activity, BossResumeListActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initRefreshFeature(wrapper: RecyclerViewWrapper, listLiveData: LiveData<RefreshBean>) {
        // Names IListFeature explicitly, so its default implementation runs.
        super<IListFeature>.initRefreshFeature(wrapper, listLiveData)
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        setColorStatus()
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.title_boss_deliver)

        val wrapper = findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)
        // The wrapper must be bound to listData before onRefresh, so the first page's result
        // reaches the list.
        initRefreshFeature(wrapper, mViewModel.listData)
        onRefresh()
    }

    override fun registerListBinders(wrapper: RecyclerViewWrapper) {
        // Type 0 is the only registered item type, so every row goes through BossResumeListBinder.
        wrapper.register(0, BossResumeListBinder())
    }

    override fun onRefresh() {
        // Refresh restarts paging at page 1 inside the view model.
        mViewModel.getList(true)
    }

    override fun onLoadMore() {
        // Load-more continues from the page number the view model stored after its last successful
        // load.
        mViewModel.getList(false)
    }

    override fun getLayout(): Int {
        return R.layout.activity_boss_chat_list
    }

    override fun requestData() {
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title_with_color
    }

    override fun requestDone() {
    }
}
