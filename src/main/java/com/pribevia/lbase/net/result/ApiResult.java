/*
 * Parsed results stored in a HashMap by key; adding an existing key replaces it, and get returns
 * null when absent.
 */
package com.pribevia.lbase.net.result;

import java.util.HashMap;
import java.util.Map;

/**
 * 解析后的请求结果，按键存取
 */
public class ApiResult {
    private final Map<String, Object> map = new HashMap<>();

    public void add(String key, Object value) {
        map.put(key, value);
    }

    public Object get(String key) {
        return map.get(key);
    }
}
