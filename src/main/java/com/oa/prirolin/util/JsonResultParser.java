/*
 * One static parser that walks the recognizer result with org.json and concatenates words, never
 * throwing on bad input.
 */
package com.oa.prirolin.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of a speech recognizer's JSON result.
 */
public class JsonResultParser {

    /**
     * Joins the first candidate word of every segment: the result has the form
     * {"ws":[{"cw":[{"w":"..."}]}, ...]}. A malformed result gives the words read so far.
     */
    public static String parseResult(String json) {
        StringBuilder text = new StringBuilder();
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // A segment with an empty candidate list adds nothing instead of failing.
                if (candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).getString("w"));
                }
            }
        } catch (JSONException e) {
        }
        // Example: {"ws":[{"cw":[{"w":"ab"}]},{"cw":[]},{"cw":[{"w":"c"}]}]} gives "abc". If the
        // third segment lacked "w", the exception would stop the loop and "ab" would be returned.
        return text.toString();
    }
}
