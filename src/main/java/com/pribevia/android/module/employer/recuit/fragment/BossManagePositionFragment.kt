/*
 * Shows one tab of the employer's posted jobs, filtered by a BossPositionType passed in through
 * the fragment arguments. newInstance stores the type, and initFragment copies it into the view
 * model and hooks the RecyclerViewWrapper to the view model's listData. registerListBinders gives
 * every row the same binder. Refresh and load-more both go to refreshOrLoadList, and a full
 * refresh also runs on each resume and whenever the "boss_edit_job_info" event fires.
 */
package com.pribevia.android.module.employer.recuit.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.base.QBaseFragment
import com.pribevia.android.base.RefreshBean
import com.pribevia.android.common.kotlin.list.IListFeature
import com.pribevia.android.common.kotlin.list.RecyclerViewWrapper
import com.pribevia.android.module.employer.recuit.binder.BossManagePositionBinder

class BossManagePositionFragment : QBaseFragment(), IListFeature {
    override fun getLayout() = R.layout.fragment_boss_manage_position
    override fun getLifecycleOwner() = this
    override fun getToolbarLayout() = 0

    override fun requestData() {

    }

    override fun requestDone() {

    }

    /**
     * Scoped to this fragment, so each fragment instance gets its own view model and page counter.
     */
    val mViewModel by lazy {
        ViewModelProvider(this).get(BossManagePositionViewModel::class.java)
    }

    override fun initRefreshFeature(wrapper: RecyclerViewWrapper, listLiveData: LiveData<RefreshBean>) {
        super.initRefreshFeature(wrapper, listLiveData)
    }

    /**
     * Reloads from page one each time the fragment resumes, so the list is current after returning
     * from another screen.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun initFragment(savedInstanceState: Bundle?) {
        // A missing "type" argument makes this cast throw. The view model's lateinit type must be
        // set here before refreshOrLoadList or registerListBinders read it.
        mViewModel.type = arguments?.getSerializable("type") as BossPositionType

        rootView?.let {
            initRefreshFeature(it.findViewById<RecyclerViewWrapper>(R.id.recyclerViewWrapper), mViewModel.listData)
        }

        // Passing this fragment as owner ties the subscription to the fragment's lifecycle.
        LiveEventBus.get<Any>("boss_edit_job_info").observe(this, observer)
    }

    val observer: Observer<Any> = object : Observer<Any> {
        override fun onChanged(t: Any?) {
            onRefresh()
        }
    }

    override fun registerListBinders(wrapper: RecyclerViewWrapper) {
        // View type 0 is the only one registered, so every row uses this binder.
        wrapper.register(0, BossManagePositionBinder(mViewModel.type, mViewModel))
    }

    override fun onRefresh() {
        mViewModel.refreshOrLoadList(true)
    }

    override fun onLoadMore() {
        mViewModel.refreshOrLoadList(false)
    }

    companion object {
        fun newInstance(type: BossPositionType): Fragment {
            return BossManagePositionFragment().also {
                val bundle = Bundle()
                bundle.putSerializable("type", type)
                it.arguments = bundle
            }
        }
    }
}
