/*
 * Shows the signed-in geek's current job status and lets them pick a new one from a scroll picker.
 * The stored status is mapped to an index into a string array held by the view model. A pick is
 * sent back through the view model as the index plus one. The activity observes the view model's
 * result, and on success it broadcasts a user-info-changed event carrying the user role and closes
 * itself.
 */
package com.pribevia.android.module.employee.position

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.base.CommonResult
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.user.bean.UserManager
import com.lxj.xpopup.XPopup
import com.pribevia.android.views.dialog.PickOption
import com.pribevia.android.views.dialog.ScrollPickView

class GeekChangeStatusActivity : MaskActivity() {

    /**
     * Index the picker opens at; it starts from the stored status and is updated on each pick.
     */
    var defaultIndex = 0

    val mViewModel: GeekChangeStatusViewModel by lazy { ViewModelProvider(this).get(GeekChangeStatusViewModel::class.java) }

    override fun getLayout(): Int = R.layout.activity_geek_change_status

    override fun getToolbarLayout(): Int = R.layout.layout_back_title

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.geek_change_status)
        mViewModel.jobStatusList = resources.getStringArray(R.array.job_status_array).toList()
        // Stored statuses 1 to 4 map to indices 0 to 3, and anything else, including a missing
        // geek, falls back to index 0; for example, status 3 shows array item 2.
        val status = UserManager.getUser().geek?.jobStatus ?: 0
        val index = when (status) {
            in 1..4 -> {
                status - 1
            }
            else -> {
                0
            }
        }
        findViewById<TextView>(R.id.tvStatus).text = mViewModel.jobStatusList[index]
        defaultIndex = index

        findViewById<TextView>(R.id.tvStatus).clickWithTrigger {
            // The picker opens at the stored status, then at the option last chosen on this screen.
            val itemSelected = PickOption(defaultIndex, mViewModel.jobStatusList)

            XPopup.Builder(this).dismissOnTouchOutside(true).moveUpToKeyboard(false).isDestroyOnDismiss(false)
                    .enableDrag(false)
                    .asCustom(ScrollPickView(this, getString(R.string.job_status), itemSelected, null, null) { statusIndex, _, _ ->
                        defaultIndex = statusIndex
                        // The request takes the one-based status, so picking index 1 sends 2.
                        this@GeekChangeStatusActivity.changeJobStatus(statusIndex + 1)
                    }).show()
        }

        mViewModel.commonResult.observe(this, object : Observer<CommonResult> {
            override fun onChanged(t: CommonResult?) {
                dismissLoadingDialog()
                // On failure only the loading dialog closes, and the screen stays open for another
                // try.
                if (t!!.isSuccess) {
                    LiveEventBus.get<Any>("com.pribevia.android.user_info_changed_event").post(UserManager.getUserRole())
                    finish()
                }
            }
        })
    }

    private fun changeJobStatus(status: Int) {
        showLoadingDialog("切换中")
        mViewModel.changeJobStatus(status)
    }

    override fun requestData() {
    }

    override fun requestDone() {
    }
}
