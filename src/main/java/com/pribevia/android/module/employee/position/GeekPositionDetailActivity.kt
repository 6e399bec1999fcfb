/*
 * Shows one job's details for a job id passed in the launching Intent: initActivity stores the id
 * in GeekPositionDetailViewModel, starts the fetch and observes the view model's LiveData.
 * commonResult fills the screen, collectResult retints the collect icon, and checkInfoResult
 * either prompts for a fuller resume or opens chat. The embedded MapView is tied to the activity
 * lifecycle by hand, and its onCreate runs before any map setup. The loaded detail in commonResult
 * is read again by the boss-area and chat handlers, and the collect state is mirrored into the
 * view model's type field.
 */
package com.pribevia.android.module.employee.position

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ViewModelProvider

import co.lujun.androidtagview.TagContainerLayout

import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.MapView
import com.amap.api.maps2d.model.LatLng
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.url
import com.pribevia.android.common.kotlin.ktx.urlRound
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.common.multiprocess.sp.MultiProcessSPHelper
import com.pribevia.android.module.chat.GeekChatActivity
import com.pribevia.android.module.employee.user.activity.GeekEditResumeActivity
import com.pribevia.android.module.entity.resp.GeekJobDetailResp
import com.blankj.utilcode.util.ActivityUtils
import com.shehuan.nicedialog.BaseNiceDialog
import com.shehuan.nicedialog.NiceDialog
import com.shehuan.nicedialog.ViewConvertListener
import com.shehuan.nicedialog.ViewHolder
import com.yinjin.expandtextview.ExpandTextView

class GeekPositionDetailActivity : MaskActivity() {

    /**
     * Created on first access, which happens in initActivity, and scoped to this activity through
     * ViewModelProvider.
     */
    val mViewModel: GeekPositionDetailViewModel by lazy {
        ViewModelProvider(this).get(GeekPositionDetailViewModel::class.java)
    }

    /**
     * Wrapped once and reused, so every setCollectedState call tints the same instance through
     * DrawableCompat instead of building a new drawable each time.
     */
    private val collectDrawable: Drawable by lazy {
        DrawableCompat.wrap(
            ContextCompat.getDrawable(
                MultiProcessSPHelper.context, R.mipmap.ic_collection
            )!!
        )
    }


