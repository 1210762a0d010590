/*
 * Compares parameter keys with the natural String order.
 */
package com.gx.dfttsdk.news.core_framework.common.net.help;

import java.util.Comparator;

/**
 * Orders keys by String.compareTo, i.e. by UTF-16 code units, so uppercase sorts before lowercase.
 */
class ParamKeyComparator implements Comparator {
    final CommonCallback callback;

    ParamKeyComparator(CommonCallback callback) {
        this.callback = callback;
    }

    /**
     * Example: "Zeta" sorts before "alpha" because 'Z' is 90 and 'a' is 97. "ab" sorts before
     * "abc" because it is a prefix.
     */
    public int compareKeys(String lhs, String rhs) {
        return lhs.compareTo(rhs);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Non-String keys throw ClassCastException; a null key throws NullPointerException.
        return compareKeys((String) lhs, (String) rhs);
    }
}
