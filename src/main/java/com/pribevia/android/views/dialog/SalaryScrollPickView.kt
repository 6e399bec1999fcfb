/*
 * Shows a bottom popup with up to three wheels, used to pick a range and an optional third value.
 * onCreate fills the first wheel from option1 without its last entry and the third from option3.
 * It rebuilds the second wheel from option1 each time the first wheel's selection changes. Confirm
 * passes the three wheels' current indices to onPickViewSelect and then dismisses the popup;
 * cancel only dismisses it.
 */
package com.pribevia.android.views.dialog

import android.content.Context
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.contrarywind.listener.OnItemSelectedListener
import com.contrarywind.view.WheelView
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopupext.adapter.ArrayWheelAdapter
import com.pribevia.android.R
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.visible

class SalaryScrollPickView(
    context: Context,
    var title: String? = "",
    var option1: PickOption? = null,
    var option2: PickOption? = null,
    var option3: PickOption? = null,
    var showLabels: Boolean = true,
    var onPickViewSelect: (Int, Int, Int) -> Unit
) : BottomPopupView(context) {

    /**
     * The first wheel's listener must be set before the initial second-wheel fill so that later
     * selections keep the two wheels in step.
     */
    override fun onCreate() {
        super.onCreate()
        val titleView = findViewById<TextView>(R.id.tvDialogTitle)
        titleView.setText(title)
        findViewById<TextView>(R.id.btnCancel).clickWithTrigger {
            dismiss()
        }
        findViewById<TextView>(R.id.btnConfirm).clickWithTrigger {
            selectCallback()
            dismiss()
        }

        // Labels are only ever made visible here; with showLabels false they keep the visibility
        // set in the layout.
        if (showLabels) {
            findViewById<TextView>(R.id.tvLabel1).visible()
            findViewById<TextView>(R.id.tvLabel2).visible()
        }

        // The first wheel leaves out its last entry: the second offers only entries after it.
        setWheelData(findViewById(R.id.wheelView1), option1?.run { copy(list = list?.dropLast(1)) })

        findViewById<WheelView>(R.id.wheelView1)
            .setOnItemSelectedListener(object : OnItemSelectedListener {
                override fun onItemSelected(index: Int) {
                    setWheelView2(index)
                }
            })

        // Seeds the second wheel from the first wheel's starting selection, because the listener
        // only fires on later changes.
        setWheelView2(option1?.defaultPosition ?: 0)

        // A null or empty option3 hides the third wheel.
        setWheelData(findViewById(R.id.wheelView3), option3)
    }

    // The second wheel offers only the entries after the one picked in the first wheel
    private fun setWheelView2(index: Int) {
        option1?.apply {
            val data = list ?: mutableListOf()
            // An empty list leaves the second wheel as it was. For example, with "1".."12" and
            // index 3, it shows "5".."12".
            if (index < data.size - 1) {
                setWheelData(
                    findViewById(R.id.wheelView2),
                    PickOption(0, data.subList(index + 1, data.size))
                )
            }
        }
    }

    /**
     * The second index counts from the start of the shortened list. For example, with "1".."12", a
     * first index of 3 and a second index of 0 select "4" and "5", which is option1 entry 3 + 1 +
     * 0 = 4.
     */
    private fun selectCallback() {
        onPickViewSelect(findViewById<WheelView>(R.id.wheelView1).currentItem, findViewById<WheelView>(R.id.wheelView2).currentItem, findViewById<WheelView>(R.id.wheelView3).currentItem
        )
    }

    private fun setWheelData(wheelView: WheelView, option: PickOption?) {
        // A missing or empty list hides the wheel instead of showing a blank one.
        if (option == null || option.list.isNullOrEmpty()) {
            wheelView.gone()
            return
        }
        wheelView.visible()
        wheelView.setTextSize(16f)
        wheelView.setTextColorCenter(
            ContextCompat.getColor(context, R.color.color_323232)
        )
        wheelView.setTextColorOut(
            ContextCompat.getColor(context, R.color.color_BDBDBD)
        )
        wheelView.setItemsVisibleCount(7)
        wheelView.setIsOptions(false)
        wheelView.setCyclic(false)
        wheelView.setLineSpacingMultiplier(2.6f)
        wheelView.setAdapter(ArrayWheelAdapter(option.list!!))
        // The starting selection is set after the adapter, so it indexes into the new entries.
        wheelView.setCurrentItem(option.defaultPosition)

    }

    override fun getImplLayoutId(): Int {
        return R.layout.scroll_pick_view
    }

    companion object {
        /**
         * Builds the inclusive range as strings. For example, (1, 12) gives "1".."12"; a start
         * above the end gives an empty list.
         */
        fun getMonthNumberList(startIndex: Int, endIndex: Int) =
            (startIndex..endIndex).toList().mapTo(mutableListOf()) { it.toString() }
    }
}
