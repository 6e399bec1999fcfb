/*
 * Copies bundled JSON option lists (cities, roles, heights and similar) from assets into the SP
 * store on a background thread, then parses them into LevelBean lists when first asked for. Each
 * asset file has two SP entries: a "boolean" flag that means a copy is still pending (read as true
 * when absent) and a "string" entry that holds the JSON. init() must finish copying before the
 * asset-backed getters can return anything. Until then they return empty lists and retry on the
 * next call. The gender, visibility and gender-requirement lists are built from inline JSON
 * instead and never depend on init().
 */
package com.pribevia.android.common;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.pribevia.android.App;
import com.pribevia.android.app.AppThreadFactory;
import com.pribevia.android.module.entity.LevelBean;
import com.pribevia.android.module.entity.LevelBeanCity;
import com.pribevia.android.module.utils.MobileUtil;
import com.pribevia.lbase.util.LText;
import com.pribevia.lbase.util.SP;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionAndDatasCommon {

  public static final String tag = "VersionAndDatasCommon";
  /**
   * Volatile so that the double-checked locking in getInstance publishes a fully built instance to
   * other threads.
   */
  private static volatile VersionAndDatasCommon instance;
  /**
   * Fetched once when the singleton is built; all flag and JSON reads and writes below go through
   * this store.
   */
  private SP sp = SP.get();
  /**
   * Always the application context, taken from App in getInstance, so the singleton does not hold
   * an activity.
   */
  private Context context;

  /**
   * Each cached list stays null or empty until its getter parses data; an empty list is rebuilt on
   * the next call.
   */
  private List<LevelBean> genderList;//  lib:性别列表数据
  private List<LevelBean> seeList;//  lib:公开/保密列表
  private List<LevelBean> genderRequireList;//  lib:性别需求列表
  private List<LevelBean> cityList;//  lib:城市列表
  private List<LevelBean> roleList;//  lib:应聘角色列表

  private List<LevelBean> positionsList;//  lib:应聘职位列表
  private List<LevelBean> degreeList;
  private List<LevelBean> heightList;//  lib:身高列表
  private List<LevelBean> weightList;//  lib:体重列表
  private List<LevelBean> cupList;//  lib:罩杯列表
  private List<LevelBean> styleList;//  lib:类型列表
  private List<LevelBean> feelingList;//  lib:情感列表
  private List<LevelBean> languageList;//  lib:语言列表
  private List<LevelBean> yueProjectList;//  lib:主题约项目
  private List<LevelBean> yueRequireList;//   lib: 主题约要求
  private List<LevelBean> radioTimeList;//  lib: 消息时间


  public static final String J_CITY = "city.json";
  public static final String J_CUP = "cup.json";
  public static final String J_FEELING = "feel.json";
  public static final String J_HEIGHT = "height.json";
  public static final String J_LANGUAGE = "language.json";
  public static final String J_POSITION = "position.json";
  public static final String J_RADIO_TIME = "radio_time.json";
  public static final String J_ROLE = "role.json";
  public static final String J_STYLE = "style.json";
  public static final String J_WEIGHT = "weight.json";
  public static final String J_YUE_PROJECT = "yue_projects.json";
  public static final String J_YUE_REQUIRE = "yue_require.json";

  private VersionAndDatasCommon(Context context) {
    this.context = context;
  }

  public static VersionAndDatasCommon getInstance() {
    if (null == instance) {
      synchronized (VersionAndDatasCommon.class) {
        if (null == instance) {
          instance = new VersionAndDatasCommon(App.get().getApplicationContext());
        }
      }
    }
    return instance;
  }

  public void init() {
    // The copy runs on a new thread, so getters called right after init() may still find no stored
    // JSON.
    Thread thread = AppThreadFactory.createThread(runnable, "VersionAndDatasCommon-init-" + AppThreadFactory.getThreadId());
    thread.start();
  }

  private Runnable runnable = new Runnable() {
    @Override
    public void run() {

      String versionV030000UpdateKey = "com.pribevia.android.NewVersion.UpdateDatas.Key." + MobileUtil.getVersion(context);
      // When this per-version key is true, every copy flag is forced back to pending and the key
      // is then set to false, so the reset happens once per version.
      boolean hasCopy = sp.getBoolean(versionV030000UpdateKey, false);
      if (hasCopy) {
        // 首次新版本 更新数据
        sp.putBoolean(getKey(J_CITY, "boolean"), true);
        sp.putBoolean(getKey(J_ROLE, "boolean"), true);
        sp.putBoolean(getKey(J_POSITION, "boolean"), true);
        sp.putBoolean(getKey(J_HEIGHT, "boolean"), true);
        sp.putBoolean(getKey(J_WEIGHT, "boolean"), true);
        sp.putBoolean(getKey(J_CUP, "boolean"), true);
        sp.putBoolean(getKey(J_STYLE, "boolean"), true);
        sp.putBoolean(getKey(J_LANGUAGE, "boolean"), true);
        sp.putBoolean(getKey(J_FEELING, "boolean"), true);
        sp.putBoolean(getKey(J_YUE_PROJECT, "boolean"), true);
        sp.putBoolean(getKey(J_YUE_REQUIRE, "boolean"), true);
        sp.putBoolean(getKey(J_RADIO_TIME, "boolean"), true);
        sp.putBoolean(versionV030000UpdateKey, false);
      }
      // Each call copies one file only if its flag is still pending. On a fresh install all flags
      // read as true, so all twelve files are copied.
      putDataInLocalFile(J_CITY);
      putDataInLocalFile(J_ROLE);
      putDataInLocalFile(J_POSITION);
      putDataInLocalFile(J_HEIGHT);
      putDataInLocalFile(J_WEIGHT);
      putDataInLocalFile(J_CUP);
      putDataInLocalFile(J_STYLE);
      putDataInLocalFile(J_LANGUAGE);
      putDataInLocalFile(J_FEELING);
      putDataInLocalFile(J_YUE_PROJECT);
      putDataInLocalFile(J_YUE_REQUIRE);
      putDataInLocalFile(J_RADIO_TIME);
    }
  };

  private String getKey(String fileUrl, String type) {
    // Example: getKey("city.json", "string") gives "com.pribevia.android.asset.city.json.string.key".
    // The "boolean" variant holds the copy-pending flag.
    return "com.pribevia.android.asset." + fileUrl + "." + type + ".key";
  }

  private boolean hasCopyLocalFile(String fileUrl) {
    String key = getKey(fileUrl, "boolean");
    // Defaults to true, so a file whose flag was never written counts as pending.
    return sp.getBoolean(key, true);
  }

  /**
   * Reads the asset line by line and joins the lines without separators; on an IOException it
   * returns whatever was read so far, which may be the empty string.
   */
  private String getAssetFile(String fileUrl) {
    AssetManager assetManager = context.getAssets();
    BufferedReader bf = null;
    InputStreamReader isr = null;
    StringBuffer sb = new StringBuffer();
    try {
      isr = new InputStreamReader(assetManager.open(fileUrl), "UTF-8");
      bf = new BufferedReader(isr);
      String line = null;
      // Line breaks are dropped, which JSON parsing tolerates because they can only occur as
      // whitespace between tokens.
      while ((line = bf.readLine()) != null) {
        sb.append(line);
      }
    } catch (IOException e) {
    } finally {//在finally中关闭流
      if (bf != null) {
        try {
          bf.close();
        } catch (IOException e) {
        }
      }
      if (isr != null) {
        try {
          isr.close();
        } catch (IOException e) {
        }
      }
    }
    return sb.toString();
  }

  private boolean putDataInLocalFile(String fileUrl) {
    if (!hasCopyLocalFile(fileUrl)) return false;
    String target = getAssetFile(fileUrl);
    // An empty or unreadable asset leaves the flag pending, so the next init() tries that file
    // again.
    if (TextUtils.isEmpty(target)) return false;
    putDataInLocalFile(fileUrl, target);
    return true;
  }

  private boolean putDataInLocalFile(String fileUrl, String jsonStr) {
    String key = getKey(fileUrl, "string");
    // An existing stored string is kept, so a version reset clears the flag but does not replace
    // JSON already saved, for example by saveJson.
    if (TextUtils.isEmpty(sp.getString(key)))
      sp.putString(key, jsonStr);

    String keyG = getKey(fileUrl, "boolean");
    // Marking the file as copied here is what stops later init() runs from reading the asset
    // again.
    sp.putBoolean(keyG, false);

    return true;
  }

  public List<LevelBean> getGenderList() {
    // The list is rebuilt whenever it is null or empty, so a getter called before init() finishes
    // simply returns an empty list and retries later.
    if (genderList == null || genderList.size() <= 0) {
      genderList = new ArrayList<>();
      // Parses to two beans, with codes "1" and "2" as strings, because getCommonLevelBean reads
      // code with optString.
      String sex = "{\"sex\": [{\"code\": 1,\"name\": \"女\"},{\"code\": 2,\"name\": \"男\"}]}";
      initListTypeData(genderList, sex, "sex");
    }
    return genderList;
  }

  public List<LevelBean> getSeeList() {
    if (seeList == null || seeList.size() <= 0) {
      seeList = new ArrayList<>();
      String see = "{\"see\": [{\"code\": 1,\"name\": \"公开\"},{\"code\": 2,\"name\": \"保密\"}]}";
      initListTypeData(seeList, see, "see");
    }
    return seeList;
  }

  public List<LevelBean> getGenderRequireList() {
    if (genderRequireList == null || genderRequireList.size() <= 0) {
      genderRequireList = new ArrayList<>();
      String sex = "{\"sex\": [{\"code\": 0,\"name\": \"全部\"},{\"code\": 1,\"name\": \"女\"},{\"code\": 2,\"name\": \"男\"}]}";
      initListTypeData(genderRequireList, sex, "sex");
    }
    return genderRequireList;
  }

  public List<LevelBean> getCityList() {
    if (cityList == null || cityList.size() <= 0) {
      cityList = new ArrayList<>();
      // Uses the four-argument overload, whose extra int only selects the city parsing that reads
      // numeric codes and "subLevelModelList" children.
      String cityStr = sp.getString(getKey(J_CITY, "string"));
      initListTypeData(cityList, cityStr, "city", 0);
    }
    return cityList;
  }

  public List<LevelBean> getRoleList() {
    if (roleList == null || roleList.size() <= 0) {
      roleList = new ArrayList<>();
      String role = sp.getString(getKey(J_ROLE, "string"));
      initListTypeData(roleList, role, "role");
    }
    return roleList;
  }

  public List<LevelBean> getPositionsList() {
    if (positionsList == null || positionsList.size() <= 0) {
      positionsList = new ArrayList<>();
      String position = sp.getString(getKey(J_POSITION, "string"));
      initListTypeData(positionsList, position, "position");
    }
    return positionsList;
  }

  public List<LevelBean> getHeightList() {
    if (heightList == null || heightList.size() <= 0) {
      heightList = new ArrayList<>();
      String height = sp.getString(getKey(J_HEIGHT, "string"));
      initListTypeData(heightList, height, "height");
    }
    return heightList;
  }

  public List<LevelBean> getWeightList() {
    if (weightList == null || weightList.size() <= 0) {
      weightList = new ArrayList<>();
      String weight = sp.getString(getKey(J_WEIGHT, "string"));
      initListTypeData(weightList, weight, "weight");
    }
    return weightList;
  }

  public List<LevelBean> getCupList() {
    if (cupList == null || cupList.size() <= 0) {
      cupList = new ArrayList<>();
      String cup = sp.getString(getKey(J_CUP, "string"));
      initListTypeData(cupList, cup, "cup");
    }
    return cupList;
  }

  public List<LevelBean> getStyleList() {
    if (styleList == null || styleList.size() <= 0) {
      styleList = new ArrayList<>();
      String style = sp.getString(getKey(J_STYLE, "string"));
      initListTypeData(styleList, style, "style");
    }
    return styleList;
  }

  public List<LevelBean> getFeelingList() {
    if (feelingList == null || feelingList.size() <= 0) {
      feelingList = new ArrayList<>();
      String feel = sp.getString(getKey(J_FEELING, "string"));
      initListTypeData(feelingList, feel, "feel");
    }
    return feelingList;
  }

  public List<LevelBean> getLanguageList() {
    if (languageList == null || languageList.size() <= 0) {
      languageList = new ArrayList<>();
      String language = sp.getString(getKey(J_LANGUAGE, "string"));
      initListTypeData(languageList, language, "language");
    }
    return languageList;
  }

  public List<LevelBean> getYueProjectList() {
    if (yueProjectList == null || yueProjectList.size() <= 0) {
      yueProjectList = new ArrayList<>();
      String yueProjects = sp.getString(getKey(J_YUE_PROJECT, "string"));
      initListTypeData(yueProjectList, yueProjects, "yueprojects");
    }
    return yueProjectList;
  }

  public List<LevelBean> getYueRequireList() {
    if (yueRequireList == null || yueRequireList.size() <= 0) {
      yueRequireList = new ArrayList<>();
      String yueRequire = sp.getString(getKey(J_YUE_REQUIRE, "string"));
      initListTypeData(yueRequireList, yueRequire, "yuerequire");
    }
    return yueRequireList;
  }

  public List<LevelBean> getRadioTimeList() {
    if (radioTimeList == null || radioTimeList.size() <= 0) {
      radioTimeList = new ArrayList<>();
      String radioTime = sp.getString(getKey(J_RADIO_TIME, "string"));
      initListTypeData(radioTimeList, radioTime, "radiotime");
    }
    return radioTimeList;
  }

  /**
   * Adds to the caller's list and never clears it. Empty JSON, unparseable JSON, a missing array
   * under the type key, or non-object array entries each just add nothing.
   */
  public void initListTypeData(List<LevelBean> levelList, String json, String type) {
    if (LText.empty(json)) return;
    JSONObject jsonObject = getJsonObject(json);
    if (jsonObject == null) return;
    JSONArray array = jsonObject.optJSONArray(type);
    if (array == null) return;
    int len = array.length();
    JSONObject tempObj = null;
    for (int i = 0; i < len; i++) {
      tempObj = array.optJSONObject(i);
      if (tempObj == null) continue;
      levelList.add(getCommonLevelBean(tempObj));
    }
  }

  /**
   * The cityOverload value is never read; it exists only so that this overload, with its
   * city-specific bean parsing, can be chosen.
   */
  public void initListTypeData(List<LevelBean> levelList, String json, String type, int cityOverload) {
    if (LText.empty(json)) return;
    JSONObject jsonObject = getJsonObject(json);
    if (jsonObject == null) return;
    JSONArray array = jsonObject.optJSONArray(type);
    if (array == null) return;
    int len = array.length();
    JSONObject tempObj = null;
    for (int i = 0; i < len; i++) {
      tempObj = array.optJSONObject(i);
      if (tempObj == null) continue;
      levelList.add(getCommonLevelBeanByCity(tempObj));
    }
  }

  /**
   * Missing keys fall back to the optInt and optString defaults: a code of 0 and empty strings for
   * the name, pinyin, first character and coordinates.
   */
  public void initListTypeDataCity(List<LevelBeanCity> levelList, String json, String type) {
    if (LText.empty(json)) return;
    JSONObject jsonObject = getJsonObject(json);
    if (jsonObject == null) return;
    JSONArray array = jsonObject.optJSONArray(type);
    if (array == null) return;
    int len = array.length();
    JSONObject tempObj = null;
    for (int i = 0; i < len; i++) {
      tempObj = array.optJSONObject(i);
      if (tempObj == null) continue;
      LevelBeanCity temp = new LevelBeanCity();
      temp.code = tempObj.optInt("code");
      temp.name = tempObj.optString("name");
      temp.city_pinyin = tempObj.optString("city_pinyin");
      temp.city_quanpin = tempObj.optString("city_quanpin");
      temp.first_char = tempObj.optString("first_char");
      temp.lat = tempObj.optString("lat");
      temp.lng = tempObj.optString("lng");
      levelList.add(temp);
    }
  }

  public ArrayList getCitysList() {
    return null;
  }

  /**
   * Returns null when parsing fails, and every caller treats that as "no data" and returns early.
   */
  private JSONObject getJsonObject(String json) {
    JSONObject jsonObj = null;
    try {
      jsonObj = new JSONObject(json);
    } catch (JSONException e) {
    }
    return jsonObj;
  }

  /**
   * Builds the tree recursively from "subCommonConfigList". A node without that array keeps its
   * subCommonConfigList unset, while an empty array yields an empty list.
   */
  public LevelBean getCommonLevelBean(JSONObject jsonObj) {
    LevelBean levelBean = new LevelBean();
    levelBean.code = jsonObj.optString("code");
    levelBean.name = jsonObj.optString("name");
    JSONArray subCommonConfigListArray = jsonObj.optJSONArray("subCommonConfigList");
    if (subCommonConfigListArray != null) {
      List<LevelBean> subCommonConfigList = null;
      int len = subCommonConfigListArray.length();
      subCommonConfigList = new ArrayList<>();
      for (int i = 0; i < len; i++) {
        subCommonConfigList.add(getCommonLevelBean(subCommonConfigListArray.optJSONObject(i)));
      }
      levelBean.subCommonConfigList = subCommonConfigList;
    }
    return levelBean;
  }

  private LevelBean getCommonLevelBeanByCity(JSONObject jsonObj) {
    LevelBean levelBean = new LevelBean();
    // The code is read as a long and turned into text: {"code": 5} gives "5", and a missing or
    // non-numeric code gives "0".
    levelBean.code = jsonObj.optLong("code") + "";
    levelBean.name = jsonObj.optString("name");
    // City children live under "subLevelModelList" but are stored in the same subCommonConfigList
    // field as other lists.
    JSONArray subCommonConfigListArray = jsonObj.optJSONArray("subLevelModelList");
    if (subCommonConfigListArray != null) {
      List<LevelBean> subCommonConfigList = null;
      int len = subCommonConfigListArray.length();
      subCommonConfigList = new ArrayList<>();
      for (int i = 0; i < len; i++) {
        subCommonConfigList.add(getCommonLevelBeanByCity(subCommonConfigListArray.optJSONObject(i)));
      }
      levelBean.subCommonConfigList = subCommonConfigList;
    }
    return levelBean;
  }

  /**
   * Unlike the asset copy, this overwrites any stored JSON. Cached lists only pick up the new
   * string once they are empty again, because getters re-parse only then.
   */
  public void saveJson(String fileUrl, String jsonStr) {
    if (!TextUtils.isEmpty(jsonStr)) {
      String key = getKey(fileUrl, "string");
      sp.putString(key, jsonStr);
    }
  }

  private void requestVersionJson() {
  }

  private void requestVersion() {
  }

  private void handleAppVersion(int id, String url, String version) {
    // The id is stored even when it is 0 or below; only a positive id sends the upgrade broadcast.
    SP.get().putInt("APP_UPGRADE_KEY", id);

    if (id > 0) {
      Intent upgrade = new Intent();
      upgrade.setAction("com.pribevia.android.RECEIVER_APP_UPGRADE_ACTION");
      upgrade.putExtra("com.pribevia.android.DATA_ID", id);
      upgrade.putExtra("DATA_URL", url);//URL.
      upgrade.putExtra("com.pribevia.android.DATA_STRING", version);//VERSION.
      // FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps that are in the stopped state still
      // get the broadcast.
      upgrade.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
      App.get().sendBroadcast(upgrade);
    }
  }

  private void handleDataBaseVersion(float version, String sp_key) {
    String json = sp.getString(getKey(sp_key, "string"));

    if (!LText.empty(json)) {
      JSONObject jsonObj = getJsonObject(json);
      float localVersion = jsonObj != null ? (float) jsonObj.optDouble("v") : 2.7f;

      if (localVersion > version) return;
    }
  }
}
