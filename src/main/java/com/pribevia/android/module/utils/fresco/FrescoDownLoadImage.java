/*
 * Fetches a decoded image through the Fresco pipeline and delivers it to a callback on the UI
 * thread. Both fetch methods build a progressive ImageRequest and subscribe to the pipeline's
 * decoded-image data source. They then build a controller for the same request and call its
 * onClick. getBitmap leaves result handling to the caller's subscriber, while getBitmapNew unwraps
 * the bitmap, passes it to ImageGetListener and closes its reference through releaseResource.
 */
package com.pribevia.android.module.utils.fresco;

import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.pribevia.android.App;
import com.pribevia.lib.tlog.TLog;

public class FrescoDownLoadImage {
    public final static String TAG = FrescoDownLoadImage.class.getSimpleName();

    public static FrescoDownLoadImage frescoDownLoadImage;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static FrescoDownLoadImage getInstance() {
        if (frescoDownLoadImage == null) {
            frescoDownLoadImage = new FrescoDownLoadImage();
        }
        return frescoDownLoadImage;
    }

    @Deprecated
    public void getBitmap(Uri uri, DataSubscriber<CloseableReference<CloseableImage>> subscriber) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        // The singleton is passed to the pipeline as the caller context.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
        // 构建控制器并触发一次点击
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(App.get().getResources())
                .setFadeDuration(300)
                .build();
        DraweeHolder holder = DraweeHolder.create(hierarchy, App.get());
        // The controller is built from the same request but is never set on the holder or on any
        // view; its only use is the onClick call below.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.getController())
                .setImageRequest(imageRequest)
                .build();
        controller.onClick();
    }

    /**
     * The listener runs on the UI thread. It receives the decoded bitmap, or null if the fetch
     * fails or gives no usable bitmap.
     */
    public void getBitmapNew (Uri uri, final ImageGetListener imageGetListener) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setProgressiveRenderingEnabled(true)
                .build();
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<CloseableImage>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // With progressive rendering, intermediate results also arrive here; waiting for
                // isFinished means only the final image is handled.
                if (!dataSource.isFinished()) {
                    return;
                }
                // A finished source with a null result returns here without calling the listener.
                if (dataSource.getResult() == null) {
                    return;
                }
                // The data source owns the reference from getResult(). The clone belongs to this
                // method, and each path below closes it exactly once.
                CloseableReference<CloseableImage> innerRef = dataSource.getResult().clone();
                CloseableImage image = innerRef.get();
                if (image instanceof CloseableBitmap) {
                    Bitmap bitmap = ((CloseableBitmap) image).getUnderlyingBitmap();
                    if (imageGetListener != null && bitmap != null && !bitmap.isRecycled()) {
                        TLog.debug(TAG, "bitmap = [%s]", bitmap);
                        // The listener runs before the clone is closed, so the bitmap can be used
                        // for the whole length of onImageGet.
                        imageGetListener.onImageGet(bitmap);
                        releaseResource(innerRef);
                        return;
                    }
                }
                // No usable bitmap: the clone is released and the listener gets null.
                releaseResource(innerRef);
                if (imageGetListener != null) {
                    imageGetListener.onImageGet(null);
                }
            }
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (imageGetListener != null) {
                    imageGetListener.onImageGet(null);
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
        // 构建控制器并触发一次点击
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(App.get().getResources())
                .setFadeDuration(300)
                .build();
        DraweeHolder holder = DraweeHolder.create(hierarchy, App.get());
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(holder.getController())
                .setImageRequest(imageRequest)
                .build();
        controller.onClick();
    }

    /**
     * closeSafely ignores a null reference, so callers need no null check.
     */
    public static void releaseResource(CloseableReference<?> input) {
        CloseableReference.closeSafely(input);
    }

    /**
     * Callback for getBitmapNew. A null bitmap means the fetch failed or gave no bitmap that can
     * be used.
     */
    public interface ImageGetListener {
        void onImageGet(Bitmap bitmap);
    }
}
