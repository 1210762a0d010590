/*
 * Helper that widens a typed list to a list of Object.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtil {
    /** The entries of list as a list of Object (for the adapters that take mixed data); null gives null. */
    public static List<Object> toDatas(List<?> list) {
        // A new list, so later changes to either list do not reach the other.
        return list == null ? null : new ArrayList<Object>(list);
    }
}
