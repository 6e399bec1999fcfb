/*
 * Lets the user pick a place on an AMap map and returns it to the calling activity as a
 * SelectLocation. A device location (cached or fresh from LocationService) centres the map and
 * fills the address list with a 5000 m nearby POI search. Dragging the map reverse-geocodes the
 * new centre and repeats that nearby search. Typed keywords bring input tips, and picking a tip
 * runs a city-limited POI search. Both searches report to onPoiSearched, which fills the address
 * list; choosing a row enables the send button, which puts the chosen PoiItem into the result and
 * finishes.
 */
package com.pribevia.android.module.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Criteria
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.AMapOptions
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.help.Inputtips
import com.amap.api.services.help.InputtipsQuery
import com.amap.api.services.help.Tip
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.pribevia.android.App
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.requestLocationPermission
import com.pribevia.android.common.kotlin.ktx.asBackButton
import com.pribevia.android.common.kotlin.ktx.clickWithTrigger
import com.pribevia.android.common.kotlin.ktx.gone
import com.pribevia.android.common.kotlin.ktx.visible
import com.pribevia.android.module.service.LocationService
import com.pribevia.lbase.util.LList
import com.pribevia.lbase.util.SP
import kotlinx.android.synthetic.main.activity_select_location.*

class SelectLocationActivity : MaskActivity(),
    LocationService.OnLocationCallback,
    Inputtips.InputtipsListener,
    AMap.OnCameraChangeListener,
    GeocodeSearch.OnGeocodeSearchListener,
    PoiSearch.OnPoiSearchListener {

    // Starts the picker for a result under REQUEST_CODE_FOR_LOCATION_V2 with a slide-up
    // transition; the caller gets the SelectLocation back in the
    // "com.pribevia.android.DATA_OBJECT" extra.
    companion object {
        fun intent(activity: Activity) {
            with(activity) {
                startActivityForResult(
                    Intent(this, SelectLocationActivity::class.java),
                    REQUEST_CODE_FOR_LOCATION_V2
                )
                overridePendingTransition(
                    R.anim.enter_up_glide,
                    R.anim.exit_up_glide
                )
            }
        }
    }

    // Pipe-separated POI category names passed as the type argument in positionSearch, so keyword
    // searches only return places in these categories.
    private val poiFilter = "汽车服务|汽车销售|汽车维修|摩托车服务|餐饮服务|购物服务|生活服务|体育休闲服务|医疗保健服务" +
            "|住宿服务|风景名胜|商务住宅|交通管理机构|车辆管理机构|验车场|科教文化服务|金融保险服务|公司企业|道路附属设施|报刊亭|门牌信息|街道级地名|标志性建筑物|室内设施|通行设施"
    val mViewModel by lazy {
        ViewModelProvider(this).get(SelectLocationViewModel::class.java)
    }

    private val geocoderSearch: GeocodeSearch by lazy {
        GeocodeSearch(this)
    }

    private val locationService: LocationService by lazy {
        LocationService(this)
    }

    /*
    * 联想数据
    * */
    private val mTipsAdapter: AddressTipsAdapter by lazy {
        AddressTipsAdapter()
    }

    /*
    * 地址数据
    * */
    private val mAddressAdapter: AddressAdapter by lazy {
        AddressAdapter()
    }
    // Set by any touch on the map and cleared when a list row or a tip is chosen; it decides
    // whether a finished camera move triggers reverse geocoding and which branch
    // onRegeocodeSearched takes.
    private var mTouchedMap = false
    // Camera centre stored just before each reverse-geocode request, so onRegeocodeSearched can
    // read it with !! in the touched branch.
    var target: LatLng? = null
    // PoiItem chosen from the address list; while it is null the send button does nothing.
    private var mSelectedLocation: PoiItem? = null
    override fun getToolbarLayout() = 0

    override fun getLayout() = R.layout.activity_select_location
    override fun initActivity(savedInstanceState: Bundle?) {
        // The map view gets the saved state before anything touches mapView.map.
        mapView.onCreate(savedInstanceState)
        iv_back.asBackButton()
        // Both outcomes build the view; only the granted branch calls showContent here.
        requestLocationPermission(this, granted = {
            showContent()
            initView()
        }, denied = {
            initView()
        })
    }

    private fun initView() {
        initMap()
        initInputTips()
        lvSelectPositions.adapter = mAddressAdapter
        // Replaces whatever is drawn on the map, then acts only if the row has a point, so rows
        // without coordinates can never become the result.
        mAddressAdapter.setOnItemClickListener { _, _, position ->
            mapView.map.clear()
            val item = mAddressAdapter.getItem(position) as PoiItem
            item.latLonPoint?.let {
                // Only an item with a point can be sent.
                mSelectedLocation = item
                // Clears the touch flag so the camera move below is not treated as a user drag and
                // does not start a new reverse geocode.
                mTouchedMap = false
                mapView.map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        LatLng(
                            it.latitude,
                            it.longitude
                        ), 18f
                    )
                )
                mAddressAdapter.selectPosition(position)
                mAddressAdapter.notifyDataSetChanged()
                tv_send.visibility = View.VISIBLE
            }

        }
        tv_send.clickWithTrigger {
            mSelectedLocation?.run {
                val intent = Intent()
                // Numeric codes are parsed, so a cityCode of "010" becomes 10 and a non-numeric
                // code becomes 0.
                intent.putExtra(
                    "com.pribevia.android.DATA_OBJECT",
                    SelectLocation(
                        latLonPoint.latitude,
                        latLonPoint.longitude,
                        snippet,
                        title,
                        provinceName,
                        cityName,
                        cityCode.toLongOrNull() ?: 0,
                        adName,
                        businessArea,
                        adCode.toLongOrNull() ?: 0
                    )
                )
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

    }

    private fun initInputTips() {
        // Swaps the header into search mode: the button hides itself, the edit box and second
        // panel appear, and the keyboard opens.
        ib_search.clickWithTrigger {
            it.gone()
            et_search.visible()
            ll_part1.gone()
            ll_part2.visible()
            KeyboardUtils.showSoftInput(et_search)
        }

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val keyword = s.toString().trim()
                if (keyword.isNotEmpty()) {
                    // Each text change schedules its own query holding the keyword as it stood
                    // then, so typing "ab" quickly queues queries for "a" and "ab", and whichever
                    // answer arrives last fills the tips list.
                    et_search.postDelayed({
                        Inputtips(
                            this@SelectLocationActivity,
                            InputtipsQuery(keyword, SP.get().getString("app.city"))
                        ).run {
                            setInputtipsListener(this@SelectLocationActivity)
                            requestInputtipsAsyn()
                        }
                    }, 500)
                } else {
                    // Clearing the box empties the suggestion list.
                    mTipsAdapter.setNewData(emptyList())
                }
            }

        })
        lvSuggestList.adapter = mTipsAdapter
    }

    private fun initMap() {
        mapView.map.setOnMapTouchListener {
            mTouchedMap = true
        }

        mapView.map.uiSettings?.run {
            isMyLocationButtonEnabled = false
            logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_RIGHT
            isZoomControlsEnabled = false
        }
        mapView.map.isMyLocationEnabled = false
        mapView.map.setOnCameraChangeListener(this)
        geocoderSearch.setOnGeocodeSearchListener(this)
        setLastKnownLocation() // try to get last location first
    }


    fun setLastKnownLocation() {
        // Without fine-location permission no location is looked up, so the map and list stay
        // empty until the user searches or drags.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            try {
                val criteria = Criteria()
                criteria.accuracy = Criteria.ACCURACY_COARSE
                criteria.isAltitudeRequired = false
                criteria.isBearingRequired = false
                criteria.isCostAllowed = false

                var lastKnownLocation =
                    locationService.client.lastKnownLocation
                // With no cached fix a live fix is requested; the answer comes back through
                // onLocationCallback.
                if (lastKnownLocation == null) {
                    initLocationService()
                } else {
                    // A cached fix goes through the same callback as a live one, reported as
                    // success with code 0.
                    onLocationCallback(
                        true,
                        locationService.mapBean2LocationBean(lastKnownLocation),
                        0
                    )
                }
            } catch (e: Exception) {
            }
        }
    }

    private fun initLocationService() {
        locationService.setOnLocationCallback(this)
        locationService.start()
    }

    private fun doSearchAround(latLonPoint: LatLonPoint, keyword: String) {
        // Empty keyword and type, with the city or province name as the area; at most 20 results
        // from the first page.
        val query = PoiSearch.Query("", "", keyword)
        // 设置每页最多返回多少条poiitem
        query.pageSize = 20
        // 设置查第一页
        query.pageNum = 0

        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        // Limits results to a 5000 m circle around the point, with true asking for results sorted
        // by distance.
        poiSearch.setBound(
            PoiSearch.SearchBound(
                latLonPoint,
                5000,
                true
            )
        )// 设置米为单位
        poiSearch.searchPOIAsyn()

    }

    val tag = "SelectLocationActivity"
    private fun positionSearch(address: String, city: String, province: String) {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        val query: PoiSearch.Query

        // Searches the tip or place name in the poiFilter categories; cityLimit keeps results
        // inside the given city.
        query = PoiSearch.Query(address, poiFilter, city)
        // 设置每页最多返回多少条poiitem
        query.pageSize = 20
        // 设置查第一页
        query.pageNum = 0
        query.cityLimit = true //城市限制
        val poiSearch = PoiSearch(this, query)
        poiSearch.setOnPoiSearchListener(this)
        poiSearch.searchPOIAsyn()
        LogUtils.i(tag, "positionSearch address = $address,city = $city")
    }

    /* 定位回调回调 */
    override fun onLocationCallback(
        success: Boolean,
        locationBean: LocationService.LocationBean?,
        code: Int,
    ) {
        showContent()
        if (success && locationBean != null) {
            mapView.map?.let { map ->
                map.animateCamera(CameraUpdateFactory.zoomTo(18f))
                map.animateCamera(
                    CameraUpdateFactory.changeLatLng(
                        LatLng(
                            locationBean.latitude,
                            locationBean.longitude
                        )
                    )
                )
            }
            // Falls back to the province when the fix carries no city name; the chosen name also
            // becomes the area for the nearby search.
            val keyword = if (!TextUtils.isEmpty(locationBean.city)) {
                locationBean.city
            } else {
                locationBean.province
            }
            // The same name is recorded on the application object as the located city.
            App.get().setLocateCity(keyword)
            doSearchAround(
                LatLonPoint(
                    locationBean.latitude,
                    locationBean.longitude
                ), keyword
            )
        }
    }

    override fun onGetInputtips(tipList: MutableList<Tip>?, resultCode: Int) {
        if (resultCode == AMapException.CODE_AMAP_SUCCESS && !tipList.isNullOrEmpty()) {
            mTipsAdapter.setNewData(tipList)
            // The click listener is set again on each successful result and reads the row from the
            // adapter's current data.
            mTipsAdapter.setOnItemClickListener { _, _, position ->
                val item = mTipsAdapter.getItem(position) as Tip
                et_search.visibility = View.GONE
                ib_search.visibility = View.VISIBLE
                ll_part1.visibility = View.VISIBLE
                ll_part2.visibility = View.GONE
                KeyboardUtils.hideSoftInput(et_search)

                // The tip's point centres the map with the touch flag cleared, so this move does
                // not reverse-geocode.
                item.point?.let {
                    mTouchedMap = false
                    mapView.map?.run {
                        animateCamera(
                            CameraUpdateFactory.newLatLngZoom(
                                LatLng(it.latitude, it.longitude), 18f
                            )
                        )
                    }
                }
                // The tip's adcode is passed where positionSearch expects the city, and the
                // province is left empty.
                positionSearch(item.name, item.adcode, "")

            }
        } else {
            // Shown on a failed request or an empty answer; the previous tips stay in the list.
            com.pribevia.lbase.widget.T.ss(this, "没有相关推荐")
        }
    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {
    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
        // Only moves after a touch reach here; the flag stays set until a row or tip is chosen, so
        // later camera moves also reverse-geocode.
        if (mTouchedMap) {
            cameraPosition?.target?.let {
                target = it
                it.let {
                    val lonPoint =
                        LatLonPoint(it.latitude, it.longitude)
                    //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
                    val query = RegeocodeQuery(lonPoint, 300f, GeocodeSearch.AMAP)
                    geocoderSearch.getFromLocationAsyn(query) // to get city so that we can get address
                }
            }
        }
    }

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
    }

    override fun onPoiSearched(poiResult: PoiResult?, rCode: Int) {
        // A failed search changes nothing and shows no message; a successful one replaces the
        // whole list.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            val list = poiResult?.pois
            if (!list.isNullOrEmpty()) {
                mAddressAdapter.setNewData(list)
            } else {
                com.pribevia.lbase.widget.T.ss(this, "对不起，没有搜索到相关数据")
            }
        }
    }

    override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {
    }

    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
        // A failed search (e.g. no network) leaves the list as it is.
        if (rCode != AMapException.CODE_AMAP_SUCCESS) return
        if (mTouchedMap) {
            var keyword: String? = null
            regeocodeResult?.regeocodeAddress?.let {
                // This return leaves onRegeocodeSearched itself, so an address without
                // formatAddress starts no search.
                if (TextUtils.isEmpty(it.formatAddress)) {
                    return
                }
                //按省
                if (!TextUtils.isEmpty(it.province) || !TextUtils.isEmpty(it.city)) {
                    //按市
                    keyword = if (!TextUtils.isEmpty(it.city)) {
                        it.city
                    } else {
                        it.province
                    }
                }
                // Searches 5000 m around the point where the user stopped the map, using the city,
                // or the province when the city is empty (neither: no area, the bound alone).
                doSearchAround(LatLonPoint(target!!.latitude, target!!.longitude), keyword ?: "")
            }
        } else {
            // Reached when a row or tip was chosen while the reverse geocode was in flight,
            // clearing the touch flag.
            regeocodeResult?.regeocodeAddress?.run {
                var name = formatAddress
                // Prefers the first nearby POI's title over the full formatted address, so
                // positionSearch runs on a place name.
                if (!LList.isEmpty(pois) && pois[0] != null) {
                    name = pois[0].title
                }
                positionSearch(name, city, province)
            }
        }
    }

    override fun requestData() {
    }

    override fun requestDone() {
    }

    // The map view is destroyed after the activity, and the location service is stopped so it
    // sends no more callbacks.
    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
        locationService.stop()
    }

}
