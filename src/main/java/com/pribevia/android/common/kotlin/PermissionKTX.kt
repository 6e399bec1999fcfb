/*
 * Runs successCallback once location access is available, and shows a disclosure dialog first when
 * fine location is not yet granted. The system permission request through PermissionUtils is made
 * only after the user taps the confirm button. Cancelling the dialog, or any denial in that
 * request, calls failCallback instead.
 */
package com.pribevia.android.common.kotlin

import android.Manifest
import android.content.Context
import com.blankj.utilcode.util.PermissionUtils
import com.lxj.xpopup.XPopup
import com.pribevia.android.R

/**
 * 获取定位权限
 */
fun Context.requestLocationPermission(failCallback: () -> Unit, successCallback: () -> Unit) {
    // Only fine location is checked here. If it is granted, no dialog appears and success is
    // reported at once.
    if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
        successCallback()
    } else {
        // Touch-outside dismiss, keyboard shift and drag are turned off, so tapping outside cannot
        // close the dialog without a choice.
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .asConfirm(
                "位置权限信息使用规则", "1、我们访问您的位置信息，为了向您(求职者)展示您附近的职位信息;根据您(招聘者)的位置信息，初步核实您所招聘并发布的工作地点的真实性，以保障所有求职用户的安全。但我们仅会收集您当时所处位置信息，不会追踪您的行踪轨迹。如果您取消授权，仍可使用其他与求职相关的主要业务功能。\n" +
                        "2、我们已采取符合业界标准、合理可行的安全防护措施保护您的信息，防止个人信息遭到未经授权访问、公开披露、使用、修改、损坏或丢失。例如，在您的浏览器与服务器之间交换数据时受SSL协议加密保护；对使用示例求职网站的用户提供 HTTPS协议安全浏览模式；我们会使用加密技术以保障个人信息安全；我们会使用受信赖的技术手段，防止个人信息遭到恶意攻击；我们会对个人信息分级分类管理，建立访问控制机制，确保仅有同级授权人员才可访问相关个人信息；对个人信息在生命周期内的展现、提取、传输、使用、存储和销毁设置不同的操作安全准则。以及定期给员工举办个人信息安全保护相关培训课程，使员工认识到保护个人信息的重要性。\n" +
                        "3、您可以通过“我的-设置-隐私设置-权限管理”逐项查看您上述个人信息的访问权限开启状态，并口以决定开启或关闭这些权限(我们会指引您在您的设备系统中完成设置)。开启这些权限即代表您授权我们可以收集和使用这些个人信息来实现上述的功能，关闭这些权限即代表您取消了这些授权，则我们将不再继续收集和使用您的这些个人信息，也无法为您提供上述与这些授权所对应的功能。您关闭权限的决定不会影响此前基于您的授权所进行的个人信息的处理。\n" +
                        "4、您可以查看《隐私政策》以获得更详细的隐私政策信息。\n",
                "取消", "同意",
                {
                    // This requests the whole LOCATION group from PermissionUtils, which is
                    // broader than the single permission checked above.
                    PermissionUtils.permission("LOCATION")
                        .callback { allGranted, granted, deniedForever, denied ->
                            if (allGranted) {
                                // Success needs every permission in the group, so a partial grant
                                // falls through to failCallback.
                                successCallback()
                            } else {
                                failCallback()
                            }
                        }
                        .request()
                },
                { failCallback() },
                false,
                R.layout.dialog_confirm_layout
            ).show()
    }
}
