package com.valberen.dietplan.common.util;

import com.google.gson.Gson;
import com.valberen.dietplan.common.db.entity.Food;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends a DataSearch query of the cloud search service (the parameters as SearchResultActivity
 * builds them: NumPerPage, PageId, ResourceId, SearchQuery, ClFilter...) and turns the result
 * documents into Food rows: each document's DocMeta fields no, name, image, cate, desc, asin and
 * tag. The service address comes from the system property "search.endpoint". Blocks: call it off
 * the UI thread.
 */
public class TencentSearchClient {

    private static final String defaultEndpoint = "https://yunsou.tencentcloudapi.com/";

    private final Gson gson = new Gson();

    public List<Food> searchFoods(String query) throws Exception {
        String endpoint = System.getProperty("search.endpoint", defaultEndpoint);
        URL url = new URL(endpoint + "?Action=DataSearch&Version=2019-11-15&" + query);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        String body;
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            body = out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }

        Map response = (Map) gson.fromJson(body, Map.class).get("Response");
        Map error = (Map) response.get("Error");
        if (error != null) {
            throw new Exception(error.get("Code") + ": " + error.get("Message"));
        }
        List<Map> results = (List<Map>) ((Map) response.get("Data")).get("ResultList");
        List<Food> foods = new ArrayList<>();
        for (Map result : results) {
            Map meta = gson.fromJson((String) result.get("DocMeta"), Map.class);
            Food food = new Food();
            food.setNo(getValue(meta, "no"));
            food.setName(getValue(meta, "name"));
            food.setImage(getValue(meta, "image"));
            food.setCate(getValue(meta, "cate"));
            food.setDesc(getValue(meta, "desc"));
            food.setAsin(getValue(meta, "asin"));
            food.setTag(getValue(meta, "tag"));
            foods.add(food);
        }
        return foods;
    }

    private static String getValue(Map data, String key) {
        return data.get(key) != null ? data.get(key).toString() : null;
    }
}
