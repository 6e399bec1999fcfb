/*
 * Shows the employer's profile page: it loads a summary through BossMyViewModel, fills the header,
 * counters, auth and usage fields, and sends taps to other screens. initFragment wires
 * pull-to-refresh and the click handlers, shows loading, starts a request, then subscribes. Each
 * result posted to commonResult switches between content and error views, ends the refresh spinner
 * and, on success, fills the views through setUserInfo. The used-days and auth handlers read the
 * latest stored result, so they do nothing until a successful load has stored a BossMyPadResp.
 * Data reloads on first show, on each onResume, on pull-down and when the user-info-changed event
 * carries ROLE.BOSS.
 */
package com.pribevia.android.module.employer.user.fragment

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.base.QBaseFragment
import com.pribevia.android.common.ROLE
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.setGender
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visibleAndText
import com.pribevia.android.module.chat.SessionHelper
import com.pribevia.android.module.common.AboutAppActivity
import com.pribevia.android.module.common.ChangeRoleActivity
import com.pribevia.android.module.common.SettingActivity
import com.pribevia.android.module.common.UseDaysActivity
import com.pribevia.android.module.employer.recuit.BossManagePositionActivity
import com.pribevia.android.module.employer.resume.BossInviteListActivity
import com.pribevia.android.module.employer.resume.BossResumeListActivity
import com.pribevia.android.module.employer.user.activity.BossAuthedActivity
import com.pribevia.android.module.employer.user.activity.BossAuthenticationActivity
import com.pribevia.android.module.employer.user.activity.BossEditInfoActivity
import com.pribevia.android.module.entity.resp.BossMyPadResp
import com.pribevia.android.module.main.TabEvent
import com.pribevia.android.module.user.bean.UserManager

import kotlinx.android.synthetic.main.fragment_boss_my.view.*

class BossMyFragment : QBaseFragment() {

    override fun getLayout(): Int = R.layout.fragment_boss_my
    override fun getToolbarLayout() = 0
    override fun initFragment(savedInstanceState: Bundle?) {
        rootView?.apply {
            //禁用加载更多
            refreshLayout.setEnableLoadMore(false)
            //设置下拉刷新
            refreshLayout.setOnRefreshListener {
                onRefresh()
            }
            // Each tap below goes through clickWithTrigger rather than a plain click listener.
            clickArea.clickWithTrigger {
                ActivityUtils.startActivity(BossEditInfoActivity::class.java)
            }
            vCommunicatedClickArea.clickWithTrigger {
                // Posts a TabEvent carrying 1 on the bus for whichever listener handles tab
                // switching; no screen is opened here.
                LiveEventBus.get(TabEvent::class.java)
                        .post(TabEvent(1))
            }
            vSentClickArea.clickWithTrigger {
                BossResumeListActivity.intent(ActivityUtils.getTopActivity())
            }
            vInterviewClickArea.clickWithTrigger {
                BossInviteListActivity.intent(ActivityUtils.getTopActivity())
            }
            llManagePosition.clickWithTrigger {
                ActivityUtils.startActivity(BossManagePositionActivity::class.java)
            }
            llAboutSetting.clickWithTrigger {
                ActivityUtils.startActivity(SettingActivity::class.java)
            }
            llChangeRole.clickWithTrigger {
                ActivityUtils.startActivity(ChangeRoleActivity::class.java)
            }
            clUsedDays.clickWithTrigger {
                // Before the first response, or after a failure that stored CommonResult(false)
                // with no data, this chain yields nothing and the tap is ignored.
                mViewModel.commonResult.value?.data?.let {
                    if (it is BossMyPadResp) {
                        // A missing day count falls back to "1", matching the text setUserInfo
                        // shows.
                        UseDaysActivity.intent(ActivityUtils.getTopActivity(), it.day ?: "1")
                    }
                }
            }
            llAuth.clickWithTrigger {
                mViewModel.commonResult.value?.data?.let {
                    if (it is BossMyPadResp) {
                        // Code 2 only shows a short "under review" toast and 3 opens the authed
                        // screen; 1, 4, null or any other value opens the authentication form, so
                        // an unknown status lets the user resubmit.
                        when (it.auth) {
                            1,4 -> ActivityUtils.startActivity(BossAuthenticationActivity::class.java)
                            2 -> ToastUtils.showShort("您的认证材料正在审核中，请稍等~")
                            3 -> ActivityUtils.startActivity(BossAuthedActivity::class.java)
                            else -> ActivityUtils.startActivity(BossAuthenticationActivity::class.java)
                        }
                    }
                }
            }
            llAbout.clickWithTrigger {
                ActivityUtils.startActivity(AboutAppActivity::class.java)
            }

        }
        showLoading()
        onRefresh()
        observeData()
    }

    // Created on first access and scoped to this fragment, so the same instance and its last
    // commonResult value persist while the fragment lives.
    val mViewModel by lazy {
        ViewModelProvider(this).get(BossMyViewModel::class.java)
    }

    // Every refresh path calls here; the answer arrives later through the commonResult observer.
    private fun onRefresh() {
        mViewModel.getBossPad()
    }

    override fun onResume() {
        super.onResume()
        onRefresh()
    }

    override fun requestData() {
    }

    override fun requestDone() {

    }

    private fun observeData() {
        // This observer is tied to the fragment's lifecycle; only a BOSS payload triggers a
        // reload, and other roles are ignored.
        LiveEventBus.get<Any>("com.pribevia.android.user_info_changed_event")
                .observe(this, {
                    if (it == ROLE.BOSS) {
                        onRefresh()
                    }
                })
        mViewModel.commonResult.observe(this, Observer {
            // The refresh spinner is stopped on both outcomes, so a failed pull-down does not keep
            // spinning.
            rootView?.apply {
                if (it.isSuccess) {
                    showContent()
                } else {
                    showHttpError()
                }
                refreshLayout.finishRefresh()
            }
            if (it.isSuccess) {
                // A success whose data is null still shows content but leaves the fields
                // unchanged.
                it.data?.let {
                    if (it is BossMyPadResp) {
                        setUserInfo(it)
                    }
                }
            }
        })
    }

    private fun setUserInfo(resp: BossMyPadResp) {
        rootView?.apply {
            tvUserName.text = resp.bossName
            ivAvatar.urlRound(resp.avatar, 3f)
            ivGender.setGender(resp.gender)
            tvTitle.visibleAndText(resp.doType)
            tvDesc.text = resp.company
            tvHasCommunicatedCount.text = (resp.pass).toString()
            tvInterviewCount.text = (resp.interview).toString()
            tvHasSendResumedCount.text = (resp.delivered).toString()
            tvHasCommunicatedCount.text = (resp.pass).toString()
            tvManagePosition.text = resp.positionCountStr
            tvAuth.text = resp.authStr
            // For example, day "12" gives "累计使用12天"; a missing count reads 1, as the click passes.
            tvUsedDays.text = "累计使用${resp.day ?: "1"}天"
            // Besides the views, these two calls push the completion flag and the chat avatar and
            // name into shared app state on every successful load.
            UserManager.setCompleteFlag(resp.completeFlag)
            SessionHelper.saveUserChatInfo(resp.avatar, resp.bossName)
        }
    }

}
