/*
 * One static helper builds the sorted parameter string that callers encode into a request's auth
 * field.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import java.util.Map;
import java.util.TreeMap;

/**
 * The string a request's auth value is made from: its parameters sorted by name, as
 * name=value joined with '&amp;'.
 */
public class ParamSigner {

    public static String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy orders keys by natural string order; for example, {type=login,
        // account=x} gives "account=x&type=login", and an empty map gives "".
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
