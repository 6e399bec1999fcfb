/*
 * Uploads an image file and opens the picture picker's camera and gallery screens. uploadImage
 * sends the file as a multipart form together with the common request parameters. It calls the
 * listener's onStart before the asynchronous request, then exactly one of onSuccess or onError
 * when the request finishes. The static helpers each configure PictureSelector for one mode.
 * Results come back to the given activity under the request code PictureConfig.CHOOSE_REQUEST.
 */
package com.pribevia.android.module.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.pribevia.android.R;
import com.pribevia.android.module.http.CommonAPI;
import com.pribevia.android.module.http.Http;
import com.pribevia.android.module.http.response.FileUploadRes;

import java.io.File;
import java.util.HashMap;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageUtils {

    /**
     * The listener may be null; every callback is guarded, so the upload then runs with no
     * notifications.
     */
    public void uploadImage(File file, ImageEditListener imageEditListener) {
        CommonAPI api = Http.getInstance().create(CommonAPI.class);

        //拿到请求体
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // The file goes in the part named "file" with its own name and a generic image media type,
        // whatever its actual format.
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        // The shared parameters from Http.getParams are added as extra text fields beside the
        // file.
        HashMap<String, Object> params = Http.getParams();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            // Each value is sent as its toString(), so every value in the params map must be
            // non-null, or this throws before any request is made.
            body.addFormDataPart(key, params.get(key).toString());
        }
        Call<FileUploadRes> upImg = api.fileUpload(body.build());

        if (imageEditListener != null) {
            // Called synchronously, before enqueue, so the caller always sees onStart before any
            // result.
            imageEditListener.onStart();
        }

        upImg.enqueue(new Callback<FileUploadRes>() {
            @Override
            public void onResponse(Call<FileUploadRes> call, Response<FileUploadRes> response) {
                FileUploadRes res = response.body();
                // Retrofit returns a null body for non-success HTTP status codes, so those
                // responses also take the onError branch below.
                if (res != null && res.data != null) {
                    if (imageEditListener != null) {
                        // Arguments go in the order tinyUrl, then url, matching the interface.
                        imageEditListener.onSuccess(res.data.tinyUrl, res.data.url);
                    }
                } else if (imageEditListener != null) {
                    // A refused upload (no body or no data) ends as a failure.
                    imageEditListener.onError();
                }
            }

            @Override
            public void onFailure(Call<FileUploadRes> call, Throwable t) {
                // Network or conversion failures end here, giving the same onError as a refused
                // upload.
                if (imageEditListener != null) {
                    imageEditListener.onError();
                }
            }
        });
    }

    /**
     * Receives the outcome of an upload: onStart once, then either onSuccess with the two returned
     * URLs or onError with no detail.
     */
    public interface ImageEditListener {
        void onStart();

        void onSuccess(String tinyUrl, String url);

        void onError();
    }


    /**
     * Opens the camera for one image, then a crop step at 500 by 500 with a circular dimmed
     * overlay, freeform cropping, and no frame, grid or rotation.
     */
    public static void takeCameraWithCrop(Activity activity) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .rotateEnabled(false)
                .showCropGrid(false)
                .cropWH(500, 500)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Gallery version of the cropping flow: one image in single-selection mode, cropped with the
     * same settings as takeCameraWithCrop.
     */
    public static void takeAlbumWithCrop(Activity activity) {

        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true)
                .showCropFrame(false)
                .cropWH(500, 500)
                .rotateEnabled(false)
                .showCropGrid(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * Opens the camera for one image with the default style and no crop step.
     */
    public static void takeCamera(Activity activity) {
        PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    /**
     * Opens the gallery for up to maxSelectNum images in a four-column grid, with preview and a
     * camera entry. Crop and compression are off, GIFs are excluded and thumbnails use a 0.5 size
     * multiplier.
     */
    public static void takeAlbum(Activity activity, int maxSelectNum) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_default_style)
                .maxSelectNum(maxSelectNum)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .sizeMultiplier(0.5f)
                .enableCrop(false)
                .compress(false)
                .hideBottomControls(false)
                .isGif(false)
                .previewEggs(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }
}
