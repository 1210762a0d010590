/*
 * Tells whether a value is null or holds nothing, covering texts, collections, maps and arrays.
 */
package com.gx.dfttsdk.push.core_framework.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class EmptyUtils {

    /** Null, an empty text, collection, map or array. */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Array.getLength also handles primitive arrays; any other object, such as the number 0,
        // is never empty.
        return obj.getClass().isArray() && Array.getLength(obj) == 0;
    }
}
