/*
 * Requests a single battery-saving location fix from the AMap location client and distributes the
 * result. The constructor configures the client and attaches the listener, and start begins a
 * request. On error code 0 the listener turns the fix into a LocationBean held in the static
 * location field and stores positive coordinates in SP. It then uploads the position when a user
 * is logged in, reports to the registered callback and stops the client. On failure the callback
 * receives false, a null bean and the error code.
 */
package com.pribevia.android.module.service;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.pribevia.android.module.http.BaseResponse;
import com.pribevia.android.module.http.CommonAPI;
import com.pribevia.android.module.http.Http;
import com.pribevia.android.module.user.bean.UserManager;
import com.pribevia.android.module.utils.CityUtils;
import com.pribevia.lbase.util.SP;
import com.pribevia.lbase.widget.T;
import com.pribevia.lib.tlog.TLog;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LocationService {

    public final static String TAG = LocationService.class.getSimpleName();

    // 定位客户端
    public AMapLocationClient client;

    /**
     * Optional. When it is null, a successful fix is still cached and uploaded, but nothing is
     * notified.
     */
    private OnLocationCallback mOnLocationCallback;

    // 定位回调监听器
    private AMapLocationListener listener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            // Error code 0 means success. Any other code, or no location at all (reported as -1),
            // reaches the callback with a null location.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                // Replaces the static location, which every instance shares, on each successful
                // fix.
                location = mapBean2LocationBean(aMapLocation);
                // Only values above zero are saved, so a latitude such as -33.9 or a longitude of
                // 0 keeps whatever was stored before.
                if (location.latitude > 0) {
                    SP.get().putString("com.pribevia.android_lat", location.latitude + "");
                }
                if (location.longitude > 0) {
                    SP.get().putString("com.pribevia.android_lng", location.longitude + "");
                }

                // The upload sends AMap's raw city name, not the name converted in the bean.
                if (UserManager.isCurrentLoginStatus()) {
                    uploadLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getProvince(), aMapLocation.getCity(), aMapLocation.getCityCode(), aMapLocation.getAddress());
                }
                if (mOnLocationCallback != null) {
                    mOnLocationCallback.onLocationCallback(true, location, aMapLocation.getErrorCode());
                }

                TLog.info(TAG, "Location service - onLocationChanged location=" + location.toString());
                // The client is stopped only after a success; the failure branch leaves it
                // running.
                stop();

            } else {
                if (mOnLocationCallback != null) {
                    // A missing location object is reported as error code -1.
                    mOnLocationCallback.onLocationCallback(false, null, aMapLocation == null ? -1 : aMapLocation.getErrorCode());

                    try {
                        // aMapLocation can be null in this branch, so getErrorCode may throw here;
                        // the catch skips the log line in that case.
                        TLog.content(TAG, "onLocationChanged 定位失败，errorCode is %d , 如果errorCode 是 12 则是由于定位权限未开启导致失败", aMapLocation.getErrorCode());
                    } catch (Exception e) {
                    }
                }
            }

        }
    };

    /**
     * The last successful fix from any instance; null until the first success.
     */
    public static LocationBean location;

    /**
     * Returns null for null input. When the city is present, it is passed through
     * CityUtils.changeAmapNameToKanzhun, and localCityCode is left unset.
     */
    public LocationBean mapBean2LocationBean(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return null;
        }
        LocationBean result = new LocationBean();
        result.latitude = aMapLocation.getLatitude();
        result.longitude = aMapLocation.getLongitude();
        result.province = aMapLocation.getProvince();
        result.city = aMapLocation.getCity();
        if (result.city != null) {
            result.city = CityUtils.changeAmapNameToKanzhun(result.city);
        }
        result.cityCode = aMapLocation.getCityCode();
        result.district = aMapLocation.getDistrict();
        result.street = aMapLocation.getStreet();
        result.streetNumber = aMapLocation.getStreetNum();
        result.address = aMapLocation.getAddress();
        return result;
    }

    public static class LocationBean {
        public double latitude; // 纬度
        public double longitude; // 经度
        public String province; // 省
        public String city; // 城市
        public String cityCode; // 城市编码
        public String district; // 区域
        public String street; // 街道
        public String streetNumber; // 街道号码
        public String address; // 默认地址
        /**
         * mapBean2LocationBean never fills this, so it is null in the beans it builds.
         */
        public String localCityCode;

        @Override
        public String toString() {
            return "{" +
                    "latitude=" + latitude +
                    ", longitude=" + longitude +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", cityCode='" + cityCode + '\'' +
                    ", district='" + district + '\'' +
                    ", street='" + street + '\'' +
                    ", streetNumber='" + streetNumber + '\'' +
                    ", address='" + address + '\'' +
                    ", localCityCode='" + localCityCode + '\'' +
                    '}';
        }
    }

    public LocationService(Context context) {
        // The listener is attached when the client is built, so every start reports through it.
        client = new AMapLocationClient(context);
        // 初始化定位参数
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 定位模式：低功耗模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // 是否获取地址信息
        option.setNeedAddress(true);
        // 是否允许模拟位置
        option.setMockEnable(false);
        // 是否单次定位
        option.setOnceLocation(true);
        // 设置发起定位请求的间隔时间
        option.setInterval(30000L);
        // 设置定位超时时间
        option.setHttpTimeOut(20000L);
        // 给定位客户端对象设置定位参数
        client.setLocationOption(option);
        // 设置定位回调监听
        client.setLocationListener(listener);
    }

    /**
     * 开始定位
     */
    public void start() {
        // Returns at once; the fix arrives later through the listener.
        client.startLocation();
    }

    /**
     * 停止定位
     */
    public void stop() {
        // Has no effect when there is no client or it is not running, so repeated calls, or calls
        // before start, do nothing.
        if (client != null && client.isStarted()) {
            client.stopLocation();
        }
    }

    /**
     * 上传用户位置
     *
     * @param latitude
     * @param longitude
     * @param prov
     * @param city
     * @param cityCode
     * @param address
     */
    private void uploadLocation(final double latitude, final double longitude, String prov, String city, String cityCode, String address) {
        final CommonAPI service = Http.getInstance().create(CommonAPI.class);
        // The login parameters form the base map, and the location keys are added to it.
        HashMap<String, Object> params = Http.getLoginParams();
        // Longitude goes under "lng" and latitude under "lat".
        params.put("lng", longitude);
        params.put("lat", latitude);
        params.put("cityCode", cityCode);
        params.put("city", city);
        params.put("address", address);

        service.uploadLocation(params).enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                // A missing response or body ends quietly, and a nonzero code is neither logged
                // nor shown.
                if (response == null || response.body() == null) {
                    return;
                }
                if (response.body().code == 0) {
                    TLog.info(TAG, "用户位置更新-成功");
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                TLog.error(TAG, "用户位置更新-失败");
                // A network failure shows the throwable's message to the user as a toast.
                T.ss(t.getMessage());
            }
        });
    }

    //setter
    public void setOnLocationCallback(OnLocationCallback onLocationCallback) {
        this.mOnLocationCallback = onLocationCallback;
    }

    //callback
    public interface OnLocationCallback {
        /**
         * Success comes with a non-null bean and errCode 0. Failure comes with a null bean and
         * either AMap's error code or -1.
         */
        void onLocationCallback(boolean isLocationSuccess, LocationBean location, int errCode);
    }


}
