/*
 * Splash screen that asks for missing runtime permissions and then routes the user onward after a
 * delay. initActivity tints the status bar and calls requestPermission. If nothing is missing, it
 * marks the check finished and starts handlerSplash at once. Otherwise a system dialog is shown,
 * and its answer comes back through onRequestPermissionsResult to the listener, which starts
 * handlerSplash whether the answer was a grant or a denial. handlerSplash initialises version and
 * data state, then after 2000 ms sends the user to phone login if no token or secret key is
 * stored, and otherwise to the router's post-splash target. Each launch also records its start
 * time.
 */
package com.pribevia.android.module.splash;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.pribevia.android.R;
import com.pribevia.android.common.VersionAndDatasCommon;
import com.pribevia.android.common.activity.MaskActivity;
import com.pribevia.android.common.kotlin.ktx.ContextKTXKt;
import com.pribevia.android.manager.router.JRouter;
import com.pribevia.android.module.common.login.PhoneLoginActivity;
import com.pribevia.android.module.user.bean.UserManager;
import com.pribevia.android.module.utils.PermissionUtil;
import com.pribevia.lbase.util.SP;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class SplashAct extends MaskActivity {

    public static final String TAG = SplashAct.class.getSimpleName();

    /**
     * Grant and denial lead to the same step, so the splash goes on whatever the user answers. The
     * flag check keeps handlerSplash from running a second time when it was already started
     * directly.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (!isCheckPermissionFinished) {
                handlerSplash();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if(!isCheckPermissionFinished) {
                handlerSplash();
            }
        }
    };

    /**
     * Set true only by requestPermission, and only when every checked permission is already held;
     * that is the path where handlerSplash is called directly from initActivity.
     */
    public boolean isCheckPermissionFinished = false;

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // 状态栏颜色
        ContextKTXKt.setColorStatus(this);
        // With nothing to ask (no dialog, so no answer to wait for), the splash goes on at once.
        if (!requestPermission()) {
            handlerSplash();
        }
        // 启动时间戳
        initStartTime();
    }

    private void handlerSplash() {
        //获取版本和数据
        VersionAndDatasCommon.getInstance().init();
        // The Handler is bound to the calling thread's looper, and the routing runs 2000 ms later
        // on that thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Login is needed if either value is empty; UserManager returns the cached value
                // or the one in SharedPreferences. Only this branch finishes the splash itself.
                if (StringUtils.isEmpty(UserManager.getToken()) || StringUtils.isEmpty(UserManager.getSecretKey())) {
                    ActivityUtils.startActivity(PhoneLoginActivity.class);
                    finish();
                } else {
                    JRouter.Companion.intentAfterSplash();
                }
            }
        }, 2000);
    }

    /**
     * Returns true when a dialog was requested, so the caller must wait for the answer; returns
     * false when nothing was missing.
     */
    private boolean requestPermission() {
        List<String> permissions = new ArrayList<String>();
        if (!PermissionUtil.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (!PermissionUtil.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (!PermissionUtil.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)) {
            permissions.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (!PermissionUtil.checkSelfPermission(this, Manifest.permission.GET_TASKS)) {
            permissions.add(Manifest.permission.GET_TASKS);
        }
        // The storage pair is asked for only from API 16 on, and only the read permission is
        // checked. If only storage is missing, the list holds 2 entries and permissionSize is 2.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (!PermissionUtil.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        int permissionSize = permissions.size();
        if (permissionSize > 0) {
            // Request code 100 goes back into onRequestPermissionsResult. The array is sized to
            // the list, so toArray fills it directly.
            PermissionUtil.requestPermissionSysDialog(this, 100, permissions.toArray(new String[permissionSize]));
            return true;
        } else {
            isCheckPermissionFinished = true;
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the answer to PermissionUtil together with the listener, which is what ends up
        // calling handlerSplash.
        PermissionUtil.setPermissionResultListener(this, requestCode, permissions, grantResults, listener);
    }

    private void initStartTime() {
        long startTime = System.currentTimeMillis();
        // Both keys get the same instant, so they start out equal on every launch.
        SP.get().putLong("com.pribevia.android.SP_RECORD_START_TIMER_KEY", startTime);
        SP.get().putLong("com.pribevia.android.SP_RECORD_RECOVERY_TIMER_KEY", startTime);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }
}
