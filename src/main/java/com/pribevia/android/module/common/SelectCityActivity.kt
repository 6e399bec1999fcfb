/*
 * Shows a three-column sectioned list of cities and returns the city the user picks to the caller
 * as an activity result. initActivity attaches the adapter and observes the view model's cityList,
 * so each emitted list replaces the adapter data. It then loads the cities and asks for location
 * permission. When a location fix arrives after the list has loaded, the matching city is placed
 * under an extra head at the top. The view model records that shift, so the side letter index
 * scrolls two rows further down.
 */
package com.pribevia.android.module.common

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.requestLocationPermission
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.scrollToTop
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.module.service.LocationService
import com.pribevia.android.module.utils.PermissionUtil
import com.pribevia.android.views.recyclerview.GridSectionAverageGapItemDecoration

class SelectCityActivity : MaskActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_select_city
    }

    override fun getToolbarLayout(): Int {
        return R.layout.layout_back_title
    }

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        findViewById<TextView>(R.id.tv_title).setText(R.string.select_city)
        findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.mRecyclerView).addItemDecoration(
            GridSectionAverageGapItemDecoration(
                10f,
                10f,
                30f,
                20f
            )
        )
        // The lazily built adapter starts empty; data reaches it only through the cityList
        // observer below.
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter

        mViewModel.cityList.observe(this, object : Observer<List<CityBean>> {
            override fun onChanged(list: List<CityBean>?) {
                adapter.setNewData(list)
            }
        })
        initIndex()
        // This runs after the observer is registered, so the loaded list reaches the adapter; the
        // location callback also depends on this request, since it does nothing while originList
        // is empty.
        mViewModel.getCityList()
        // Location can be started from several places here: the first lambda starts it only when
        // PermissionUtil reports location allowed, the second starts it directly, and the check
        // below starts it again when fine location is already granted or requests it otherwise.
        requestLocationPermission(
            this, {
                if (PermissionUtil.allowedLocationPermission(this)) {
                    initLocationService()
                }
            }, {
                initLocationService()
            })
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            initLocationService()
        } else {
            requestLocationPermission()
        }

    }

    /**
     * Requests the location permission group and starts location only when every requested
     * permission is granted; any denial just leaves the list without a current-city section.
     */
    private fun requestLocationPermission() {
        PermissionUtils
            .permission("LOCATION")
            .callback(object : PermissionUtils.SingleCallback {
                override fun callback(
                    isAllGranted: Boolean,
                    granted: MutableList<String>,
                    deniedForever: MutableList<String>,
                    denied: MutableList<String>
                ) {
                    if (isAllGranted) {
                        initLocationService()
                    }
                }

            })
            .request()
    }

    /**
     * Created on first use, so no LocationService exists until permission handling reaches
     * initLocationService.
     */
    private val locationService: LocationService by lazy {
        LocationService(this)
    }

    /**
     * The fix handler is installed before start(), so the first result is already handled.
     */
    private fun initLocationService() {
        locationService.setOnLocationCallback(object : LocationService.OnLocationCallback {
            override fun onLocationCallback(
                isSuccess: Boolean,
                locationData: LocationService.LocationBean?,
                code: Int
            ) {
                // 根据定位来信息自动填充城市
                if (locationData != null && !mViewModel.originList.isEmpty()) {
                    // The first city whose areaName exactly equals the reported city wins; with no
                    // match the list is left as it is.
                    for (cityBean in mViewModel.originList) {
                        if (cityBean.areaName == locationData.city) {
                            val temp = mutableListOf<CityBean>()
                            temp.add(CityBean(areaName = "当前城市", isHead = true))
                            temp.add(cityBean)

                            // The full originList follows, so the matched city appears twice:
                            // under the current-city head at index 1 and again in its letter
                            // section, with every original index moved down by 2.
                            temp.addAll(mViewModel.originList)
                            mViewModel.cityList.value = temp
                            // initIndex reads this flag to add that offset of 2 to the stored
                            // letter positions.
                            mViewModel.hasLocationSuccess = true
                            return
                        }
                    }
                }
            }
        })
        locationService.start()
    }

    /**
     * Obtained through ViewModelProvider, so cityList, originList and the index map survive
     * configuration changes along with the view model.
     */
    val mViewModel: SelectCityViewModel by lazy {
        ViewModelProvider(this).get(SelectCityViewModel::class.java)
    }

    /**
     * Tapping a city sets RESULT_OK with the CityBean under the extra key
     * com.pribevia.android.DATA_OBJECT and closes the screen; leaving any other way gives the
     * caller no RESULT_OK.
     */
    val adapter: SelectCityAdapter by lazy {
        SelectCityAdapter(emptyList()) {
            setResult(Activity.RESULT_OK, Intent().apply {
                putExtra("com.pribevia.android.DATA_OBJECT", it)
            })
            finish()
        }
    }


    override fun requestData() {

    }

    override fun requestDone() {

    }

    companion object {
        /**
         * Starts this screen for a result; the caller's onActivityResult receives the given
         * requestCode together with the chosen city.
         */
        fun intent(activity: Activity, requestCode: Int) {
            activity.startActivityForResult(
                Intent().setClass(activity, SelectCityActivity::class.java),
                requestCode
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initIndex() {
        // Every touch event, moves included, maps the finger's y offset inside the letter strip to
        // a letter, scrolls to that letter's section and shows the letter in the centre bubble.
        findViewById<LinearLayout>(R.id.llIndex).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // 根据触摸点高度与单个字母的高度计算当前字母的位置
                val textView = findViewById<TextView>(R.id.tvA)
                val height = textView.measuredHeight
                // Every letter row is taken to have tvA's height. Example: with a height of 40, a
                // y of 85 gives 2.125, which truncates to 2, the letter C; a y of -10 gives -0.25,
                // which truncates toward zero to 0, the letter A.
                val position = (event.y / height).toInt()
                // 对点击的字母进行边界判断
                if (position >= 0 && mViewModel.wordList.size > position) {
                    val word = mViewModel.wordList[position]
                    if (mViewModel.indexWordPosition.containsKey(word)) {
                        val position = mViewModel.indexWordPosition.get(word)?:-1
                        // A missing index (-1) or an index of 0 skips scrolling, while the bubble
                        // below still shows the letter.
                        if (position > 0) {
                            // Example: C stored at 12 becomes row 14 after a location fix,
                            // matching the two rows inserted ahead of originList.
                            val rowPosition = if(mViewModel.hasLocationSuccess) {
                                position +2
                            } else {
                                position
                            }
                            LogUtils.i("word = $word,position = $rowPosition")
                            // Adapter header views sit before the data rows, so their count is
                            // added to reach the same item.
                            if (adapter.getHeaderLayoutCount() > 0) {
                                findViewById<RecyclerView>(R.id.mRecyclerView).scrollToTop(rowPosition + adapter.getHeaderLayoutCount(), 0)
                            } else {
                                findViewById<RecyclerView>(R.id.mRecyclerView).scrollToTop(rowPosition, 0)
                            }
                        }
                    }
                    findViewById<SuperTextView>(R.id.tvCurrentWord).visible()
                    findViewById<SuperTextView>(R.id.tvCurrentWord).setText(word)
                }
                if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) { // 当手指抬起的时候，正中间的字母也隐藏
                    findViewById<SuperTextView>(R.id.tvCurrentWord).gone()
                }
                // Consuming the event keeps MOVE and UP events coming to this listener for the
                // rest of the gesture.
                return true
            }

        })
    }
}
