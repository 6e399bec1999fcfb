/*
 * Builds 50×50 avatar image bytes for sharing on an AsyncTask and hands them to the listener on
 * the main thread. Each task tries three sources in order: the bundled default avatar for the
 * given index, then the bundled avatar for an index read out of the URL, then a download of the
 * URL itself. Each source is decoded, scaled and converted to bytes through LBitmap. If all three
 * fail, the listener receives null.
 */
package com.pribevia.android.module.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.pribevia.android.common.PhotoCommon;
import com.pribevia.android.module.share.listener.OnDownloadBitmapListener;
import com.pribevia.lbase.util.LBitmap;
import com.pribevia.lbase.util.LText;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Builds a small scaled avatar image for sharing.
 */
public class DownloadShareAvatar {

    /**
     * Width and height in pixels of every output image; the source's aspect ratio is not kept.
     */
    private static final int BITMAP_SIZE = 50;

    /**
     * Hosted avatars under this prefix carry a number, which is mapped back to a bundled image
     * before any download is tried.
     */
    private static final String AVATAR_URL_START = "http://img.avatarhost.example/share/avatar/avatar_";
    private Context context;
    private OnDownloadBitmapListener mOnDownloadBitmapListener;

    public DownloadShareAvatar() {
    }

    /**
     * The context is kept in a shared field that the task uses for resources. Each call starts a
     * new task, so overlapping calls all use the most recent context.
     */
    public void getAvatarBytes(Context context, int avatarIndex, String avatarUrl) {
        this.context = context;
        new AvatarDownload(avatarIndex, avatarUrl).execute();
    }

    public void setOnDownloadBitmapListener(OnDownloadBitmapListener onDownloadBitmapListener) {
        this.mOnDownloadBitmapListener = onDownloadBitmapListener;
    }

    private class AvatarDownload extends AsyncTask<Void, Void, byte[]> {
        private int index;
        private String url;
        /**
         * Stays null unless a download decodes, so a failed download returns null.
         */
        private byte[] mUrlRequestBytes = null;

        AvatarDownload(int avatarIndex, String avatarUrl) {
            index = avatarIndex;
            url = avatarUrl;
        }

        @Override
        protected void onPostExecute(byte[] result) {
            super.onPostExecute(result);

            // The listener is read when the task finishes, so it only has to be set before then;
            // result may be null.
            if (mOnDownloadBitmapListener != null) {
                mOnDownloadBitmapListener.onComplete(result);
            }
        }

        @Override
        protected byte[] doInBackground(Void... voids) {
            // An index outside 1 to 16 gives null here, which moves on to the URL-based sources.
            byte[] bytes = getBitmapBytes(index);
            if (bytes != null) {
                return bytes;
            }
            bytes = getBitmapBytes(getBitmapIndex(url));
            if (bytes != null) {
                return bytes;
            }
            bytes = getBitmapBytes(url);
            return bytes;
        }

        /**
         * Empty URLs give 0, which getBitmap rejects. For example, the prefix followed by "7.png"
         * reduces to "7" and gives 7. URLs without the prefix give whatever LText.getInt returns
         * for the whole string.
         */
        private int getBitmapIndex(String url) {
            if (LText.empty(url)) {
                return 0;
            }

            int avatarIndex = LText.getInt(url);

            if (url.startsWith(AVATAR_URL_START)) {
                // Both extensions are stripped, so a name ending "_12.jpg" yields "12".
                String strIndex = url.replace(AVATAR_URL_START, "").replace(".png", "").replace(".jpg", "");
                if (LText.empty(strIndex)) {
                    return 0;
                }
                return LText.getInt(strIndex);
            }
            return avatarIndex;
        }

        /**
         * Returns null when the index has no bundled avatar.
         */
        private byte[] getBitmapBytes(int avatarIndex) {
            return getBitmapBytes(getBitmap(avatarIndex));
        }

        /**
         * The source scaled to the avatar size, as bytes; null without a source. The scaled copy
         * is recycled once it has been turned into bytes.
         */
        private byte[] getBitmapBytes(Bitmap source) {
            byte[] dstBytes = null;
            Bitmap bitmap = scaleBitmap(source);
            if (bitmap != null) {
                dstBytes = LBitmap.bitmapToByte(bitmap);
                LBitmap.recycle(bitmap);
            }
            return dstBytes;
        }

        /**
         * Downloads the image at the URL and scales it as a bundled avatar; null when it can't be had.
         */
        private byte[] getBitmapBytes(String url) {
            if (!LText.empty(url)) {
                // try-with-resources closes the stream. Only IOException is caught; an undecodable
                // image gives a null bitmap and so null bytes.
                try (InputStream in = new URL(url).openStream()) {
                    mUrlRequestBytes = getBitmapBytes(BitmapFactory.decodeStream(in));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return mUrlRequestBytes;
        }

        private Bitmap getBitmap(int avatarIndex) {
            Bitmap bitmap = null;
            // Only indexes 1 to 16 map to bundled avatars; 0 and anything else give null.
            if (avatarIndex > 0 && avatarIndex < 17) {
                bitmap = BitmapFactory.decodeResource(context.getResources(), PhotoCommon.getDefaultAvatarId(avatarIndex));
            }
            return bitmap;
        }

        private Bitmap scaleBitmap(Bitmap source) {
            Bitmap target = null;
            if (source == null) {
                return target;
            }

            // The true flag turns on filtering while scaling. The source bitmap is not recycled
            // here.
            target = Bitmap.createScaledBitmap(source, BITMAP_SIZE, BITMAP_SIZE, true);
            return target;
        }

    }
}
