/*
 * Shows an employer a preview of one of their job postings, with a map, company and poster
 * details, and buttons to edit, close or reopen it. The job id arrives as an intent extra and is
 * stored on the ViewModel, and every onStart fetches the detail again into commonResult. The
 * observer on commonResult fills the views and picks the buttons. A close or open request reports
 * through closeResult, whose observer fetches the detail again. The MapView is handed the
 * activity's create, resume, pause, save and destroy callbacks.
 */
package com.pribevia.android.module.employer.recuit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.LatLng
import com.jeremyliao.liveeventbus.LiveEventBus
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.url
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.module.employee.position.GeekCheckBossAllPositionActivity
import com.pribevia.android.module.employer.recuit.fragment.BossPositionType
import com.pribevia.android.module.entity.resp.GeekJobDetail
import com.pribevia.android.module.entity.resp.GeekJobDetailResp
import kotlinx.android.synthetic.main.activity_boss_preview_position.*
import kotlinx.android.synthetic.main.layout_back_title.*

class BossReviewPositionActivity : MaskActivity() {

    val mViewModel: BossReviewPositionViewModel by lazy {
        ViewModelProvider(this).get(BossReviewPositionViewModel::class.java)
    }

    companion object {
        /**
         * Stores the id under the same extra key that initActivity reads back, where a missing
         * extra becomes 0.
         */
        fun intent(activity: Activity, jobId: Long) {
            val intent = Intent().apply {
                putExtra("com.pribevia.android.DATA_ID", jobId)
                setClass(activity, BossReviewPositionActivity::class.java)
            }
            activity.startActivity(intent)
        }
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        iv_back.asBackButton()
        // The MapView has to receive onCreate before setMapSetting reads its map.
        mapView.onCreate(savedInstanceState)
        // The toolbar's next button is hidden on this screen.
        tv_next.gone()
        setMapSetting()
        mViewModel.jobId = intent.getLongExtra("com.pribevia.android.DATA_ID", 0)
        // Loading shows until the first commonResult arrives and observeData switches to content
        // or the error state.
        showLoading()
        observeData()
        btClose.clickWithTrigger {
            showLoadingDialog("职位关闭中...")
            mViewModel.commonResult.value?.data?.let {
                if (it is GeekJobDetailResp) {
                    // Sends the status that flips the current one: an OPEN job sends 1 (close),
                    // while any other status, including a null detail, sends 2 (open).
                    mViewModel.closePosition(if (it.detail?.jobStatus == BossPositionType.OPEN.value) 1 else 2)
                }
            }
        }
        btEdit.clickWithTrigger {
            BossEditPositionActivity.intent(this, mViewModel.jobId)
        }
        vBossClickArea.clickWithTrigger {
            mViewModel.commonResult.value?.data?.let {
                if (it is GeekJobDetailResp) {
                    // A missing bossId falls back to 0.
                    GeekCheckBossAllPositionActivity.intent(this, it.detail?.bossId ?: 0)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Fetching here and not once in initActivity refreshes the data each time the screen
        // becomes visible again, such as on return from the edit screen.
        mViewModel.getJobDetail()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    private fun setMapSetting() {
        // The safe call skips the settings when uiSettings is null, and turning off zoom keeps the
        // map at the zoom set in showData.
        mapView.map.uiSettings?.apply {
            isZoomControlsEnabled = false
            isZoomGesturesEnabled = false
        }
    }

    private fun observeData() {
        // Only a GeekJobDetailResp payload is drawn; a successful result with null or other data
        // shows the content with no values filled.
        mViewModel.commonResult.observe(this, Observer { result ->
            if (result.isSuccess) {
                showContent()
                result.data?.let {
                    if (it is GeekJobDetailResp) {
                        showData(it)
                    }
                }
            } else {
                showHttpError()
            }
        })
        // Runs for both true and false values, so the bus event, hiding the dialog and the refetch
        // happen even when the request failed.
        mViewModel.closeResult.observe(this, Observer {
            // Posts an empty payload to any subscriber of this key.
            LiveEventBus.get<Any>("boss_edit_job_info").post("")
            dismissLoadingDialog()
            mViewModel.getJobDetail()
        })
    }

    private fun showData(resp: GeekJobDetailResp) {
        resp.detail?.let {
            findViewById<TextView>(R.id.tvPositionName).text = it.jobName
            tvLocation.text = it.addressStr
            tvDistance.text = it.distance
            tvWorkYear.text = it.experienceDes + "工作经验"
            tvDegree.text = it.eduDes
            tvSalary.text = it.salaryDesc
            tvWorkPlace.text = it.addressDetail

            // Tags are set only when there are labels, and the tag view is hidden when there are
            // none.
            if (!it.wellLabels.isNullOrEmpty()) {
                tagCondition.setTags(it.wellLabels?.map { bean -> bean.wellName })
            }
            tagCondition.visible(!it.wellLabels.isNullOrEmpty())

            findViewById<TextView>(R.id.tvSalaryRange).text = "薪资范围：${it.salaryDetail}"
            mapView.map?.apply {
                // The zoom is set to 18 first and the camera then moves to the job location; a
                // missing lat or lng becomes 0.0.
                animateCamera(CameraUpdateFactory.zoomTo(18f))
                val latLng = LatLng(it.lat ?: 0.0, it.lng ?: 0.0)
                animateCamera((CameraUpdateFactory.changeLatLng(latLng)))
            }

            tvUserName.text = "${it.userName} · ${it.doType}"
            findViewById<TextView>(R.id.tvUserDesc).text = it.companyShortName.toString()
            ivHeader.urlRound(it.avatar, 3f)
            // Gender 2 picks the girl icon, and any other value, null included, picks the boy
            // icon.
            ivGender.setImageResource(
                if (it.gender == 2) {
                    R.mipmap.ic_girl
                } else {
                    R.mipmap.ic_boy
                }
            )
            tvJobDesc.setText(it.details)
            // A null logo is passed as an empty string.
            ivCompanyLogo.url(it.companyLogo ?: "")
            tvCompanyName.text = it.companyName
            tvCompanyDesc.text = it.companyScaleDes
            updateStatus(it)
        }
    }

    // OPEN shows edit and a button labelled close, CLOSE shows edit and the same button labelled
    // open, REJECT shows only edit, and any other status hides the whole operation bar.
    private fun updateStatus(resp: GeekJobDetail) {
        if (resp.jobStatus == BossPositionType.OPEN.value) {
            llOperate.visible()
            btEdit.visible()
            btClose.setText(R.string.close_position)
            btClose.visible()
        } else if (resp.jobStatus == BossPositionType.CLOSE.value) {
            llOperate.visible()
            btClose.setText(R.string.open_position)
            btEdit.visible()
            btClose.visible()
        } else if (resp.jobStatus == BossPositionType.REJECT.value) {
            llOperate.visible()
            btEdit.visible()
            // Because btClose is hidden only here, the OPEN and CLOSE branches set it visible
            // again on a later status change.
            btClose.gone()
        } else {
            llOperate.gone()
        }
    }

    override fun getLayout() = R.layout.activity_boss_preview_position

    override fun getToolbarLayout() = R.layout.layout_back_title

    override fun requestData() {

    }

    override fun requestDone() {

    }

}
