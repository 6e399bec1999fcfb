/*
 * Tip item for a shared phone number. The same number is set as the copy text and passed with the
 * tip message to fill textView, and the click dialog gains a direct-call item. If CALL_PHONE is
 * already granted the call is placed at once. Otherwise, when the context is an Activity, the
 * permission is requested through RxPermissions and the call is placed only after the grant is
 * confirmed.
 */
package com.pribevia.android.module.chat.message.viewholder;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.blankj.utilcode.util.PhoneUtils;
import com.luck.picture.lib.permissions.RxPermissions;
import com.pribevia.android.common.kotlin.ktx.TextViewKTXKt;
import com.pribevia.android.module.chat.message.BaseTipsAttachment;
import com.pribevia.android.module.chat.message.PhoneTipsAttachment;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

class PhoneTipsViewHolder extends BaseTipsViewHolder {
    public PhoneTipsViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    void onBindContent(BaseTipsAttachment baseTipsAttachment) {
        // Other tip attachments leave textView and copyText from the previous binding.
        if (baseTipsAttachment instanceof PhoneTipsAttachment) {
            PhoneTipsAttachment phoneTipsAttachment = (PhoneTipsAttachment) baseTipsAttachment;
            if (phoneTipsAttachment != null) {
                // The number becomes copyText so that copying and calling from the dialog both use
                // it.
                copyText = phoneTipsAttachment.getPhone();
                TextViewKTXKt.setChatColorHintMessage(textView,
                        phoneTipsAttachment.getShowMsg(),
                        phoneTipsAttachment.getPhone());
            }
        }

    }

    @Override
    protected void addDialogItem(CustomAlertDialog alertDialog) {
        // Appended below the base copy item. It reads copyText when tapped, so it calls the number
        // from the latest bind.
        alertDialog.addItem("直接拨打", new CustomAlertDialog.onSeparateItemClickListener() {
            @Override
            public void onClick() {
                callPhone(copyText);
            }
        });
    }

    /**
     * Calls at once and returns when the permission is held. Without the permission and with a
     * non-Activity context, nothing happens and no request is made.
     */
    private void callPhone(String phoneNumber) {
        String requestPermission = Manifest.permission.CALL_PHONE;
        int granted = ActivityCompat.checkSelfPermission(context, requestPermission);
        if (granted == PackageManager.PERMISSION_GRANTED) {
            PhoneUtils.call(phoneNumber);
            return;
        }
        if (context instanceof Activity) {
            RxPermissions rxPermissions = new RxPermissions((Activity) context);
            // onNext gets true only if the user granted the request. Errors and completion are
            // ignored, so a denial or failure just skips the call.
            rxPermissions.request(requestPermission)
                    .subscribe(new Observer<Boolean>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Boolean granted) {
                            if (granted) {
                                // Rechecks the permission before PhoneUtils.call, which needs
                                // CALL_PHONE to place the call.
                                int permissionState = ActivityCompat.checkSelfPermission(context,
                                        requestPermission);
                                if (permissionState == PackageManager.PERMISSION_GRANTED) {
                                    PhoneUtils.call(phoneNumber);
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    @Override
    protected boolean onItemLongClick() {
        return true;
    }
}
