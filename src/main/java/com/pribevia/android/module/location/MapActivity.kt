/*
 * Screen showing a 2D AMap centred on a coordinate and address passed in through the launch
 * intent, with a single marker at that point. initActivity reads the extras into the MapViewModel,
 * then initMap configures the map, places the marker and moves the camera there at zoom 15. The
 * MapView receives the activity's lifecycle calls. Camera change and geocode listeners are
 * registered, but their callbacks do nothing.
 */
package com.pribevia.android.module.location

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.amap.api.maps2d.AMap
import com.amap.api.maps2d.AMapOptions
import com.amap.api.maps2d.CameraUpdateFactory
import com.amap.api.maps2d.model.BitmapDescriptorFactory
import com.amap.api.maps2d.model.CameraPosition
import com.amap.api.maps2d.model.LatLng
import com.amap.api.maps2d.model.Marker
import com.amap.api.maps2d.model.MarkerOptions
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeResult
import com.pribevia.android.R
import com.pribevia.android.common.activity.MaskActivity
import com.pribevia.android.common.kotlin.ktx.asBackButton
import kotlinx.android.synthetic.main.activity_map.*

class MapActivity : MaskActivity(), AMap.OnCameraChangeListener,
    GeocodeSearch.OnGeocodeSearchListener {
    companion object {
        /**
         * Starts this screen with the coordinate and address stored as extras under the keys
         * "lat", "lng" and "address", which initActivity reads back.
         */
        fun intent(context: Context, lat: Double, lng: Double, address: String?) {
            val intent = Intent()
            intent.putExtra("lat", lat)
            intent.putExtra("lng", lng)
            intent.putExtra("address", address)
            intent.setClass(context, MapActivity::class.java)
            context.startActivity(intent)
        }
    }

    // Assigned in createNavigationMarker during initMap; any access before that throws
    // UninitializedPropertyAccessException.
    lateinit var mMarker: Marker
    val mViewModel by lazy { ViewModelProvider(this)[MapViewModel::class.java] }
    private val geocoderSearch: GeocodeSearch by lazy {
        GeocodeSearch(this)
    }

    override fun getLayout() = R.layout.activity_map

    override fun initActivity(savedInstanceState: Bundle?) {
        // The MapView must get onCreate with the saved state before initMap touches its map.
        mapView.onCreate(savedInstanceState)
        findViewById<ImageView>(R.id.iv_back).asBackButton()
        // A missing extra yields -100.0 for that coordinate, and that value is used as is for the
        // marker and camera.
        val lat = intent.getDoubleExtra("lat", -100.0)
        val lng = intent.getDoubleExtra("lng", -100.0)
        mViewModel.myLatLng = LatLng(lat, lng)
        mViewModel.address = intent.getStringExtra("address")
        initMap()
    }

    // This override and the three after it forward each lifecycle event to the MapView after the
    // activity's own handling.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapView.onSaveInstanceState(outState)
    }

    override fun onPause() {
        super.onPause()
        mapView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapView.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        mapView.onDestroy()
    }

    private fun initMap() {
        mapView.map.uiSettings?.apply {
            isMyLocationButtonEnabled = false
            logoPosition = AMapOptions.LOGO_POSITION_BOTTOM_RIGHT
            isZoomControlsEnabled = false
        }
        createNavigationMarker()
        mapView.map.isMyLocationEnabled = false// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        mapView.map.setOnCameraChangeListener(this)
        geocoderSearch.setOnGeocodeSearchListener(this)
        // Camera position at myLatLng with zoom 15, tilt 0 and bearing 0, so the view is straight
        // down and north up.
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(
            CameraPosition(
                mViewModel.myLatLng
                , 15f
                , 0f,
                0f
            )
        )
        mapView.map.moveCamera(cameraUpdate)
    }

    /**
     * 创建标记点
     * */
    private fun createNavigationMarker() {
        // addMarker draws a marker with the default options. Its position and title are then taken
        // from the view model, and showInfoWindow displays the address as the title.
        mMarker = mapView.map.addMarker(defaultMarkerOptions())
        mMarker.position = mViewModel.myLatLng
        mMarker.title = mViewModel.address
        mMarker.showInfoWindow()
    }

    // Moves the existing marker to the view model's current values instead of adding another one;
    // createNavigationMarker must have run first.
    private fun updateNavigationMarker() {
        mMarker.position = mViewModel.myLatLng
        mMarker.title = mViewModel.address
        mMarker.showInfoWindow()
    }

    private fun defaultMarkerOptions(): MarkerOptions {
        val options = MarkerOptions()
        // An anchor of 0.5, 0.5 places the icon's centre, not its bottom edge, on the coordinate.
        options.anchor(0.5f, 0.5f)
        options.icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_location_btn))
        return options
    }

    override fun requestData() {

    }

    override fun onCameraChange(cameraPosition: CameraPosition?) {

    }

    override fun onCameraChangeFinish(cameraPosition: CameraPosition?) {
    }

    override fun requestDone() {
    }

    override fun getToolbarLayout() = R.layout.layout_back_title

    override fun onGeocodeSearched(geocodeResult: GeocodeResult?, rCode: Int) {
    }

    override fun onRegeocodeSearched(regeocodeResult: RegeocodeResult?, rCode: Int) {
    }
}
