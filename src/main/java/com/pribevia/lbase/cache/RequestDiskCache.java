/*
 * Disk store that keeps each value as a file in one directory, named by the hex MD5 of
 * key.toString(). put writes on an AsyncTask, while get, remove and removeAll run on the caller's
 * thread. Only String values get written. get reads file text back as UTF-8 and casts it to V, so
 * in practice V has to be String.
 */
package com.pribevia.lbase.cache;

import android.os.AsyncTask;

import com.pribevia.lib.tlog.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.http.util.EncodingUtils;

/**
 * 本地硬盘缓存，用于服务器数据存储到本地的高速缓存。
 * @param <K>
 * @param <V>
 */
public class RequestDiskCache<K, V> {
    private static final String TAG = RequestDiskCache.class.getName();
    // 本地保存路径
    private File mDiskCacheURL;

    /**
     * 初始化硬盘缓存
     *
     * @param diskCachePath 硬盘缓存路径
     */
    public void init(String diskCachePath) {
        File file = new File(diskCachePath);
        // 文件夹不存在，创建文件夹
        if (!file.exists()) {
            // The mkdirs result is not checked; a failure only shows up later when files cannot be
            // created.
            file.mkdirs();
        }
        mDiskCacheURL = file;
    }

    /**
     * 将指定数据序列化到本地硬盘中
     *
     * @param key   序列化数据的键
     * @param value 序列化数据的内容
     */
    public void put(K key, V value) {
        if (key == null || value == null) {
            return;
        }
        // onPreExecute runs on the calling thread, so a missing init throws here and not in the
        // background.
        new WorkerTask(key, value).execute();

    }

    /**
     * 从本地硬盘中获取序列化的数据
     *
     * @param key 序列化数据的键
     * @return
     */
    public V get(K key) {
        if (mDiskCacheURL == null || key == null) {
            return null;
        }
        File objFile = new File(mDiskCacheURL, getFileName(key));
        if (!objFile.exists()) {
            return null;
        }
        // An unreadable file gives null. For a V other than String, the cast fails where the
        // caller uses the value.
        return (V) readFileForSDCard(objFile.getAbsolutePath());
    }

    /**
     * 从硬盘中删除某个key的序列化数据
     *
     * @param key 序列化数据的键
     */
    public void remove(K key) {
        if (mDiskCacheURL == null || key == null) {
            return;
        }
        File objFile = new File(mDiskCacheURL, getFileName(key));
        if (objFile.exists()) {
            objFile.delete();
        }
    }

    /**
     * 删除硬盘上的所有缓存
     */
    public void removeAll() {
        if (mDiskCacheURL == null) {
            return;
        }
        if (!mDiskCacheURL.exists()) {
            return;
        }

        // After files are removed the directory itself goes, and the next background write
        // recreates it through getParentFile().mkdirs().
        File files[] = mDiskCacheURL.listFiles();
        for (File file : files) {
            file.delete();
        }
        mDiskCacheURL.delete();
    }

    /**
     * 键的MD5（十六进制）作为文件名
     */
    private static <K> String getFileName(K key) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.toString().getBytes(StandardCharsets.UTF_8));
            // Leading zero bytes vanish in BigInteger's hex form, so names can be shorter than 32
            // characters, but they stay the same for the same key.
            return new BigInteger(1, md5).toString(16);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean writeFileToSDCard(String filePath, byte[] b) {
        FileOutputStream fos = null;
        boolean success = true;
        // Empty input writes nothing and returns false, leaving the already created empty file,
        // which get reads back as an empty string.
        if (b != null && b.length > 0) {
            try {
                fos = new FileOutputStream(filePath);
                fos.write(b);
            } catch (Exception e) {
                TLog.error(TAG, "文件写入异常" + e.getMessage());
                success = false;
            } finally {
                try {
                    if (null != fos)
                        fos.close();
                } catch (Exception e) {
                    TLog.error(TAG, "FileOutputStream 关闭失败" + e.getMessage());
                    success = false;
                }
            }
        } else {
            success = false;
        }
        return success;
    }

    private static String readFileForSDCard(String filePath) {
        String res = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(filePath);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            // res stays null if opening or reading throws, and the error is only logged.
            res = EncodingUtils.getString(buffer, "UTF-8");
        } catch (Exception e) {
            TLog.error(TAG, "文件读取异常" + e.getMessage());
        } finally {
            try {
                if (null != fis)
                    fis.close();
            } catch (Exception e) {
                TLog.error(TAG, "FileInputStream 关闭失败" + e.getMessage());
            }
        }
        return res;
    }

    private class WorkerTask extends AsyncTask<Object, Void, Boolean> {
        private K key;
        private V value;

        WorkerTask(K key, V value) {
            this.key = key;
            this.value = value;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mDiskCacheURL == null) {
                throw new NullPointerException("DiskCache的保存路径为空，请调用init方法");
            }
        }

        @Override
        protected Boolean doInBackground(Object... params) {
            if (this.key == null || this.value == null) {
                return false;
            }
            boolean success = false;
            // Built from the same name function as get and remove, so all three reach the same
            // file for one key.
            File objFile = new File(mDiskCacheURL, getFileName(this.key));

            if (!objFile.exists()) {
                // Needed after removeAll, which deletes the directory itself.
                objFile.getParentFile().mkdirs();
            }
            if (!objFile.exists()) {
                try {
                    objFile.createNewFile();
                } catch (Exception e) {
                    TLog.error(TAG, "创建文件失败" + e.getMessage());
                    return false;
                }
            }
            // A non-String value leaves the new file empty and the task reports false, so get
            // later returns an empty string for that key.
            if (value instanceof String) {
                synchronized (this) {
                    if (value != null) {
                        success = writeFileToSDCard(objFile.getAbsolutePath(), ((String) value).getBytes());
                    }
                }
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The write result is not used anywhere.
            super.onPostExecute(aBoolean);
        }
    }
}