    companion object {
        /**
         * Puts the job id under the same extra key that initActivity reads back, where a missing
         * extra falls back to 0.
         */
        fun intent(activity: Activity, jobId: Long) {
            val intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_ID", jobId)
            intent.setClass(activity, GeekPositionDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Left empty; loading starts from initActivity through the view model instead.
     */
    override fun requestData() {
    }

    override fun requestDone() {
    }

    /**
     * MapView does not follow the activity lifecycle by itself, so each callback here is forwarded
     * to it; without them the map would not save, pause, resume or release its state.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        findViewById<MapView>(R.id.mapView).onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        findViewById<MapView>(R.id.mapView).onPause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<MapView>(R.id.mapView).onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<MapView>(R.id.mapView).onDestroy()
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        // Must run before setMapSetting and showData touch the map.
        findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
        findViewById<TextView>(R.id.tv_next).gone()

        //地图设置
        setMapSetting()

        //数据初始化
        mViewModel.jobId = intent.getLongExtra("com.pribevia.android.DATA_ID", 0)

        //显示进度
        showLoading()
        //获取职位详情
        mViewModel.getJobDetail()
        //数据监听
        observeData()


        //检测用户是否完善信息
        findViewById<SuperTextView>(R.id.btNext).clickWithTrigger {
            // The answer comes back through checkInfoResult, whose observer picks between the
            // dialog and the chat screen.
            mViewModel.checkGeekInfoCompleteProgress()
        }

        //收藏
        findViewById<ImageView>(R.id.ivShare).visible()
        // The share icon is reused as the collect toggle; its new state arrives through
        // collectResult.
        findViewById<ImageView>(R.id.ivShare).clickWithTrigger {
            mViewModel.collect()
        }

        //跳转BOSS全部职位
        findViewById<View>(R.id.vBossClickArea).clickWithTrigger {
            // Uses the last loaded detail, so a tap before the fetch succeeds does nothing, and a
            // missing bossId opens the list with 0.
            mViewModel.commonResult.value?.data?.let {
                if (it !is GeekJobDetailResp) return@clickWithTrigger
                GeekCheckBossAllPositionActivity.intent(
                    this, it.detail?.bossId ?: 0L
                )
            }
        }
    }

    private fun setMapSetting() {
        // Turning off zoom buttons and gestures keeps the map as a fixed preview whose camera only
        // showData moves.
        findViewById<MapView>(R.id.mapView).map.let {
            it.uiSettings?.run {
                isZoomControlsEnabled = false
                isZoomGesturesEnabled = false
            }
        }
    }

    private fun observeData() {
        // On success the content view is shown even if data is not a GeekJobDetailResp; in that
        // case nothing is filled in.
        mViewModel.commonResult.observe(this) {
            if (it.isSuccess) {
                showContent()
                (it.data)?.let { data ->
                    if (data is GeekJobDetailResp) {
                        showData(resp = data)
                    }
                }
            } else {
                showHttpError()
            }
        }

        mViewModel.collectResult.observe(this) {
            setCollectedState(it)
        }

        mViewModel.checkInfoResult.observe(this) {
            // An all value of 0 shows the completion dialog; any other value opens the chat with
            // the detail's accid and the current jobId.
            if (it.all == 0) {
                showCompleteInfoDialog()
            } else {
                mViewModel.commonResult.value?.data?.let { bean ->
                    if (bean !is GeekJobDetailResp) return@observe
                    GeekChatActivity.start(
                        this, bean.detail?.accid, jobId = mViewModel.jobId
                    )
                }
            }
        }


    }

    @SuppressLint("SetTextI18n")
    private fun showData(resp: GeekJobDetailResp) {
        resp.detail?.run {
            findViewById<TextView>(R.id.tvPositionName).text = jobName
            findViewById<TextView>(R.id.tvLocation).text = addressStr
            findViewById<TextView>(R.id.tvDistance).text = distance
            findViewById<TextView>(R.id.tvWorkYear).text = experienceDes + "工作经验"
            findViewById<TextView>(R.id.tvDegree).text = eduDes
            findViewById<TextView>(R.id.tvSalary).text = salaryDesc
            findViewById<TextView>(R.id.tvWorkPlace).text = addressDetail

            // Tags are only replaced for a non-empty list, so an empty or null list leaves any
            // earlier tags in the container.
            if (wellLabels?.isNotEmpty() == true) {
                findViewById<TagContainerLayout>(R.id.tagCondition).setTags(wellLabels?.map { it.wellName })
            }
            findViewById<TagContainerLayout>(R.id.tagCondition).visible(wellLabels?.isNotEmpty() == true)

            findViewById<TextView>(R.id.tvSalaryRange).text = "薪资范围：$salaryDetail"

            // Zooms to level 18, then centres on the job; a null coordinate becomes 0.0, so lat
            // null and lng 116.4 centre on LatLng(0.0, 116.4).
            findViewById<MapView>(R.id.mapView).map?.run {
                animateCamera(
                    CameraUpdateFactory.zoomTo(18f)
                )
                animateCamera(
                    CameraUpdateFactory.changeLatLng(
                        LatLng(lat ?: 0.0, lng ?: 0.0)
                    )
                )
            }

            findViewById<ImageView>(R.id.ivHeader).urlRound(
                avatar, 3f
            )
            // Only gender 2 shows the girl icon; every other value, null included, shows the boy
            // icon.
            findViewById<ImageView>(R.id.ivGender).setImageResource(if (gender == 2) R.mipmap.ic_girl else R.mipmap.ic_boy)
            findViewById<TextView>(R.id.tvUserName).text = userName + " · " + doType
            findViewById<TextView>(R.id.tvUserDesc).text = companyShortName.toString()

            findViewById<ExpandTextView>(R.id.tvJobDesc).text = details

            // A null logo is passed as an empty string, so the url extension is never given null.
            findViewById<ImageView>(R.id.ivCompanyLogo).url(
                companyLogo ?: ""
            )
            findViewById<TextView>(R.id.tvCompanyName).text = companyName
            findViewById<TextView>(R.id.tvCompanyDesc).text = companyScaleDes

            // Syncs the toggle and the view model's type with the collected flag from the server
            // response.
            setCollectedState(collected)
        }
    }

    private fun showCompleteInfoDialog() {
        // Both buttons dismiss with dismissAllowingStateLoss, which does not throw if the activity
        // state was already saved; the resume button then opens GeekEditResumeActivity.
        NiceDialog.init().setLayoutId(R.layout.geek_complete_info_dialog)
            .setConvertListener(object : ViewConvertListener() {
                override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {

                    holder.getView<View>(R.id.ivCloseDialog).clickWithTrigger {
                        dialog?.run {
                            dismissAllowingStateLoss()
                        }
                    }
                    holder.getView<View>(R.id.tvPerfectResume).clickWithTrigger {
                        dialog?.run {
                            dismissAllowingStateLoss()
                        }
                        ActivityUtils.startActivity(GeekEditResumeActivity::class.java)
                    }
                }
            })
            .setMargin(25).setDimAmount(0.3f)
            .setGravity(Gravity.CENTER)
            .setOutCancel(true)
            .show(supportFragmentManager)
    }

    /**
     * Sets type to 2 when collected and 1 when not. The tint is then applied before the
     * drawable is set on the view.
     */
    private fun setCollectedState(isCollected: Boolean) {
        mViewModel.type = if (isCollected) 2 else 1
        DrawableCompat.setTint(
            collectDrawable, ContextCompat.getColor(
                MultiProcessSPHelper.context,
                if (isCollected) R.color.color_02B28C else R.color.color_2E2E2E
            )
        )
        // Set again on each call because the tint changes the shared drawable.
        findViewById<ImageView>(R.id.ivShare).setImageDrawable(collectDrawable)
    }

    override fun getLayout(): Int {
        return R.layout.activity_geek_position_detail
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title;
    }

}
