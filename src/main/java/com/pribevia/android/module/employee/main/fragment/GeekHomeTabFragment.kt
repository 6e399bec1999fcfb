/*
 * Builds the job-seeker home screen as one ViewPager page and one tab per job want from
 * GeekHomeTabViewModel. Start-up asks for location permission and, when it is granted, runs one
 * location fix behind a loading dialog. Every branch then reaches realInit, so the screen loads
 * even without a location. realInit starts the profile-check and tag-list requests: a check whose
 * all field is 0 opens a prompt, and each tag list rebuilds the pager and tabs. A
 * "geek_changed_job_want" event refetches the list.
 */
package com.pribevia.android.module.employee.main.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import com.angcyo.tablayout.DslTabLayout
import com.angcyo.tablayout.delegate.ViewPager1Delegate
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.base.QBaseFragment
import com.pribevia.android.common.kotlin.requestLocationPermission
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.entity.GeekJobWant
import com.pribevia.android.module.entity.resp.GeekInfoCheckAllResp
import com.pribevia.android.module.main.adapter.ViewPagerAdapter
import com.pribevia.android.module.service.LocationService
import com.pribevia.android.module.utils.PermissionUtil
import com.pribevia.android.module.employee.position.GeekJobWantActivity
import com.pribevia.android.module.employee.user.activity.GeekEditResumeActivity
import com.blankj.utilcode.util.ActivityUtils
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder

class GeekHomeTabFragment : QBaseFragment() {

    val mViewModel: GeekHomeTabViewModel by lazy {
        ViewModelProvider(this).get(GeekHomeTabViewModel::class.java)
    }

    override fun getLayout() = R.layout.fragment_geek_home_tab
    override fun getToolbarLayout() = R.layout.fragment_geek_home_title
    override fun requestData() {}
    override fun requestDone() {}

    override fun initFragment(savedInstanceState: Bundle?) {
        // With no rootView nothing is initialized, not even realInit.
        rootView?.context?.let {
            // Both lambdas passed to the permission request end in realInit.
            requestLocationPermission(it, {
                // Permission is checked again, so if it is still missing the location step is
                // skipped.
                if (PermissionUtil.allowedLocationPermission(context)) {
                    showLoadingDialog("正在定位...")
                    val locationService = LocationService(context)
                    locationService.setOnLocationCallback(object : LocationService.OnLocationCallback {
                        override fun onLocationCallback(
                            isSuccess: Boolean,
                            bean: LocationService.LocationBean?,
                            errorCode: Int
                        ) {
                            // The result, bean and error code are ignored: success or failure both
                            // close the dialog and continue.
                            dismissLoadingDialog()
                            realInit()
                        }
                    })
                    locationService.start()
                } else {
                    realInit()
                }
            }, {
                realInit()
            })
        }
    }

    private fun realInit() {
        rootView?.findViewById<ImageView>(R.id.tvAddPosition)?.clickWithTrigger {
            //添加职位
            ActivityUtils.startActivity(GeekJobWantActivity::class.java)
        }

        // The two requests run independently; their results arrive through the observers below,
        // which are bound to this fragment's lifecycle.
        mViewModel.checkGeekInfoCompleteProgress()
        mViewModel.getGeekTagList()

        mViewModel.checkInfoResult.observe(this, {
            if (it.all == 0) {
                showCompleteInfoDialog()
            }
        })

        // Fragments come before tabs because createTabs installs the delegate on the ViewPager,
        // which should already have its adapter.
        mViewModel.wantTagList.observe(this, {
            createFragments(it)
            createTabs(it)
        })

        LiveEventBus.get<Any>("geek_changed_job_want").observe(this, {
            mViewModel.getGeekTagList()
        })
    }

    //创建Fragment
    private fun createFragments(tabs: List<GeekJobWant>) {
        val fragments = tabs.map {
            // Each page receives its job want and its position in the list.
            GeekHomeFragment.newInstance(it, tabs.indexOf(it))
        }
        val adapter = ViewPagerAdapter(childFragmentManager, fragments)
        view!!.findViewById<ViewPager>(R.id.viewPager).apply {
            this.adapter = adapter
        }
    }

    //创建tab
    private fun createTabs(tabs: List<GeekJobWant>) {
        rootView?.let { root ->
            root.findViewById<DslTabLayout>(R.id.homeTab)?.removeAllViews()
            tabs.forEach {
                val item =
                    layoutInflater.inflate(
                        R.layout.home_tab_item,
                        root.findViewById<DslTabLayout>(R.id.homeTab),
                        false
                    )
                // A tab gets a label only when the inflated root is a TextView.
                if (item is TextView) {
                    item.text = it.jobTypeDes
                }
                root.findViewById<DslTabLayout>(R.id.homeTab)?.addView(item)
            }
            val viewPager = root.findViewById<ViewPager>(R.id.viewPager)
            // Runs after all tabs exist, linking tab taps and page swipes.
            ViewPager1Delegate.install(viewPager, root.findViewById(R.id.homeTab))
        }
    }

    //显示完善信息弹窗
    private fun showCompleteInfoDialog() {
        // The close icon only dismisses; the resume button dismisses and then opens
        // GeekEditResumeActivity; tapping outside also cancels.
        NiceDialog.init().setLayoutId(R.layout.geek_complete_info_dialog)
            .setConvertListener(object : ViewConvertListener() {

                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                    holder.getView<ImageView>(R.id.ivCloseDialog).clickWithTrigger {
                        dialog?.dismissAllowingStateLoss()
                    }

                    holder.getView<View>(R.id.tvPerfectResume).clickWithTrigger {
                        dialog?.dismissAllowingStateLoss()
                        ActivityUtils.startActivity(GeekEditResumeActivity::class.java)
                    }
                }
            }).setMargin(25).setDimAmount(0.3f).setGravity(Gravity.CENTER)
            .setOutCancel(true).show(childFragmentManager)
    }
}
