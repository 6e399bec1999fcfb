package com.pribevia.android.module.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pribevia.android.App;
import com.pribevia.android.common.config.ConfigManager;
import com.pribevia.android.common.config.HostModel;
import com.pribevia.android.module.user.bean.UserManager;
import com.pribevia.android.module.utils.DeviceIdUtils;

import java.util.HashMap;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the app's server, at the API host ConfigManager holds, and the parameters every
 * call sends.
 */
public class Http {

    private static Retrofit retrofit;

    private static String deviceId;

    /**
     * Built again when the host in ConfigManager has changed since the last call.
     */
    public static synchronized Retrofit getInstance() {
        HostModel host = ConfigManager.getInstance().getHost();
        String baseUrl = (host.isHttps() ? "https://" : "http://") + host.getApiHost();
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
            logging.setLevel(App.get().isLogOpen()
                    ? HttpLoggingInterceptor.Level.HEADERS : HttpLoggingInterceptor.Level.NONE);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new HttpLogInterceptor())
                    .addInterceptor(logging)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    // Callbacks run on the main thread, as Retrofit does by default on a device.
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * The parameters every call sends, in a new map the caller may add to.
     */
    public static HashMap<String, Object> getParams() {
        if (deviceId == null) {
            deviceId = DeviceIdUtils.getDeviceId(App.get());
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("platform", "android");
        params.put("deviceId", deviceId);
        return params;
    }

    /**
     * getParams() plus the signed-in user's ticket and secret key, as stored at login ("" when
     * signed out).
     */
    public static HashMap<String, Object> getLoginParams() {
        HashMap<String, Object> params = getParams();
        params.put("t", TextUtils.isEmpty(UserManager.getToken()) ? "" : UserManager.getToken());
        params.put("secretKey", TextUtils.isEmpty(UserManager.getSecretKey()) ? "" : UserManager.getSecretKey());
        return params;
    }
}
