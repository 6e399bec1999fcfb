/*
 * Collects a request's text parameters and files to upload. Text pairs go into an ordered map that
 * getParams turns into a UTF-8 URL-encoded query string. Files are kept as name/file pairs that a
 * caller reads through getFileParts. hasParams and hasUpload let a caller choose between a plain
 * and a multipart request.
 */
package com.pribevia.lbase.net;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络请求参数：文本参数及上传的文件
 */
public class Params {
    /**
     * LinkedHashMap keeps pairs in put order, so the query string follows it; putting a name again
     * replaces its value but keeps its first position.
     */
    private final Map<String, String> map = new LinkedHashMap<>();
    private final List<FilePart> fileParts = new ArrayList<>();

    public Params put(String name, String value) {
        map.put(name, value);
        return this;
    }

    /**
     * Files are kept in a list, so several files may share one name and all are sent.
     */
    public Params put(String name, File file) {
        fileParts.add(new FilePart(name, file));
        return this;
    }

    /**
     * Returns the live map, so changes through it change what getParams encodes.
     */
    public Map<String, String> getMap() {
        return map;
    }

    public List<FilePart> getFileParts() {
        return fileParts;
    }

    public boolean hasUpload() {
        return !fileParts.isEmpty();
    }

    public boolean hasParams() {
        return !map.isEmpty();
    }

    /**
     * URL编码的查询串（不带"?"），如"x=1&y=a%20b"
     */
    public String getParams() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (sb.length() > 0)
                    sb.append('&');
                // A null value encodes as an empty value: put("x","1").put("k",null) gives
                // "x=1&k=".
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * 上传的文件
     */
    public static class FilePart {
        final String name;
        final File file;

        FilePart(String name, File file) {
            this.name = name;
            this.file = file;
        }
    }
}
