package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Server stand-in: the reference data the pickers read (dictionaries, industries, the job-type
 * tree, cities, welfare labels, report reasons, majors, certificates), from the data files in
 * stubs/server/data (on the class path as server/data/).
 */
class DictApi {

    static void register() {
        Server.route("dict/list", false, DictApi::dict);
        Server.route("dict/industry", false, call -> result("result", data("industry.json")));
        Server.route("dict/jobType", false, DictApi::jobTypes);
        Server.route("dict/city", true, DictApi::cities);
        Server.route("dict/city/tree", false, DictApi::cityTree);
        Server.route("dict/welfare", true, DictApi::welfare);
        Server.route("dict/reportType", true, call -> result("data", data("reporttype.json")));
        Server.route("dict/major", true, DictApi::majors);
        Server.route("dict/certificate", true, call -> result("list", data("dict.json").getAsJsonObject().get("certificate")));
    }

    /** A data file as parsed JSON; read afresh each time, so edits show without a restart. */
    static JsonElement data(String name) throws IOException {
        try (InputStream in = DictApi.class.getResourceAsStream("data/" + name)) {
            if (in == null) {
                throw new IOException("missing data file server/data/" + name);
            }
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    private static Map<String, Object> result(String key, Object list) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(key, list);
        return data;
    }

    /** type: a dictionary of dict.json (education, scale, ...). */
    private static Object dict(Server.Call call) throws IOException {
        JsonElement list = data("dict.json").getAsJsonObject().get(call.need("type", "缺少字典类型"));
        if (list == null) {
            throw new Server.Fail(Server.ERROR, "未知的字典类型");
        }
        return result("result", list);
    }

    private static Object jobTypes(Server.Call call) throws IOException {
        JsonArray tree = data("jobtype.json").getAsJsonArray();
        withChildren(tree);
        return result("result", tree);
    }

    /** Every node gets a child list, empty for the leaves. */
    private static void withChildren(JsonArray nodes) {
        for (JsonElement node : nodes) {
            JsonObject object = node.getAsJsonObject();
            if (!object.has("child")) {
                object.add("child", new JsonArray());
            }
            withChildren(object.getAsJsonArray("child"));
        }
    }

    /** Cities by the first letter of their pinyin, and the popular ones (CityResp). */
    private static Object cities(Server.Call call) throws IOException {
        Map<String, List<Map<String, Object>>> byLetter = new TreeMap<>();
        List<Map<String, Object>> popular = new ArrayList<>();
        for (JsonElement province : data("cities.json").getAsJsonArray()) {
            long provinceCode = province.getAsJsonObject().get("code").getAsLong();
            for (JsonElement element : province.getAsJsonObject().getAsJsonArray("cities")) {
                JsonObject city = element.getAsJsonObject();
                String pinyin = city.get("pinyin").getAsString();
                String letter = pinyin.substring(0, 1).toUpperCase();
                Map<String, Object> bean = new LinkedHashMap<>();
                bean.put("areaId", city.get("code").getAsInt());
                bean.put("areaName", city.get("name").getAsString());
                bean.put("location", city.get("lng").getAsString() + "," + city.get("lat").getAsString());
                bean.put("parentId", provinceCode);
                bean.put("pinyin", pinyin);
                bean.put("pinyinHeader", letter);
                bean.put("type", 2);
                byLetter.computeIfAbsent(letter, k -> new ArrayList<>()).add(bean);
                if (city.has("hot") && city.get("hot").getAsBoolean()) {
                    popular.add(bean);
                }
            }
        }
        byLetter.values().forEach(list -> list.sort(Comparator.comparing(bean -> (String) bean.get("pinyin"))));
        Map<String, Object> data = result("result", byLetter);
        data.put("popularCity", popular);
        return data;
    }

    /** Provinces (pCode 0) and their cities (pCode = the province's code) in one list (CityResponse). */
    private static Object cityTree(Server.Call call) throws IOException {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : data("cities.json").getAsJsonArray()) {
            JsonObject province = element.getAsJsonObject();
            list.add(area(province, 0));
            for (JsonElement city : province.getAsJsonArray("cities")) {
                list.add(area(city.getAsJsonObject(), province.get("code").getAsInt()));
            }
        }
        return result("result", list);
    }

    private static Map<String, Object> area(JsonObject area, int parentCode) {
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("code", area.get("code").getAsInt());
        city.put("name", area.get("name").getAsString());
        city.put("pCode", parentCode);
        return city;
    }

    /** Label groups, each child naming its group in parent (WelfareResp). */
    private static Object welfare(Server.Call call) throws IOException {
        JsonArray groups = data("welfare.json").getAsJsonArray();
        for (JsonElement group : groups) {
            JsonObject object = group.getAsJsonObject();
            object.addProperty("parent", 0);
            for (JsonElement child : object.getAsJsonArray("child")) {
                child.getAsJsonObject().add("parent", object.get("id"));
            }
        }
        return result("data", groups);
    }

    /** major: the text typed so far; the majors whose name contains it. */
    private static Object majors(Server.Call call) throws IOException {
        String typed = call.get("major");
        JsonArray found = new JsonArray();
        for (JsonElement major : data("majors.json").getAsJsonArray()) {
            if (major.getAsJsonObject().get("majorName").getAsString().contains(typed)) {
                found.add(major);
            }
        }
        return found;
    }
}
