/*
 * Keeps a grid of profile photos capped at MAX_PICS and runs the add, delete and upload flow for
 * it, leaving storage of each photo to subclasses through addImage, delImage and getRolePics.
 * initFragment loads the user and calls showImage(null) to build the adapter once. Later showImage
 * calls toggle one photo in or out of mPics and refresh the grid. Tapping the add tile opens a
 * camera/album picker, and the chosen result returns through onActivityResult; Luban compresses
 * the files, and uploadImage sends them one at a time, each success feeding showImage and
 * addImage. mIsInterrupt, mUploadIndex and mTotal are shared by that chain and by onDismiss, which
 * stops it.
 */
package com.pribevia.android.module.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import butterknife.BindView;

import com.droid.base.fragment.BaseFragment;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.compress.OnCompressListener;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.pribevia.android.App;
import com.pribevia.android.R;
import com.pribevia.android.common.dialog.DialogBtnMax2;
import com.pribevia.android.common.dialog.ImgPickerDialog;
import com.pribevia.android.module.user.adapter.PhotoBigPicAdapter;
import com.pribevia.android.module.user.bean.PhotoAddBean;
import com.pribevia.android.module.user.bean.PicBigBean;
import com.pribevia.android.module.user.bean.User;
import com.pribevia.android.module.user.bean.UserManager;
import com.pribevia.android.module.utils.ImageUtils;
import com.pribevia.android.views.MGridView;
import com.pribevia.lbase.widget.T;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class ProfileFragment extends BaseFragment implements PhotoBigPicAdapter.OnAddClickListener {

    @BindView(R.id.gv_photos)
    MGridView gvPhotos;


    /**
     * Holds PicBigBean entries followed by the PhotoAddBean placeholder, which is kept last while
     * fewer than MAX_PICS photos are shown; the adapter displays this same list.
     */
    protected List<Object> mPics = new ArrayList<>();
    /**
     * The single placeholder instance that showImage and the add logic look up with contains and
     * remove.
     */
    PhotoAddBean mPhotoAddBean = new PhotoAddBean();

    /**
     * Created on the first showImage call; while it is null, showImage builds the grid instead of
     * updating it.
     */
    private PhotoBigPicAdapter adapter;

    User user;

    public static final int MAX_PICS = 8;


    @Override
    protected void initFragment(Bundle savedInstanceState) {
        user = UserManager.getUser();
        showImage(null);
    }


    /**
     * Builds the grid on first use; afterwards it toggles picBean, removing a photo already in
     * mPics and inserting any other before the add tile. With MAX_PICS 8, seven photos plus the
     * tile give size 8; adding one inserts at index 7, size becomes 9, so the tile is dropped,
     * leaving eight photos. Deleting one of those leaves 7, and the tile is appended again.
     */
    public void showImage(PicBigBean picBean) {

        if (adapter == null) {
            // picBean is ignored on this branch; the subclass list seeds the grid, and the tile is
            // added only when there is room.
            mPics.addAll(getRolePics());
            if (mPics.size() < MAX_PICS)
                mPics.add(mPhotoAddBean);

            adapter = new PhotoBigPicAdapter(getActivity(), mPics, this);
            gvPhotos.setAdapter(adapter);
        } else {
            if (mPics.contains(picBean)) {
                mPics.remove(picBean);

                if (mPics.size() < MAX_PICS && !mPics.contains(mPhotoAddBean)) {
                    mPics.add(mPhotoAddBean);
                }

            } else {

                if (mPics.contains(mPhotoAddBean)) {
                    //添加图片
                    mPics.add(mPics.size() - 1, picBean);
                } else {
                    mPics.add(picBean);
                }

                if (mPics.size() > MAX_PICS && mPics.contains(mPhotoAddBean)) {
                    mPics.remove(mPhotoAddBean);
                }
            }
            adapter.notifyDataSetChanged();
        }

    }


    /**
     * Called after an upload succeeds, once the photo is already in the grid.
     */
    protected abstract void addImage(PicBigBean picBean);

    /**
     * Called on delete confirmation, before showImage removes the photo from the grid.
     */
    protected abstract void delImage(PicBigBean picBean);

    /**
     * Read once, when the adapter is first built.
     */
    protected abstract List<PicBigBean> getRolePics();


    @Override
    public void onAddClickListener() {
        if (mPics.size() > MAX_PICS) {
            t(String.format("最多选择%s张照片", MAX_PICS));
            return;
        }
        mIsInterrupt = false;
        new ImgPickerDialog(getActivity(), new ImgPickerDialog.ImageUploadDialogListener() {
            @Override
            public void onTake() {
                ImageUtils.takeCamera(getActivity());
            }

            @Override
            public void onPick() {
                // mPics counts the add tile, so the +1 gives the free slots: with three photos and
                // the tile, size is 4 and 8 - 4 + 1 = 5 may be picked.
                ImageUtils.takeAlbum(getActivity(), MAX_PICS - mPics.size() + 1);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    @Override
    public void onDeleteClickListener(int position) {

        new DialogBtnMax2(getActivity(), new DialogBtnMax2.DialogBtnMax2Listener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // The bounds check skips the delete if the list no longer reaches position by the
                // time the user confirms.
                if (mPics != null && position < mPics.size()) {
                    // The cast requires the item at position to be a photo rather than the add
                    // tile.
                    PicBigBean picBean = (PicBigBean) mPics.get(position);
                    // The subclass is told first; then the same object, still in mPics, sends
                    // showImage down its remove branch.
                    delImage(picBean);
                    showImage(picBean);
                }
            }
        }).setTitle("确定删除图片？").setBtnLeftText("取消").setBtnRightText("确定").showTwo();


    }


    /**
     * Compressed files waiting to upload; uploadImage takes the head of this list on each step.
     */
    private List<LocalMedia> mPrepareUpLoadImages;
    /**
     * Set by onDismiss so the chain stops after the upload in progress.
     */
    boolean mIsInterrupt = false;
    /**
     * Number of files in the batch, shown as the denominator of the progress text.
     */
    int mTotal;
    /**
     * One-based position of the upload being started, incremented before each attempt.
     */
    int mUploadIndex = 0;

    /**
     * 逻辑
     * 1、选择图片
     * 2.压缩图片
     * 3.上传图片
     */
    private void compressImages(List<LocalMedia> images) {
        if (images == null || !(images.size() > 0)) {
            return;
        }
        // ignoreBy(100) sets the size below which Luban leaves a file as it is; output goes to the
        // app cache directory, and the compressed entries come back through onSuccess.
        Luban.with(getActivity())
                .loadMediaData(images)
                .ignoreBy(100)
                .setTargetDir(App.get().getAppCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                        loadingShow("压缩图片...");
                    }

                    @Override
                    public void onSuccess(List<LocalMedia> list) {

                        mPrepareUpLoadImages = list;
                        //图片压缩成功,调用上传图片
                        if (mPrepareUpLoadImages == null || !(mPrepareUpLoadImages.size() != 0))
                            return;
                        // Counters reset per batch so the progress reads 1/n, 2/n and so on.
                        mTotal = mPrepareUpLoadImages.size();
                        mUploadIndex = 0;
                        mIsInterrupt = false;
                        uploadImage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the message is shown and nothing is uploaded.
                        t(e.getMessage());
                        loadingClose();
                    }
                }).launch();
    }

    /**
     * 上传单张图片
     */
    private void uploadImage() {
        // Incremented before the queue check, so with three files the starts show 1/3, 2/3 and
        // 3/3, and the fourth call finds the queue empty and closes the indicator.
        mUploadIndex++;
        if (mPrepareUpLoadImages != null && mPrepareUpLoadImages.size() > 0 && !mIsInterrupt) {
            LocalMedia localMedia = mPrepareUpLoadImages.remove(0);
            // getCompressPath is used, so the compressed copy is what gets sent.
            File file = new File(localMedia.getCompressPath());
            new ImageUtils().uploadImage(file, new ImageUtils.ImageEditListener() {

                @Override
                public void onSuccess(String result, String imageUrl) {
                    // The uploaded photo joins the grid; the next one in the queue follows unless
                    // the user dismissed the indicator meanwhile.
                    PicBigBean picBean = new PicBigBean();
                    picBean.url = imageUrl;
                    showImage(picBean);
                    addImage(picBean);
                    if (mIsInterrupt) {
                        loadingClose();
                    } else {
                        uploadImage();
                    }
                }

                @Override
                public void onError() {
                    // A failed upload closes the indicator without calling uploadImage again, so
                    // the files left in the queue are not sent.
                    loadingClose();
                }

                @Override
                public void onStart() {
                    loadingShow(String.format("正在上传 ...（%s/%s）", mUploadIndex, mTotal));
                }
            });
        } else {
            loadingClose();
        }
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The flag is read in the upload success callback, so the file in flight still finishes
        // and is added before the chain stops.
        mIsInterrupt = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        // Checked before the request code, so a picker result that arrives while offline is
        // dropped with a message.
        if (!isNetworkAvailable(getActivity())) {
            T.ss("请连接网络后重试");
            return;
        }
        // Only the picker's CHOOSE_REQUEST result goes on to compression; other successful results
        // end here.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            //图片压缩
            compressImages(selectList);

        }
    }

    /**
     * Returns true as soon as any network the ConnectivityManager reports is CONNECTED, and false
     * when the manager is missing or none is connected. Each entry's state and type are printed to
     * standard output during the scan.
     */
    public boolean isNetworkAvailable(Activity activity) {
        Context context = activity.getApplicationContext();
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            // 获取NetworkInfo对象
            NetworkInfo[] networkInfo = connectivityManager.getAllNetworkInfo();
            if (networkInfo != null && networkInfo.length > 0) {
                for (int i = 0; i < networkInfo.length; i++) {
                    System.out.println(i + "===状态===" + networkInfo[i].getState());
                    System.out.println(i + "===类型===" + networkInfo[i].getTypeName());
                    // 判断当前网络状态是否为连接状态
                    if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
