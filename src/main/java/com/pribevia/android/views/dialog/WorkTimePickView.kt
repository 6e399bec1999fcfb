/*
 * Shows the same bottom popup as ScrollPickView, but the second wheel's list depends on the first
 * wheel: index 0 on wheel one loads option3 into wheel two, and any other index loads option2.
 * lastWheelViewPosition keeps the previous first-wheel index, so wheel two is reloaded only when
 * the selection crosses between 0 and a nonzero index. Wheel three is never filled here, so its
 * visibility comes from the layout, yet its index is still passed to the callback on confirm.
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
class WorkTimePickView(
    context: Context,
    var title: String? = "",
    var option1: PickOption? = null,
    var option2: PickOption? = null,
    var option3: PickOption? = null,
    var showLabels: Boolean = false,
    var onPickViewSelect: ((Int, Int, Int) -> Unit)
) : BottomPopupView(context) {


    /**
     * Wheel-one index before the latest selection; its default position until the first selection event.
     */
    private var lastWheelViewPosition: Int = 0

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
            selectCallback()
            dismiss()
        }

        if (showLabels) {
            val tvLabel1: TextView = findViewById(R.id.tvLabel1)
            tvLabel1.visible()
            val tvLabel2: TextView = findViewById(R.id.tvLabel2)
            tvLabel2.visible()
        }

        val wheelView1: WheelView = findViewById(R.id.wheelView1)
        setWheelData(wheelView1, option1)

        //初始化第二时间列表
        if (option1?.defaultPosition == 0) {
            // A null option1 skips this branch, because null is not equal to 0.
            setWheelData(findViewById(R.id.wheelView2), option3)
        } else if (lastWheelViewPosition == 0) {
            //上次选中的是第0项时，才需要切回option2的数据
            setWheelData(findViewById(R.id.wheelView2), option2)
        }
        // Seeds the tracker with the starting index, or 0 for a null option1, so the first
        // selection event compares against where wheel one began.
        lastWheelViewPosition = option1?.defaultPosition ?: 0

        //处理工作时间数据
        findViewById<WheelView>(R.id.wheelView1).setOnItemSelectedListener {
            // For example, moving from 0 to 3 loads option2, moving from 3 to 5 leaves wheel two
            // alone, and moving from 5 to 0 loads option3 again.
            when (it) {
                0 -> setWheelData(findViewById(R.id.wheelView2), option3)
                else -> {
                    //上次选中的是第0项时，才需要切回option2的数据
                    if (lastWheelViewPosition == 0) {
                        setWheelData(findViewById(R.id.wheelView2), option2)
                    }
                }
            }
            // Updated only after the branch, so the check above sees the previous index.
            lastWheelViewPosition = it
        }

    }

    private fun selectCallback() {
        // The third index comes from a wheel that this class never loads.
        onPickViewSelect.invoke(
            findViewById<WheelView>(R.id.wheelView1).currentItem,
            findViewById<WheelView>(R.id.wheelView2).currentItem,
            findViewById<WheelView>(R.id.wheelView3).currentItem
        )
    }

    /**
     * Each reload restyles the wheel and jumps to the option's defaultPosition, which discards
     * where the user had scrolled wheel two.
     */
    private fun setWheelData(wheelView: WheelView, option: PickOption?) {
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
        wheelView.currentItem = option.defaultPosition
    }

    /**
     * Reuses ScrollPickView's layout, so the same view ids are looked up.
     */
    override fun getImplLayoutId(): Int = R.layout.scroll_pick_view
}
