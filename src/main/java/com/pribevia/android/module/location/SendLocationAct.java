/*
 * Lets the user pick a place on an AMap map and returns it to the calling activity. Once location
 * permission is granted, LocationService centres the map on the device and doSearchAround lists
 * nearby POIs. Dragging the map reverse-geocodes the new centre for its city and searches again,
 * and choosing a typed-search tip moves the camera there with the tip's name as keyword. Tapping a
 * POI selects it, and the send button returns its coordinates and texts through setResult;
 * mTouchedMap decides which camera moves trigger a new search.
 */
package com.pribevia.android.module.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pribevia.android.R;
import com.pribevia.android.common.activity.MaskActivity;
import com.pribevia.android.module.location.adapter.PoiSendAdapter;
import com.pribevia.android.module.location.adapter.SearchSugestAdapter;
import com.pribevia.android.module.service.LocationService;
import com.pribevia.android.module.utils.PermissionUtil;
import com.pribevia.lbase.util.SP;
import com.pribevia.lbase.widget.T;
import com.pribevia.lib.tlog.TLog;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

/**
 * 发送定位消息
 */
@Deprecated
public class SendLocationAct extends MaskActivity implements View.OnClickListener,
        LocationService.OnLocationCallback, Inputtips.InputtipsListener, AMap.OnCameraChangeListener,
        AdapterView.OnItemClickListener, PoiSearch.OnPoiSearchListener {
    public static final String TAG = SendLocationAct.class.getSimpleName();

    /**
     * Passed to startActivityForResult in intent(), so the reply carrying the lat, lng and address
     * extras comes back under this code.
     */
    public static final int REQUEST_CODE_FOR_LOCATION = 102;
    /**
     * Code for the runtime location-permission request; onRequestPermissionsResult hands every
     * result to PermissionUtil with listener.
     */
    public static final int REQUEST_CODE_PERMISSION_LOCATION = 702;

    /**
     * Latest trimmed search text; the delayed tip request reads this field when it runs, not when
     * it was posted.
     */
    String content;
    Inputtips inputTips;
    public InputMethodManager imm;
    /**
     * poi搜索
     */
    PoiSendAdapter poiAdapter;
    /**
     * 地图上的大头针
     */
    ImageView mSelectImg;
    /**
     * 查找
     */
    private PoiSearch mPoiSearch;
    /**
     * Most recent around-search query; onPoiSearched drops any result whose query is not equal to
     * it.
     */
    private PoiSearch.Query mAroundQuery;
    /**
     * 选择的建筑物
     */
    public PoiItem selectPoi;
    /**
     * 整个地图
     */
    private AMap mMap;
    /**
     * Created on first use in initLocationService and reused afterwards; stopped in onDestroy.
     */
    private LocationService locationService;
    /**
     * Shared by all reverse-geocode requests; onCameraChangeFinish installs a new listener before
     * each one, capturing that camera target.
     */
    private GeocodeSearch geocoderSearch;
    /**
     * 输入提示
     */
    SearchSugestAdapter searchSugestAdapter;

    private EditText et_search;
    private TextView ib_search;
    private TextView tv_send;
    private LinearLayout ll_part1, ll_part2;
    MapView mMapView;
    ListView lv_suggest, lv_poi;

    /**
     * Set together with selectPoi on a POI tap; the send button reads only selectPoi.
     */
    PoiItem mSelectPoi;


    /**
     * On success, location updates start. On denial only a toast is shown, leaving no location and
     * no POI list until the map is dragged.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            initLocationService();
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            T.ss("您没有开启" + PermissionUtil.getPermissionCNStr(Manifest.permission.ACCESS_FINE_LOCATION) + "，请到设置中打开");
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run first, since it assigns mMapView and mMap, which the following lines use.
        initview();
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forwards the saved state to the MapView, which also needs onDestroy forwarded.
        mMapView.onCreate(savedInstanceState);

        //listen touch
        mMap.setOnMapTouchListener((event) -> mTouchedMap = true);

        // Without fine-location permission, location starts only once the dialog result reaches
        // listener.
        if (!PermissionUtil.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionUtil.requestPermissionSysDialog(this, REQUEST_CODE_PERMISSION_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            initLocationService();
            TLog.content(TAG, "initLocationService()");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtil.setPermissionResultListener(this, requestCode, permissions, grantResults, listener);
    }

    /**
     * Finds views and wires listeners. The POI list gets the itemClickListener field, which is
     * already set because field initializers run before onCreate.
     */
    private void initview() {
        ll_part1 = findViewById(R.id.ll_part1);
        ll_part2 = findViewById(R.id.ll_part2);
        lv_suggest = findViewById(R.id.lv_suggest);
        et_search = findViewById(R.id.et_search);
        ib_search = findViewById(R.id.ib_search);
        tv_send = findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        ib_search.setOnClickListener(this);
        mMapView = findViewById(R.id.chooseplace_bmapView);
        mMap = mMapView.getMap();
        mMap.setOnCameraChangeListener(this);
        lv_poi = findViewById(R.id.lv_poi);
        lv_poi.setOnItemClickListener(itemClickListener);

        mSelectImg = new ImageView(this);

        geocoderSearch = new GeocodeSearch(this);

    }


    /**
     * Creates and registers the service on the first call only, then starts it; fixes arrive in
     * onLocationCallback.
     */
    private void initLocationService() {
        if (locationService == null) {
            locationService = new LocationService(this);
            locationService.setOnLocationCallback(this);
        }
        locationService.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (locationService != null) {
            locationService.stop();
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.act_chooseplace_send;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    @OnClick(R.id.btn_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_send:
                // Nothing happens until a POI is tapped, since only the list's click handler sets
                // selectPoi.
                if (selectPoi != null) {
                    Intent intent = new Intent();
                    intent.putExtra("lat", selectPoi.getLatLonPoint().getLatitude());
                    intent.putExtra("lng", selectPoi.getLatLonPoint().getLongitude());
                    intent.putExtra("address", selectPoi.getSnippet());
                    // Key names differ from the getters: address carries the snippet, snippet
                    // carries the title and ad_name carries getDirection().
                    intent.putExtra("snippet", selectPoi.getTitle());
                    intent.putExtra("province_name", selectPoi.getProvinceName());
                    intent.putExtra("ad_name", selectPoi.getDirection());
                    // A POI with an empty snippet gets a toast and the screen stays open, so the
                    // intent built above is dropped.
                    if (selectPoi != null && TextUtils.isEmpty(selectPoi.getSnippet())) {
                        T.ss("地址为空，请重新选择");
                        return;
                    }
                    TLog.info(TAG, "lat" + selectPoi.getLatLonPoint().getLatitude() + "lng"
                            + selectPoi.getLatLonPoint().getLongitude() + "addr"
                            + selectPoi.getSnippet());
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.ib_search:
                et_search.setVisibility(View.VISIBLE);
                et_search.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Text that is empty after trimming sends no request. Otherwise a tip
                        // query runs 600 ms later, scoped to the city stored under app.city in SP.
                        content = et_search.getText().toString().trim();
                        if (!TextUtils.isEmpty(content)) {
                            // Each change posts its own delayed request, and run() reads the
                            // content field, so typing abc quickly sends three requests, all for
                            // abc.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inputTips = new Inputtips(SendLocationAct.this,
                                            new InputtipsQuery(content, SP.get().getString("app.city")));
                                    inputTips.setInputtipsListener(SendLocationAct.this);
                                    inputTips.requestInputtipsAsyn();
                                }
                            }, 600);
                        }

                    }
                });
                ib_search.setVisibility(View.GONE);
                ll_part1.setVisibility(View.GONE);
                ll_part2.setVisibility(View.VISIBLE);
                imm.showSoftInput(et_search, 0);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns RESULT_OK with no intent, unlike the back button, which sets no
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        return false;
    }

    /**
     * Set true by any map touch or chosen tip and false by a POI tap. It decides whether a
     * finished camera move reverse-geocodes and reloads the list, so tapping a POI can centre the
     * map without replacing the list being picked from.
     */
    public boolean mTouchedMap = false;

    /**
     * 地图的状态发生变化的时候回调，在拖动和缩放结束后响应
     * 注册监听
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        TLog.content(TAG, "onCameraChangeFinish()");
        LatLng target = cameraPosition.target;
        // While the flag is false, as on the first location centring or after a POI tap, a camera
        // stop does no search.
        if (mTouchedMap) {
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                    if (result != null) {
                        RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                        // A result with no formatted address runs no search and leaves the old
                        // list in place.
                        if (regeocodeAddress != null && !TextUtils.isEmpty(regeocodeAddress.getFormatAddress())) {
                            String cityName = null;
                            // City wins over province, so an empty city with province X gives X.
                            // If both are empty, cityName stays null and the search runs without a
                            // city.
                            if (!TextUtils.isEmpty(regeocodeAddress.getProvince()) || !TextUtils.isEmpty(regeocodeAddress.getCity())) {
                                if (!TextUtils.isEmpty(regeocodeAddress.getCity())) {
                                    cityName = regeocodeAddress.getCity();
                                } else {
                                    cityName = regeocodeAddress.getProvince();
                                }
                            }
                            LatLonPoint latLonPoint = new LatLonPoint(target.latitude, target.longitude);
                            doSearchAround(latLonPoint, cityName);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

                }

            });
            LatLonPoint centerPoint = new LatLonPoint(target.latitude, target.longitude);
            // Reverse-geocodes the camera centre with 200 as the radius and AMap coordinates; the
            // reply goes to the listener set just above.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(centerPoint, 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onLocationCallback(boolean success, LocationService.LocationBean locationBean, int locType) {
        TLog.content(TAG, "onLocationCallback success[%s]", success);
        // A fix zooms to 18, centres the map and searches around it, using the city or the
        // province when the city is empty; a failed fix only toasts.
        if (success && locationBean != null) {
            if (mMap != null) {
                //整个地图的放大级别
                mMap.animateCamera(CameraUpdateFactory.zoomTo(18));
                mMap.animateCamera(CameraUpdateFactory.changeLatLng(new LatLng(locationBean.latitude, locationBean.longitude)));

            }
            String cityName;
            if (!TextUtils.isEmpty(locationBean.city)) {
                cityName = locationBean.city;
            } else {
                cityName = locationBean.province;
            }
            doSearchAround(new LatLonPoint(locationBean.latitude, locationBean.longitude), cityName);
        } else {
            T.ss("定位失败，请重试");
        }
    }

    /**
     * poi搜索回调
     */
    @Override
    public void onPoiSearched(PoiResult result, int errorCode) {
        TLog.content(TAG, "onPoiSearched()");
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            // An empty or queryless result clears any existing list without a toast.
            if (result == null || result.getPois().size() <= 0 || result.getQuery() == null) {
                if (poiAdapter != null) {
                    poiAdapter.setData(null);
                    poiAdapter.notifyDataSetChanged();
                }
                return;
            }
            // A late reply whose query differs from the latest mAroundQuery cannot overwrite the
            // newer list.
            if (result.getQuery().equals(mAroundQuery)) {
                handleAroundResult(result);
            }
        } else {
            if (poiAdapter != null) {
                poiAdapter.setData(null);
                poiAdapter.notifyDataSetChanged();
            }
            // The error path clears the list and shows a toast built from the error code.
            T.ss(this, errorCode);
        }
    }

    /**
     * 先创建poi搜索，再注册回调对象，这是一个异步任务
     */
    private void doSearchAround(LatLonPoint latLonPoint, String cityName) {
        TLog.content(TAG, "doSearchAround()");
        // The keyword is tipsName, null until a tip is chosen; the category is empty, and the
        // query asks for page 0 with 20 items.
        mAroundQuery = new PoiSearch.Query(tipsName, "", cityName);
        mAroundQuery.setPageSize(20);
        mAroundQuery.setPageNum(0);
        if (latLonPoint != null) {
            mPoiSearch = new PoiSearch(SendLocationAct.this, mAroundQuery);
            mPoiSearch.setOnPoiSearchListener(SendLocationAct.this);
            // Limits results to a 5000 radius around the point; with a null point no search is
            // sent, though mAroundQuery is still replaced.
            mPoiSearch.setBound(new PoiSearch.SearchBound(latLonPoint, 5000, true));
            mPoiSearch.searchPOIAsyn();
        }
    }

    private void handleAroundResult(PoiResult poiResult) {
        if (poiResult == null) {
            return;
        }
        List<PoiItem> pois = poiResult.getPois();
        if (pois != null && pois.size() > 0) {
            showAround(pois);
        } else {
            T.ss(this, "对不起，没有搜索到相关数据");
        }
    }

    /**
     * 搜索结果显示
     */
    private void showAround(List<PoiItem> pois) {
        // The adapter is built once and refilled later; setting it on the list again redraws the
        // rows.
        if (poiAdapter == null) {
            poiAdapter = new PoiSendAdapter(this, pois);
        } else {
            poiAdapter.setData(pois);
        }
        lv_poi.setAdapter(poiAdapter);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int errorCode) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Opens the picker for a result under REQUEST_CODE_FOR_LOCATION, then applies a slide-up
     * transition.
     */
    public static void intent(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SendLocationAct.class), REQUEST_CODE_FOR_LOCATION);
        activity.overridePendingTransition(R.anim.enter_up_glide, R.anim.exit_up_glide);
    }

    /**
     * listView OnItemClick事件处理
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Clears the map's overlays before moving. The flag is then reset, so the move to the
            // POI does not reverse-geocode and replace the list.
            mMap.clear();
            PoiItem poi = poiAdapter.getItem(position);
            mSelectPoi = poi;
            if (poi != null) {
                LatLonPoint point = poi.getLatLonPoint();
                if (point != null) {
                    mTouchedMap = false;
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                            new LatLng(point.getLatitude(), point.getLongitude()), 18));
                    // Marks the tapped row in the adapter and redraws; the send button appears
                    // only once a POI with coordinates is chosen.
                    poiAdapter.setNotifyTip(position);
                    poiAdapter.notifyDataSetChanged();
                    selectPoi = poi;
                    tv_send.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * Name of the last chosen tip, used as keyword by every later around search; nothing clears
     * it.
     */
    private String tipsName;

    @Override
    public void onGetInputtips(List<Tip> tips, int errorCode) {
        // Fed by the delayed Inputtips requests. On error nothing changes, and an empty result
        // clears the list and toasts. Otherwise the adapter and its click handler are set up once,
        // then refilled.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (tips == null || tips.size() <= 0) {
                if (searchSugestAdapter != null) {
                    searchSugestAdapter.setData(null);
                    searchSugestAdapter.notifyDataSetChanged();
                }
                T.ss(this, "没有相关推荐");
                return;
            }
            if (searchSugestAdapter == null) {
                searchSugestAdapter = new SearchSugestAdapter(this, tips);
                lv_suggest.setAdapter(searchSugestAdapter);
                lv_suggest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Tip tip = searchSugestAdapter.getItem(position);
                        if (tip != null) {
                            et_search.setVisibility(View.GONE);
                            ib_search.setVisibility(View.VISIBLE);
                            ll_part1.setVisibility(View.VISIBLE);
                            ll_part2.setVisibility(View.GONE);
                            imm.hideSoftInputFromWindow(et_search.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            LatLonPoint point = tip.getPoint();
                            if (point != null) {
                                tipsName = tip.getName();
                                // Makes the coming camera stop reverse-geocode and search around
                                // the tip with its name as keyword; a tip without a point only
                                // closes the search view.
                                mTouchedMap = true;
                                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                                        new LatLng(point.getLatitude(), point.getLongitude()), 18));
                            }
                        }
                    }
                });
            } else {
                searchSugestAdapter.setData(tips);
                searchSugestAdapter.notifyDataSetChanged();
            }
        }
    }
}
