/*
 * Shows a bottom popup with a title, cancel and confirm buttons, and up to three wheel pickers
 * filled from optional PickOption values. onCreate binds the views of the scroll_pick_view layout,
 * and setWheelData either hides a wheel or styles it and loads its list and starting index. On
 * confirm, the current index of all three wheels, hidden ones included, is passed to
 * onPickViewSelect, and then the popup closes.
 */
package com.pribevia.android.views.dialog

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.contrarywind.view.WheelView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopupext.adapter.ArrayWheelAdapter
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.visible

/**
 * Description: 滚动选择器
 *
 * @param showLabels 是否显示文字
 */
class ScrollPickView(
    context: Context,
    var title: String? = "",
    var option1: PickOption? = null,
    var option2: PickOption? = null,
    var option3: PickOption? = null,
    var showLabels: Boolean = false,
    var onPickViewSelect: ((Int, Int, Int) -> Unit)
) : BottomPopupView(context) {


    override fun onCreate() {
        super.onCreate()

        val tvDialogTitle: TextView = findViewById(R.id.tvDialogTitle)
        tvDialogTitle.text = title

        val btnCancel: TextView = findViewById(R.id.btnCancel)
        btnCancel.clickWithTrigger {
            dismiss()
        }

        val btnConfirm: TextView = findViewById(R.id.btnConfirm)
        btnConfirm.clickWithTrigger {
            // The callback reads the wheels' indexes, so it is invoked first and the popup is
            // dismissed after.
            selectCallback()
            dismiss()
        }

        // Labels are only ever made visible here; with showLabels false they keep the visibility
        // the layout gives them.
        if (showLabels) {
            val tvLabel1: TextView = findViewById(R.id.tvLabel1)
            tvLabel1.visible()
            val tvLabel2: TextView = findViewById(R.id.tvLabel2)
            tvLabel2.visible()
        }

        val wheelView1: WheelView = findViewById(R.id.wheelView1)
        setWheelData(wheelView1, option1)

        val wheelView2: WheelView = findViewById(R.id.wheelView2)
        setWheelData(wheelView2, option2)

        val wheelView3: WheelView = findViewById(R.id.wheelView3)
        setWheelData(wheelView3, option3)
    }

    private fun selectCallback() {
        // Each argument is a position in that wheel's list, e.g. picking the third entry of
        // option1 gives 2 as the first argument.
        onPickViewSelect.invoke(
            findViewById<WheelView>(R.id.wheelView1).currentItem,
            findViewById<WheelView>(R.id.wheelView2).currentItem,
            findViewById<WheelView>(R.id.wheelView3).currentItem
        )
    }

    private fun setWheelData(wheelView: WheelView, option: PickOption?) {
        // A null option or a null or empty list hides the wheel and returns, so the `!!` below is
        // only reached with a non-empty list.
        if (option == null || option.list.isNullOrEmpty()) {
            wheelView.gone()
            return
        }
        wheelView.visible()
        wheelView.setTextSize(16f)
        wheelView.setTextColorCenter(ContextCompat.getColor(context, R.color.color_323232))
        wheelView.setTextColorOut(ContextCompat.getColor(context, R.color.color_BDBDBD))
        wheelView.setItemsVisibleCount(7)
        wheelView.setIsOptions(false)
        wheelView.setCyclic(false) // 设置是否循环滚动
        wheelView.setLineSpacingMultiplier(2.6F) // 设置条目间的距离
        wheelView.adapter = ArrayWheelAdapter(option.list!!)
        // The default index is set after the adapter so that it refers to the list just loaded.
        wheelView.currentItem = option.defaultPosition
    }

    override fun getImplLayoutId(): Int = R.layout.scroll_pick_view
}
