/*
 * Lists the app's runtime permissions together with whether each one is granted now, and lets the
 * user open the system settings page for the app. Each PermissionBean gets two texts, a page
 * address, the current grant flag and goAppDetail as its callback, and the list goes to the
 * adapter through setNewData.
 */
package com.pribevia.android.module.common

import android.Manifest
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton

class PermissionActivity : MaskActivity() {

    /**
     * Reused on every load and refilled from scratch each time.
     */
    val permissions = mutableListOf<PermissionBean>()

    /**
     * Attached to the RecyclerView in initActivity, while loadPermissions supplies its rows.
     */
    val mAdapter = PermissionAdapter()

    override fun requestData() {

    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.permission_manage)

        findViewById<RecyclerView>(R.id.recyclerView).apply {
            adapter = mAdapter
        }
    }

    /**
     * Reloading in onStart picks up permission changes made in system settings while this screen
     * was stopped.
     */
    override fun onStart() {
        super.onStart()
        loadPermissions()
    }

    override fun requestDone() {

    }

    /**
     * Opens this app's details page in system settings, where permissions can be changed. Every
     * row uses it as its action.
     */
    private fun goAppDetail() {
        AppUtils.launchAppDetailsSettings()
    }

    private fun loadPermissions() {
        // Clearing first keeps the six rows from being appended again on each onStart.
        permissions.clear()
        permissions.add(
            PermissionBean(
                "访问位置信息",
                "查看详细位置权限信息使用规则",
                "https://h5.app.example/jurisdiction/location.html",
                PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION),
                ::goAppDetail
            )
        )
        permissions.add(
            PermissionBean(
                "使用相机功能",
                "查看详细相机功能使用规则",
                "https://h5.app.example/jurisdiction/camera.html",
                PermissionUtils.isGranted(Manifest.permission.CAMERA),
                ::goAppDetail
            )
        )
        permissions.add(
            PermissionBean(
                "使用麦克风功能",
                "查看详细麦克风权限使用规则",
                "https://h5.app.example/jurisdiction/microphone.html",
                PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO),
                ::goAppDetail
            )
        )
        permissions.add(
            PermissionBean(
                "获取设备权限",
                "查看详细获取设备状态权限使用规则",
                "https://h5.app.example/jurisdiction/equipmentStatus.html",
                PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE),
                ::goAppDetail
            )
        )
        // Only READ_EXTERNAL_STORAGE decides the storage row's granted flag.
        permissions.add(
            PermissionBean(
                "获取文件存储和访问功能",
                "查看详细文件存储和访问权限使用规则",
                "https://h5.app.example/jurisdiction/file.html",
                PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE),
                ::goAppDetail
            )
        )
        permissions.add(
            PermissionBean(
                "使用拨打电话功能",
                "查看详细拨打电话功能使用规则",
                "https://h5.app.example/jurisdiction/call.html",
                PermissionUtils.isGranted(Manifest.permission.CALL_PHONE),
                ::goAppDetail
            )
        )

        // Passes the permissions list itself to the adapter on each reload.
        mAdapter.setNewData(permissions)
    }

    override fun getLayout(): Int {
        return R.layout.activity_permission
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

}
