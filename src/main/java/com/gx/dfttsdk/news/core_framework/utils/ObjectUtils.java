/*
 * Two static checks; isEmpty tests the type in the order CharSequence, Collection, Map, array, and
 * returns false for anything else.
 */
package com.gx.dfttsdk.news.core_framework.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks used across the news SDK: a CharSequence, collection, map or array with
 * no elements counts as empty, any other object only when it is null.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // Only length is checked, so a text made of spaces counts as non-empty.
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        if (obj.getClass().isArray()) {
            // Array.getLength works for primitive arrays too, so new int[0] is empty while an
            // Integer 0 is not.
            return Array.getLength(obj) == 0;
        }
        return false;
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }
}
