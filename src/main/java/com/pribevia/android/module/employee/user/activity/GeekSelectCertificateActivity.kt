/*
 * Lets the user type certificate names and collects them as tags. Each name entered through the
 * keyboard's done, send or enter action is trimmed and checked against the view model's selected
 * list. A new name is appended as a Dict, and the whole tag row is then redrawn from that list.
 * The certificate list is requested once on start through the view model. The selections are kept
 * in the view model, not in the activity.
 */
package com.pribevia.android.module.employee.user.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo

import androidx.lifecycle.ViewModelProvider

import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.module.entity.Dict
import com.pribevia.android.module.entity.GeekProject

import kotlinx.android.synthetic.main.activity_geek_select_certificate.*
import kotlinx.android.synthetic.main.layout_back_title.*

class GeekSelectCertificateActivity : MaskActivity() {

    companion object {
        fun intent(activity: Activity, project: GeekProject? = null) {
            var intent = Intent()
            intent.putExtra("com.pribevia.android.DATA_OBJECT", project)
            intent.setClass(activity, GeekSelectCertificateActivity::class.java)
            activity.startActivity(intent)
        }
    }

    val mViewModel: GeekSelectCertificateViewModel by lazy {
        ViewModelProvider(this).get(GeekSelectCertificateViewModel::class.java)
    }

    override fun getLayout(): Int = R.layout.activity_geek_select_certificate

    override fun getToolbarLayout(): Int = R.layout.layout_back_title

    override fun initActivity(savedInstanceState: Bundle?) {
        iv_back.asBackButton()
        mViewModel.certificateList()

        // Returns false in every case, so the key event is not consumed and the editor's default
        // handling still runs.
        etInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                || event != null && KeyEvent.KEYCODE_ENTER == event.keyCode && event.action == KeyEvent.ACTION_DOWN
            ) {
                val name = etInput.text.toString().trim()
                addCertification(name)
                // Clears the field after every attempt, including ignored repeats and blank input.
                etInput.setText("")
            }
            false
        }

    }

    private fun addCertification(name: String) {

        // Names are compared exactly after trimming, so a repeat or an empty name is ignored and
        // the tags are redrawn only when something is added.
        val isAdd = name.isNotEmpty() && mViewModel.selectedList.firstOrNull {
            it.name == name
        } == null

        if (isAdd) {
            // Only the name is set on the new Dict.
            mViewModel.selectedList.add(Dict().apply {
                this.name = name
            })
            showSelectedCertification()
        }
    }

    private fun showSelectedCertification() {
        // Rebuilds the whole tag set from the list on each change, in insertion order, rather than
        // appending a single tag.
        val certificates = mViewModel.selectedList.map {
            it.name
        }
        tagLayout.setTags(certificates)
    }

    override fun requestData() {

    }

    override fun requestDone() {

    }
}
