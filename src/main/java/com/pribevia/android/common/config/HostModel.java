/*
 * Holds one host configuration passed between the config screen and ConfigManager: API and chat
 * hosts, an HTTPS flag, a display name, backup chat IPs, and flags for the default and built-in
 * entries.
 */
package com.pribevia.android.common.config;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class HostModel {
    private String apiHost;
    private String chatHost;
    private boolean isHttps = true;
    private String name = "自定义";
    /**
     * Starts empty rather than null, and setChatBackUpIpList ignores null or empty input, so the
     * getter never returns null.
     */
    private List<String> chatBackUpIpList = new ArrayList<>();
    private boolean isDefault = false;
    /**
     * Defaults to true, so a model counts as built-in unless setBuildIn(false) is called.
     */
    private boolean isBuildIn = true;

    public HostModel(String apiHost, String chatHost, boolean isHttps, String name) {
        this.apiHost = apiHost;
        this.chatHost = chatHost;
        this.isHttps = isHttps;
        // A null or empty name falls back to the same label as the field default.
        if (TextUtils.isEmpty(name)) {
            this.name = "自定义";
        } else {
            this.name = name;
        }
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getChatHost() {
        return chatHost;
    }

    public boolean isHttps() {
        return isHttps;
    }

    public String  getName() {
        return name;
    }

    public List<String> getChatBackUpIpList() {
        return chatBackUpIpList;
    }

    public void setChatBackUpIpList(List<String> chatBackUpIpList) {
        if (chatBackUpIpList == null || chatBackUpIpList.size() == 0) {
            return;
        }
        this.chatBackUpIpList = chatBackUpIpList;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public boolean isBuildIn() {
        return isBuildIn;
    }

    public void setBuildIn(boolean buildIn) {
        isBuildIn = buildIn;
    }
}
