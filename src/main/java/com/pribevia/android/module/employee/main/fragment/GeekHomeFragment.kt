/*
 * Shows a refreshable list of job listings built from one GeekJobWant, with sort tabs and an
 * industry filter. newInstance packs the job type, the city and an index into arguments, and
 * initFragment copies them into GeekHomeViewModel, whose listData feeds the list drawn by
 * GeekHomeListBinder. A tab sets orderBy, and an industry picker result arriving over LiveEventBus
 * sets industryIds. Both then start the list's refresh, and onRefresh answers it with
 * geekHomeJobList(true). The index lets each instance pick out its own picker results from the
 * single event type that all instances share.
 */
@file:JvmName("GeekHomeFragmentKt")

package com.pribevia.android.module.employee.main.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.angcyo.tablayout.DslTabLayout
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.coorchice.library.SuperTextView
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.base.QBaseFragment
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.list.IListFeature
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper
import com.pribevia.android.module.edit.SelectIndustryActivity
import com.pribevia.android.module.edit.SelectIndustryEventBean
import com.pribevia.android.module.entity.GeekJobWant

class GeekHomeFragment : QBaseFragment(), IListFeature {

    companion object {

        /**
         * The index becomes mViewModel.index; it is passed to SelectIndustryActivity and then
         * matched against the result event's requestCode.
         */
        fun newInstance(jobWant: GeekJobWant, index: Int): Fragment {
            val bundle = Bundle()
            bundle.putLong(JOB_TYPE_ID, jobWant.jobType)
            bundle.putInt(CITY_ID, jobWant.cityId)
            bundle.putInt("com.pribevia.android.DATA_ID", index)
            val fragment = GeekHomeFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Scoped to this fragment, so each instance keeps its own filters and list.
     */
    val mViewModel by lazy { ViewModelProvider(this).get(GeekHomeViewModel::class.java) }

    override fun getLayout(): Int = R.layout.fragment_geek_home

    override fun registerListBinders(wrapper: RecyclerViewWrapper) {
        wrapper.register(0, GeekHomeListBinder(mViewModel))
    }

    override fun getLifecycleOwner(): GeekHomeFragment = this

    override fun getToolbarLayout(): Int = 0

    /**
     * Delegates straight to IListFeature's default implementation, named with super<IListFeature>.
     */
    override fun initRefreshFeature(
        wrapper: RecyclerViewWrapper,
        listLiveData: LiveData<RefreshBean>
    ) {
        super<IListFeature>.initRefreshFeature(wrapper, listLiveData)
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        rootView?.run {
            val wrapper = findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)
            initRefreshFeature(wrapper, mViewModel.listData)
            val tab = findViewById<DslTabLayout>(R.id.tbFilter)
            tab.run {
                configTabLayoutConfig{

                    setOnSelectItemView { itemView, index, select, fromClick ->
                        if (select) {
                            // Tab positions start at 0 while orderBy starts at 1, so the first tab
                            // gives orderBy 1 and the third gives 3.
                            mViewModel.orderBy = index + 1
                            val wrapper =
                                this@GeekHomeFragment.requireView().findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)
                            wrapper.refreshLayout.autoRefresh()
                        }

                        false
                    }
                }

            }
            findViewById<SuperTextView>(R.id.tvSelectIndustry)
                .clickWithTrigger {
                    // Passes this fragment's index so the picker's result can be matched in the
                    // LiveEventBus observer below.
                    SelectIndustryActivity.intent(requireActivity(), mViewModel.index, true)
                }
        }

        // When arguments are missing, each of the three values falls back to 0.
        mViewModel.jobTypeId = arguments?.getLong(JOB_TYPE_ID) ?: 0L
        mViewModel.cityId = arguments?.getInt(CITY_ID) ?: 0
        mViewModel.index = arguments?.getInt("com.pribevia.android.DATA_ID", 0) ?: 0
        mViewModel.getUserInfo()
        mViewModel.getGeekTagList()
        // Every instance observes the same event type, so results meant for other feeds arrive
        // here too; the requestCode check drops them.
        LiveEventBus.get(SelectIndustryEventBean::class.java).observe(this,{
            LogUtils.i("it.requestCode = ${it.requestCode},mViewModel.index = ${mViewModel.index}")
            if(it.requestCode == mViewModel.index){
                // An id of 0 clears the filter to an empty string; id 12 sends "12".
                mViewModel.industryIds = if (it.bean.id!=0L) it.bean.id.toString() else ""
                setSelectedIndustryState(it.bean.label)
                rootView?.run {
                val wrapper = findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper)
                wrapper.refreshLayout.autoRefresh()
            }}
        })

    }

    /**
     * The label 全行业 (all industries) gets the gray style; any other label, null included, gets the
     * green style and the green arrow.
     */
    private fun setSelectedIndustryState(selectedIndustryName: String?){
        rootView?.run {
            findViewById<SuperTextView>(R.id.tvSelectIndustry).text = selectedIndustryName
            if (selectedIndustryName == "全行业"){
                findViewById<SuperTextView>(R.id.tvSelectIndustry).setTextColor(ColorUtils.getColor(R.color.color_333333))
                findViewById<SuperTextView>(R.id.tvSelectIndustry).setStrokeColor(ColorUtils.getColor(R.color.color_EDEDED))
                findViewById<SuperTextView>(R.id.tvSelectIndustry).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_pull_gray,0)
            }else{
                findViewById<SuperTextView>(R.id.tvSelectIndustry).setTextColor(ColorUtils.getColor(R.color.color_02B28C))
                findViewById<SuperTextView>(R.id.tvSelectIndustry).setStrokeColor(ColorUtils.getColor(R.color.color_98E9D8))
                findViewById<SuperTextView>(R.id.tvSelectIndustry).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.mipmap.ic_pull_green,0)
            }
        }

    }


    override fun requestData() {
    }

    override fun requestDone() {
    }

    override fun onRefresh() {
        // Tab changes and industry picks reach this method through autoRefresh and ask for
        // geekHomeJobList(true).
        mViewModel.geekHomeJobList(true)
    }

    override fun onLoadMore() {
        // Load-more asks for geekHomeJobList(false).
        mViewModel.geekHomeJobList(false)
    }
}

/**
 * Argument key for the job type id; newInstance writes it and initFragment reads it back.
 */
const val JOB_TYPE_ID="jobTpeId"

const val CITY_ID="cityId"
