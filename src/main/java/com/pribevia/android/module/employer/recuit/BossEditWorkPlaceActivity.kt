/*
 * Lets an employer review a work place, type a house number, and hand the result back to the
 * caller. A caller starts the screen with intent(), which puts the location into extras and waits
 * for request code 703. initActivity copies those extras into the mutable fields, and every later
 * step reads and writes those fields. Tapping the place row opens SelectLocationActivity, and its
 * result replaces the location fields but keeps the house number. The next button checks the
 * fields, and confirm() returns them under the same keys with RESULT_OK.
 */
package com.pribevia.android.module.employer.recuit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.ToastUtils
import com.coorchice.library.SuperTextView
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.buildString
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.module.location.SelectLocation
import com.pribevia.android.module.location.SelectLocationActivity
import com.pribevia.android.module.location.REQUEST_CODE_FOR_LOCATION_V2

/**
 * These extra keys are shared by intent(), initActivity and confirm(), so the caller reads the
 * result under the same names it sent.
 */
const val LAT = "lat"

const val LNG = "lng"

const val ADDRESS = "address"

const val SNIPPET = "snippet"

const val AD_NAME = "ad_name"

const val CITY_NAME = "city_name"

const val CITY_CODE = "city_code"

const val AD_CODE = "ad_cide"

const val PROVINCE_NAME = "province_name"

const val BUSINESS_AREA = "business_area"

const val HOUSE_NUMBER = "house_number"

const val BOSS_EDIT_WORK_PLACE_REQUEST_CODE = 703

class BossEditWorkPlaceActivity : MaskActivity() {

    companion object {
        /**
         * Starts the screen for a result instead of returning an Intent. cityCode and adCode go in
         * as longs, and initActivity reads them back with a default of 0.
         */
        fun intent(
            activity: Activity,
            lat: Double? = 0.0,
            lng: Double? = 0.0,
            address: String?,
            snippet: String?,
            adName: String?,
            cityName: String?,
            cityCode: Long,
            adCode: Long,
            province: String?,
            businessArea: String?,
            houseNumber: String?
        ) {
            val intent = Intent().apply {
                putExtra(LAT, lat)
                putExtra(LNG, lng)
                putExtra(ADDRESS, address)
                putExtra(SNIPPET, snippet)
                putExtra(AD_NAME, adName)
                putExtra(CITY_NAME, cityName)
                putExtra(CITY_CODE, cityCode)
                putExtra(AD_CODE, adCode)
                putExtra(PROVINCE_NAME, province)
                putExtra(BUSINESS_AREA, businessArea)
                putExtra(HOUSE_NUMBER, houseNumber)
            }
            intent.setClass(activity, BossEditWorkPlaceActivity::class.java)
            activity.startActivityForResult(intent, BOSS_EDIT_WORK_PLACE_REQUEST_CODE)
        }
    }


    /**
     * These fields are the working copy of the location: initActivity seeds them, onActivityResult
     * overwrites all but houseNumber, and confirm() sends them back.
     */
    var lat: Double? = 0.0
    var lng: Double? = 0.0
    var address: String? = ""
    var snippet: String? = ""
    var adName: String? = ""
    var cityName: String? = ""
    var cityCode: Long = 0
    var adCode: Long = 0
    var province: String? = ""
    var businessArea: String? = ""
    var houseNumber: String? = ""
    /**
     * Limit for the trimmed house number, used by both the next button check and the counter
     * colour.
     */
    var maxCount = 20

