/*
 * Whole-file UTF-8 text reads and writes through java.nio.file, plus the context's cache
 * directory.
 */
package com.pribevia.utils.file;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {
    /**
     * 读取整个文件（UTF-8）
     */
    public static String read(File file) throws IOException {
        // Loads the whole file into memory; a missing file throws an IOException.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * 写入整个文件（UTF-8），已有内容被覆盖
     */
    public static void write(File file, String content) throws IOException {
        // With no open options the file is created or truncated; a missing parent directory throws
        // instead of being created.
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * 应用的缓存目录
     */
    public static File getCacheDir(Context context) {
        return context.getCacheDir();
    }
}
