/*
 * Fragment base that keeps the first view it inflates and sends loading-dialog requests to the
 * host activity, but only when that host is a MaskActivity.
 */
package com.pribevia.android.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.droid.base.fragment.BaseFragment
import com.pribevia.android.common.activity.MaskActivity

abstract class QBaseFragment : BaseFragment() {
    var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Caching the view means later onCreateView calls return the same view instead of
        // inflating again; if super returns null, rootView stays null and the next call tries
        // again.
        if (rootView == null) {
            rootView = super.onCreateView(inflater, container, savedInstanceState)
        }
        return rootView
    }

    open fun showLoadingDialog(msg: String?) {
        val activity = activity
        if (activity is MaskActivity) {
            activity.showLoadingDialog(msg)
        }
    }

    open fun dismissLoadingDialog() {
        val activity = activity
        if (activity is MaskActivity) {
            activity.dismissLoadingDialog()
        }
    }
}
