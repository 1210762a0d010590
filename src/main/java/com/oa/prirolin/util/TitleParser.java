/*
 * Turns a JSON array of column entries into TitleInfo objects filtered by mode. It pulls out the
 * entry that matches the saved column name and reinserts it near the front. A missing type, name
 * or url becomes an empty string, and a missing isup becomes 1; regular entries with any empty
 * field are dropped. A malformed array clears a stored preference string and returns null instead
 * of a list.
 */
package com.oa.prirolin.util;

import android.text.TextUtils;

import com.oa.prirolin.domain.TitleInfo;

import com.oa.prirolin.mobiletool.Setting;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TitleParser {
    // mode 0: every entry; mode 1: only entries with isup == 1; mode 2: only entries with isup != 1
    public static ArrayList<TitleInfo> parseTitles(String json, int mode) {
        try {
            ArrayList<TitleInfo> list = new ArrayList<>();
            JSONArray array = new JSONArray(json);
            // The saved name is read through the application context; an empty value disables the
            // matching branch below.
            String savedName = Setting.getParam(UiThreadRunner.getContext(), Constants.TITLE_NAME_KEY, "");
            TitleInfo savedInfo = null;
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String type;
                if (item.has("type")) {
                    type = item.getString("type");
                } else {
                    type = "";
                }
                String name;
                if (item.has("name")) {
                    name = item.getString("name");
                } else {
                    name = "";
                }
                String url;
                if (item.has("url")) {
                    url = item.getString("url");
                } else {
                    url = "";
                }
                int isUp;
                if (item.has("isup")) {
                    isUp = item.getInt("isup");
                } else {
                    isUp = 1;
                }
                // Matching is by substring in either direction, so a saved name ab matches entries
                // named abc or a, and an entry without a name (empty string) matches any saved
                // name. A matched entry skips the mode and emptiness checks, is stored with isup
                // 1, and a later match replaces an earlier one.
                if (!TextUtils.isEmpty(savedName) && name != null && (savedName.contains(name) || name.contains(savedName))) {
                    savedInfo = new TitleInfo(type, name, url, 1);
                } else if (mode == 0) {
                    if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                        list.add(new TitleInfo(type, name, url, isUp));
                    }
                } else if (mode == 1 && isUp == 1) {
                    if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(url)) {
                        list.add(new TitleInfo(type, name, url, isUp));
                    }
                } else if (mode == 2 && isUp != 1 && !TextUtils.isEmpty(type) && !TextUtils.isEmpty(name)
                        && !TextUtils.isEmpty(url)) {
                    list.add(new TitleInfo(type, name, url, isUp));
                }
            }
            // the saved column is placed at position 3, or at the end of a shorter list
            if (savedInfo != null) {
                // Example: with five filtered entries the saved one goes in at index 3 and the
                // list grows to six; with two entries it is appended at index 2.
                list.add(Math.min(3, list.size()), savedInfo);
            }
            return list;
        } catch (JSONException e) {
            // Callers must handle the null return.
            PreferenceHelper.putString(UiThreadRunner.getContext(), "http://tjv1.guangsu.com/app/columns02", "");
            e.printStackTrace();
            return null;
        }
    }
}
