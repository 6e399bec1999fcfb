package com.pribevia.android.common.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pribevia.android.R;
import com.pribevia.lbase.LBase;
import com.pribevia.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * The host pair (API host, chat host) the app talks to. The built-in list holds the default entry
 * from the config_* resources; a host saved here (CustomConfigActivity) is used instead until reset.
 */
public class ConfigManager {

    private static final String HOST = "com.pribevia.android.config.host";

    private static ConfigManager instance;

    private final List<HostModel> buildInHostList = new ArrayList<>();

    private ConfigManager(Context context) {
        HostModel host = new HostModel(context.getString(R.string.config_api_host),
                context.getString(R.string.config_chat_host),
                context.getResources().getBoolean(R.bool.config_host_https),
                context.getString(R.string.config_host_name));
        host.setDefault(true);
        buildInHostList.add(host);
    }

    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager(LBase.getApplication().getApplicationContext());
        }
        return instance;
    }

    /**
     * The saved host, else the default: the one built-in entry.
     */
    public HostModel getHost() {
        String saved = SP.get().getString(HOST);
        if (!TextUtils.isEmpty(saved)) {
            return new Gson().fromJson(saved, HostModel.class);
        }
        return buildInHostList.get(0);
    }

    /**
     * A host not taken from the built-in list is kept as a custom one.
     */
    public void saveHost(HostModel host) {
        host.setBuildIn(buildInHostList.contains(host));
        SP.get().putString(HOST, new Gson().toJson(host));
    }

    public void reset() {
        SP.get().putString(HOST, "");
    }

    public List<HostModel> getBuildInHostList() {
        return buildInHostList;
    }
}
