/*
 * Static helpers for comparing and filtering column lists; no instance can be made.
 */
package com.gx.dfttsdk.sdk.news.business.channel.helper;

import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;

import java.util.List;

/**
 * Column list helpers of the channel screens.
 */
public final class ChannelListDiff {
    private ChannelListDiff() {
    }

    /** True when the two lists differ in length, or in the column (by id) at some position. */
    public static boolean hasChanged(List<ColumnTag> before, List<ColumnTag> after) {
        // When either list is null or the sizes differ, the result is true unless both are the
        // same reference. So two nulls count as unchanged, and null against an empty list counts
        // as changed.
        if (before == null || after == null || before.size() != after.size()) {
            return before != after;
        }
        for (int i = 0; i < before.size(); i++) {
            // Only ids are compared, so a renamed column at the same position is not a change, but
            // a reordering is.
            if (!StringUtils.equals(before.get(i).getId(), after.get(i).getId())) {
                return true;
            }
        }
        return false;
    }

    /** Adds to target the columns of source that have an id, a name and a type. */
    public static void copyValidTags(List<ColumnTag> source, List<ColumnTag> target) {
        // A null or empty source adds nothing. target is only appended to, so its existing entries
        // stay.
        if (ObjectUtils.isEmpty(source)) {
            return;
        }
        for (ColumnTag tag : source) {
            if (!ObjectUtils.isEmpty(tag) && !StringUtils.isEmpty(tag.getId()) && !StringUtils.isEmpty(tag.getName())
                    && !StringUtils.isEmpty(tag.getType())) {
                target.add(tag);
            }
        }
    }
}
