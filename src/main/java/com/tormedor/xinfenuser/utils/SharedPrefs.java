/*
 * Wraps one private SharedPreferences file for string values, giving get, put and remove by key,
 * plus a stored last delivery address and a search history kept as a JSON list. Every write goes
 * through apply, which updates memory at once and writes to disk in the background.
 */
package com.tormedor.xinfenuser.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tormedor.xinfenuser.MyApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;


/**
 * SharedPreferences 工具类
 */
public abstract class SharedPrefs {

    public static final Gson gson = new Gson();

    public static SharedPreferences getPrefs() {
        // Every key shares the single "tormedor_sp" file. MyApplication.instance must be set before
        // any call.
        return MyApplication.instance.getSharedPreferences("tormedor_sp",Context.MODE_PRIVATE);
    }

    public static String getString2(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static void putString2(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    /** 记住上次的收货地址和电话，发单页下次预填；area 存在 last_addr_area */
    public static void saveLastAddress(String text, double lat, double lng, String area, String phone) {
        // Coordinates are stored as strings through String.valueOf, so 30.5 becomes "30.5" and
        // readers must parse them back to double.
        getPrefs().edit().putString("last_addr_text", text).putString("last_addr_lat", String.valueOf(lat))
                .putString("last_addr_lng", String.valueOf(lng)).putString("last_addr_area", area)
                .putString("last_addr_phone", phone).apply();
    }

    public static List<String> getSearchHistory() {
        SharedPreferences prefs = getPrefs();
        String json = prefs.getString("search_history", "");
        // A missing key gives a new empty list, and malformed JSON is caught below and also gives
        // an empty list.
        if (json.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            Type listType = new TypeToken<List<String>>(){}.getType();
            return gson.fromJson(json, listType);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static void saveSearchHistory(List<String> historyList) {
        // Passing null removes the key, so a later getSearchHistory returns an empty list, while
        // an empty list is stored as "[]".
        if (historyList == null) {
            getPrefs().edit().remove("search_history").apply();
        } else {
            String json = gson.toJson(historyList);
            getPrefs().edit().putString("search_history", json).apply();
        }
    }

    public static void removePref(String key) {
        getPrefs().edit().remove(key).apply();
    }

}
