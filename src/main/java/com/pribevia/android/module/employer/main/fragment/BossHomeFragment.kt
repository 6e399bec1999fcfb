/*
 * Shows the employer home screen: tabs, one per job tag, above a paged list of candidates. Tags
 * arrive through BossHomeViewModel.wantTagList and are rebuilt into tabs. Picking a tab copies
 * that tag's filters into the ViewModel and starts a pull-to-refresh. Each refresh reloads the
 * tags first, and only a successful tag load fetches page one, so the tabs and the list stay in
 * step.
 */
package com.pribevia.android.module.employer.main.fragment

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider

import com.angcyo.tablayout.DslTabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.blankj.utilcode.util.ActivityUtils
import com.pribevia.android.R
import com.pribevia.android.base.QBaseFragment
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.list.IListFeature
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper
import com.pribevia.android.module.employer.recuit.BossEditPositionActivity
import com.pribevia.android.module.entity.resp.BossTabData

class BossHomeFragment : QBaseFragment(), IListFeature {

    /**
     * Created on first access and scoped to this fragment; BossHomeListBinder gets the same
     * instance, so both read one jobTypeId.
     */
    val mViewModel by lazy {
        ViewModelProvider(this).get(BossHomeViewModel::class.java)
    }

    /**
     * Forwards to IListFeature's own implementation; the super<IListFeature> qualifier picks the
     * interface's version explicitly.
     */
    override fun initRefreshFeature(wrapper: RecyclerViewWrapper, listLiveData: LiveData<RefreshBean>) {
        super<IListFeature>.initRefreshFeature(wrapper, listLiveData)
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        rootView?.apply {
            val wrapper = requireView().findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)
            initRefreshFeature(wrapper, mViewModel.listData)
            findViewById<ImageView>(R.id.tvAddPosition).clickWithTrigger {
                BossEditPositionActivity.intent(ActivityUtils.getTopActivity())
            }
        }
        // No separate list request is made here: a successful tag load goes on to fetch page one.
        mViewModel.getBossTagList()
        observeData()
    }

    private fun observeData() {
        mViewModel.wantTagList.observe(this) {
            createTabs(it)
        }
        // 编辑了意向，刷新列表数据
        LiveEventBus.get<Any>("boss_edit_job_info").observe(this) {
            // The event's payload is ignored; a tag reload also rebuilds the tabs and reloads page
            // one.
            mViewModel.getBossTagList()
        }
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }

    private fun createTabs(data: BossTabData) {
        rootView?.apply {
            // Cleared first so each tag reload replaces the tabs instead of adding to them.
            findViewById<DslTabLayout>(R.id.homeTab).removeAllViews()
            data.list.forEachIndexed { index, jobTag ->
                val tabView = layoutInflater.inflate(
                    R.layout.home_tab_item,
                    findViewById<DslTabLayout>(R.id.homeTab),
                    false
                )
                (tabView as? TextView)?.text = jobTag.name
                findViewById<DslTabLayout>(R.id.homeTab).addView(tabView)
            }
            // The listener is set again on each call and captures this call's data, so position
            // indexes the current tag list.
            findViewById<DslTabLayout>(R.id.homeTab).configTabLayoutConfig {
                setOnSelectItemView { _, position, select, _ ->
                    if (select) {
                        mViewModel.jobTypeId = data.list[position].id ?: 0
                        mViewModel.cityName = data.list[position].cityName ?: ""
                        mViewModel.mCityId = data.list[position].cityId
                        mViewModel.mLat = data.list[position].lat
                        mViewModel.mLng = data.list[position].lng
                        val wrapper = requireView().findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)
                        // A refresh reloads the tag list too. Because jobTypeId now holds this tag,
                        // the reload keeps this tab selected.
                        wrapper.refreshLayout.autoRefresh()
                    }
                    false
                }
            }
            // data.index is the position of the tag matching jobTypeId, or 0 when none matched.
            findViewById<DslTabLayout>(R.id.homeTab).setCurrentItem(data.index, false, false)
        }
    }

    override fun registerListBinders(wrapper: RecyclerViewWrapper) {
        wrapper.register(0, BossHomeListBinder(mViewModel))
    }

    /**
     * Goes through the tag reload, so every pull-to-refresh rebuilds the tabs before page one is
     * fetched.
     */
    override fun onRefresh() {
        mViewModel.refresh()
    }

    /**
     * Requests the page at the ViewModel's current pageNum without reloading tags.
     */
    override fun onLoadMore() {
        mViewModel.bossHomeJobList(false)
    }

    override fun getLayout() = R.layout.fragment_boss_home

    override fun getLifecycleOwner() = this

    override fun getToolbarLayout(): Int = R.layout.fragment_geek_home_title

}