    override fun initActivity(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        lat = intent.getDoubleExtra(LAT, 0.0)
        lng = intent.getDoubleExtra(LNG, 0.0)
        // A missing address, snippet or house number becomes an empty string, while the other
        // names may stay null.
        address = intent.getStringExtra(ADDRESS) ?: ""
        snippet = intent.getStringExtra(SNIPPET) ?: ""
        adName = intent.getStringExtra(AD_NAME)
        cityName = intent.getStringExtra(CITY_NAME)
        cityCode = intent.getLongExtra(CITY_CODE, 0)
        adCode = intent.getLongExtra(AD_CODE, 0)
        province = intent.getStringExtra(PROVINCE_NAME)
        businessArea = intent.getStringExtra(BUSINESS_AREA)
        houseNumber = intent.getStringExtra(HOUSE_NUMBER) ?: ""
        // showWorkPlace fills the house number field before the watcher below is attached, so this
        // call does not draw the counter.
        showWorkPlace()
        findViewById<ConstraintLayout>(R.id.clWorkPlace).clickWithTrigger {
            SelectLocationActivity.intent(this)
        }
        findViewById<SuperTextView>(R.id.btNext).clickWithTrigger {
            if (address.isNullOrEmpty()) {
                ToastUtils.showShort("请选择工作地点")
                return@clickWithTrigger
            }
            // The length is that of the trimmed text stored by the watcher, so 21 characters are
            // refused and 20 pass.
            if ((houseNumber?.length ?: 0) > maxCount) {
                ToastUtils.showShort("门牌号最多20个字~")
                return@clickWithTrigger
            }
            confirm()
        }
        findViewById<EditText>(R.id.etInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Stores the trimmed text, so leading and trailing spaces are neither counted nor
                // returned.
                houseNumber = s.toString().trim()
                calculateInputCount()
            }
        })
        // Setting the text again, now that the watcher exists, fires afterTextChanged and draws
        // the first counter, e.g. 0/20 for an empty house number.
        findViewById<EditText>(R.id.etInput).setText(houseNumber)
    }

    private fun confirm() {
        val intent = Intent()
        intent.putExtra(LAT, lat)
        intent.putExtra(LNG, lng)
        intent.putExtra(ADDRESS, address)
        intent.putExtra(SNIPPET, snippet)
        intent.putExtra(AD_NAME, adName)
        intent.putExtra(CITY_CODE, cityCode)
        intent.putExtra(AD_CODE, adCode)
        intent.putExtra(CITY_NAME, cityName)
        intent.putExtra(PROVINCE_NAME, province)
        intent.putExtra(BUSINESS_AREA, businessArea)
        intent.putExtra(HOUSE_NUMBER, houseNumber)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Redraws the counter as count/maxCount. SpanUtils colours only the count segment:
     * color_FE565B above the limit, e.g. 23/20, and color_06C15F at or below it, e.g. 12/20.
     */
    private fun calculateInputCount() {
        val count = if (houseNumber != null) houseNumber!!.length else 0
        if (count > maxCount) {
            SpanUtils.with(findViewById(R.id.tvInputCounter))
                .append(count.toString())
                .setForegroundColor(ColorUtils.getColor(R.color.color_FE565B))
                .append("/$maxCount")
                .create()
        } else {
            SpanUtils.with(findViewById(R.id.tvInputCounter))
                .append(count.toString())
                .setForegroundColor(ColorUtils.getColor(R.color.color_06C15F))
                .append("/$maxCount")
                .create()
        }
    }


    /**
     * Shows the address as the title and a detail line built from province, cityName, adName and
     * snippet in that order. The setText here also fires the watcher, so the counter is redrawn
     * after a new location.
     */
    private fun showWorkPlace() {
        findViewById<TextView>(R.id.tvWorkPlace).text = address
        findViewById<TextView>(R.id.tvWorkPlaceDetail).text =
            mutableListOf(province, cityName, adName, snippet).buildString()
        findViewById<EditText>(R.id.etInput).setText(houseNumber)
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the location picker is handled; any other result leaves
        // the fields unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_FOR_LOCATION_V2) {
            val location = data?.getSerializableExtra("com.pribevia.android.DATA_OBJECT")
            LogUtils.i("选择的地理位置", location)
            // If the extra is missing or is not a SelectLocation, nothing changes. The typed house
            // number is kept in either case.
            if (location is SelectLocation) {
                lat = location.lat
                lng = location.lng
                address = location.title
                snippet = location.snippet
                adName = location.adName
                cityName = location.cityName
                cityCode = location.cityCode
                adCode = location.adCode
                province = location.province
                businessArea = location.businessArea
                showWorkPlace()
            }
        }
    }

    override fun getLayout(): Int = R.layout.activity_edit_work_place

    override fun getToolbarLayout(): Int = R.layout.layout_back_title

    override fun requestData() {
    }

    override fun requestDone() {

    }
}
