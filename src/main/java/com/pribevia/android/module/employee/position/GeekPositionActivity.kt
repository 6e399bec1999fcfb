/*
 * Shows a job seeker's list of positions for one JobStatus, passed in through the intent by the
 * companion's intent(). initActivity reads that status into the shared view model, sets the title
 * from it, links the RecyclerViewWrapper to the view model's listData and starts the first load.
 * Pull-to-refresh and load-more both call geekJobPadList, so the view model holds both the filter
 * and the list data.
 */
package com.pribevia.android.module.employee.position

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

/**
 * 求职者职位列表
 */
class GeekPositionActivity : MaskActivity(), IListFeature {

    /**
     * Created on first access and scoped to this activity by ViewModelProvider, so the same
     * instance survives configuration changes and is shared with the binder.
     */
    val mViewModel: GeekPositionListViewModel by lazy {
        ViewModelProvider(this).get(GeekPositionListViewModel::class.java)
    }

    override fun getLayout(): Int {
        return R.layout.common_list_layout
    }

    override fun getLifecycleOwner(): GeekPositionActivity {
        return this
    }

    override fun registerListBinders(wrapper: RecyclerViewWrapper) {
        // Type key 0 maps GeekPositionListBean rows to GeekPositionBinder, which gets this same
        // view model.
        wrapper.register<GeekPositionListBean>(
            0,
            GeekPositionBinder(mViewModel)
        )
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }

    override fun onRefresh() {
        mViewModel.geekJobPadList(true)
    }

    override fun onLoadMore() {
        // The boolean is the only difference between refresh (true) and load more (false).
        mViewModel.geekJobPadList(false)
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title_with_color
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        setColorStatus()
        // 数据注入
        mViewModel.jobStatus = intent.getSerializableExtra("com.pribevia.android.DATA_OBJECT") as JobStatus

        // 返回按钮
        val backIcon = findViewById<ImageView>(R.id.iv_back)
        backIcon.asBackButton()

        // 标题
        val tvTitle = findViewById<TextView>(R.id.tv_title)

        tvTitle.text = getTitleByStatus()
        // 列表
        val wrapper = findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)
        // requestData is empty, so the explicit onRefresh call here is what starts the first load,
        // after jobStatus has been set above.
        initRefreshFeature(wrapper, mViewModel.listData)
        onRefresh()
    }

    private fun getTitleByStatus(): String {
        // Any status other than these four falls back to the fixed literal title.
        return when (mViewModel.jobStatus) {
            JobStatus.COMMUNICATED -> getString(R.string.communicated_position)
            JobStatus.SENT -> getString(R.string.sent_resume_position)
            JobStatus.INTERVIEW -> getString(R.string.going_to_interview_position)
            JobStatus.COLLECT -> getString(R.string.collected_position)
            else -> "我相关的职位"
        }
    }

    companion object {

        /**
         * Puts the status under the same extra key that initActivity reads; the two keys must stay
         * identical.
         */
        fun intent(activity: Activity, jobStatus: JobStatus) {
            val intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_OBJECT", jobStatus)
            intent.setClass(activity, GeekPositionActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
