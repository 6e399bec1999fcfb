/*
 * Shows the job seeker's profile page: a pull-to-refresh screen whose counters, status texts,
 * avatar and days-used figure come from the view model's pad result, and whose click areas open
 * the matching edit or list screens. initFragment wires up the clicks and refresh, shows a loading
 * state, starts both requests and then registers the observers. Each pad result ends the loading
 * and refresh states, fills the views, stores the complete flag and saves the avatar and name for
 * chat. The pad request repeats on every resume, and a user-info change event for the GEEK role
 * reruns both requests.
 */
package com.pribevia.android.module.employee.user.fragment

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ActivityUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.base.QBaseFragment
import com.pribevia.android.common.ROLE
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.setGender
import com.pribevia.android.common.kotlin.ktx.toGenderString
import com.pribevia.android.common.kotlin.ktx.toParamString
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.module.chat.SessionHelper
import com.pribevia.android.module.common.AboutAppActivity
import com.pribevia.android.module.common.ChangeRoleActivity
import com.pribevia.android.module.common.SettingActivity
import com.pribevia.android.module.common.UseDaysActivity
import com.pribevia.android.module.employee.position.GeekChangeStatusActivity
import com.pribevia.android.module.employee.position.GeekDownloadResumeActivity
import com.pribevia.android.module.employee.position.GeekJobWantActivity
import com.pribevia.android.module.employee.position.GeekPositionActivity
import com.pribevia.android.module.employee.position.JobStatus
import com.pribevia.android.module.employee.user.activity.GeekEditInfoActivity
import com.pribevia.android.module.employee.user.activity.GeekEditResumeActivity
import com.pribevia.android.module.main.TabEvent
import com.pribevia.android.module.user.bean.UserManager
import kotlinx.android.synthetic.main.fragment_geek_my.*

class GeekMyFragment : QBaseFragment() {

    // Created on first use and scoped to this fragment, so all observers and click handlers share
    // one instance.
    val mViewModel by lazy {
        ViewModelProvider(this).get(GeekUserViewModel::class.java)
    }

    override fun initFragment(bundle: Bundle?) {
        // View setup runs only when the layout exists; the observers below are registered either
        // way.
        if (rootView != null) {
            // Only pull-down refresh is used here.
            refreshLayout.setEnableLoadMore(false)
            refreshLayout.setOnRefreshListener {
                onRefresh()
            }

            clickArea.clickWithTrigger {
                //点击头像进入用户资料编辑
                ActivityUtils.startActivity(GeekEditInfoActivity::class.java)
            }

            // Opens no screen; it posts TabEvent 1 on the event bus, and whoever observes TabEvent
            // performs the switch.
            vCommunicatedClickArea.clickWithTrigger {
                //已沟通点击
                LiveEventBus.get(TabEvent::class.java).post(TabEvent(1))
            }

            vSentClickArea.clickWithTrigger {
                //已投递点击
                GeekPositionActivity.intent(ActivityUtils.getTopActivity(), JobStatus.SENT)
            }

            vCollectClickArea.clickWithTrigger {
                //收藏点击
                GeekPositionActivity.intent(ActivityUtils.getTopActivity(), JobStatus.COLLECT)
            }

            tvJobIntent.clickWithTrigger {
                //求职意向 点击
                ActivityUtils.startActivity(GeekJobWantActivity::class.java)
            }

            tvGeekStatus.clickWithTrigger {
                //点击求职状态进入修改求职状态页面
                ActivityUtils.startActivity(GeekChangeStatusActivity::class.java)

            }

            llManageOnlineResume.clickWithTrigger {
                //在线简历管理点击
                ActivityUtils.startActivity(GeekEditResumeActivity::class.java)
            }

            llManageExtResume.clickWithTrigger {
                //外部简历管理点击
                ActivityUtils.startActivity(GeekDownloadResumeActivity::class.java)
            }

            llAboutSetting.clickWithTrigger {
                //关于和设置点击
                ActivityUtils.startActivity(SettingActivity::class.java)
            }

            llChangeRole.clickWithTrigger {
                //切换身份
                ActivityUtils.startActivity(ChangeRoleActivity::class.java)
            }

            clUsedDays.clickWithTrigger {
                //累计使用
                mViewModel.myJobPadResult.value?.let {
                    UseDaysActivity.intent(ActivityUtils.getTopActivity(),it.day?:"0")
                }
            }

            llAbout.clickWithTrigger {
                //关于APP
                ActivityUtils.startActivity(AboutAppActivity::class.java)
            }

            tvRefreshButton.clickWithTrigger {
                //简历刷新
                it.setRefreshState(1)
                mViewModel.geekRefreshResume()
            }
        }

        // commonResult serves only as a signal that a request ended, so the pull-down spinner
        // stops even when no pad result follows.
        mViewModel.commonResult.observe(this, Observer {
            //请求结束后停止下拉刷新
            if (rootView != null) {
                refreshLayout.finishRefresh()
            }
        })

        // Loading is shown once here; showContent in the pad observer ends it.
        showLoading()
        onRefresh()
        observeData()
    }

    // Shared by the pull-down refresh and the user-info change event.
    private fun onRefresh() {
        mViewModel.getUserInfo()
        mViewModel.geekMyPad()
    }

    override fun onResume() {
        super.onResume()
        // Only the pad data is fetched again on resume, so counts stay current after returning
        // from the screens opened here; user info is not reloaded.
        mViewModel.geekMyPad()
    }

    private fun observeData() {
        // The payload is typed Any; only a ROLE equal to GEEK triggers a refresh, and every other
        // payload is ignored.
        LiveEventBus.get<Any>("com.pribevia.android.user_info_changed_event")
            .observe(this, Observer {
                //用户信息变更回调
                if (it is ROLE && it == ROLE.GEEK) {
                    //已经是牛人身份
                    onRefresh()
                }
            })
        mViewModel.myJobPadResult.observe(this, Observer {
            //设置个人信息
            if (rootView != null) {
                // Loading and refresh end before the null check, so a null result still leaves the
                // screen usable but unfilled.
                showContent()
                refreshLayout.finishRefresh()
            }
            if (it == null || rootView == null) {
                return@Observer
            }
            // The four fields are joined with " · " by toParamString.
            tvDesc.text =
                mutableListOf(it.workYear, it.eduDes, it.age, it.gender.toGenderString()).toParamString(
                    " · "
                )
            tvHasCommunicatedCount.text = it.pass.toString()
            tvHasSendResumedCount.text = it.delivered.toString()
            tvCollectCount.text = it.collect.toString()
            // For example, an iWant of 3 shows "已有3个意向"; zero or less shows the add prompt.
            tvJobIntent.text = if (it.iWant > 0) "已有${it.iWant}个意向" else "添加求职意向"
            tvGeekStatus.text = it.jobStatus
            tvOnlineResumeDesc.text = it.isAll
            tvExtResumeDesc.text = it.isShow
            tvUsedDays.text = "累计使用${it.day ?: "0"}天"
            tvUserName.text = it.userName
            tvRefreshButton.setRefreshState(it.refreshStatus)
            ivAvatar.urlRound(it.avatar, 3f)
            ivGender.setGender(it.gender)
            // These writes to UserManager and SessionHelper repeat on every pad result, not only
            // the first.
            UserManager.setCompleteFlag(it.completeFlag)

            SessionHelper.saveUserChatInfo(it.avatar, it.userName)
        })
    }


    override fun getLayout() = R.layout.fragment_geek_my

    override fun getToolbarLayout() = 0

    override fun requestData() {
    }

    override fun requestDone() {
    }
}
