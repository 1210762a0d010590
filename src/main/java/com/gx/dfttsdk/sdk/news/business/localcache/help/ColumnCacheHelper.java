/*
 * Stores two ordered column lists as Gson JSON strings in one private SharedPreferences file and
 * rebuilds them on every read. Each changing method reads both lists, edits them in memory and
 * writes both back through saveColumns. saveColumns also resets every tag's subscribed flag to
 * match the list it sits in. Those methods are synchronized on the single instance, so one call's
 * read-edit-write never interleaves with another's. Columns are matched only by id, never by
 * object identity.
 */
package com.gx.dfttsdk.sdk.news.business.localcache.help;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gx.dfttsdk.news.core_framework.utils.commons_lang3_simple.StringUtils;
import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.global.DFTTSdkNews;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * The columns on this device: the user's columns (shown as the news page's tabs, in the user's
 * order) and the other columns, kept in preferences. The server's list adds its new columns
 * (subscribed when the server shows them at first, else among the others) and drops the ones it
 * no longer has; the user's order and choice stay.
 */
public class ColumnCacheHelper {
    private static final String PREFS = "dftt_sdk_columns";
    private static final String KEY_USER = "user_columns";
    private static final String KEY_OTHER = "other_columns";

    private static ColumnCacheHelper instance;

    private final Gson gson = new Gson();

    public static synchronized ColumnCacheHelper getInstance() {
        if (instance == null) {
            instance = new ColumnCacheHelper();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return DFTTSdkNews.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A missing or empty entry, or JSON that parses to null, gives a new empty list, so callers
     * never receive null.
     */
    private LinkedList<ColumnTag> read(String key) {
        String json = prefs().getString(key, null);
        LinkedList<ColumnTag> tags = null;
        if (!StringUtils.isEmpty(json)) {
            tags = gson.fromJson(json, new TypeToken<LinkedList<ColumnTag>>() {
            }.getType());
        }
        return tags == null ? new LinkedList<ColumnTag>() : tags;
    }

    /** 用户频道: the user's columns in the user's order. */
    public synchronized LinkedList<ColumnTag> getColumnTags() {
        return read(KEY_USER);
    }

    /** 其他频道: the columns the user has not chosen. */
    public synchronized LinkedList<ColumnTag> getOtherColumns() {
        return read(KEY_OTHER);
    }

    /** Keeps the user's columns (in this order) and the others. */
    public synchronized void saveColumns(LinkedList<ColumnTag> userColumns, LinkedList<ColumnTag> otherColumns) {
        // The flags are rewritten before saving, so a tag moved between lists carries the
        // subscribed value of the list it ends up in.
        for (ColumnTag tag : userColumns) {
            tag.setSubscribed(true);
        }
        for (ColumnTag tag : otherColumns) {
            tag.setSubscribed(false);
        }
        // Both lists go into one edit, and apply writes them in the background.
        prefs().edit().putString(KEY_USER, gson.toJson(userColumns)).putString(KEY_OTHER, gson.toJson(otherColumns)).apply();
    }

    /** Folds the server's column list into the kept one (see the class comment). */
    public synchronized void mergeServerColumns(LinkedList<ColumnTag> serverColumns) {
        LinkedList<ColumnTag> user = getColumnTags();
        LinkedList<ColumnTag> other = getOtherColumns();
        // Kept columns that the server no longer lists are dropped first, while the rest keep
        // their positions and so the user's order.
        keepOnly(user, serverColumns);
        keepOnly(other, serverColumns);
        // Only server columns found in neither list are added, at the end of the list their own
        // flag picks. Example: user [a,b] and other [c] with server [b,c,d], where d is
        // subscribed, give user [b,d] and other [c].
        for (ColumnTag tag : serverColumns) {
            if (indexOf(user, tag) < 0 && indexOf(other, tag) < 0) {
                (tag.isSubscribed() ? user : other).add(tag);
            }
        }
        saveColumns(user, other);
    }

    private static void keepOnly(LinkedList<ColumnTag> kept, LinkedList<ColumnTag> serverColumns) {
        for (Iterator<ColumnTag> it = kept.iterator(); it.hasNext(); ) {
            if (indexOf(serverColumns, it.next()) < 0) {
                it.remove();
            }
        }
    }

    private static int indexOf(LinkedList<ColumnTag> tags, ColumnTag tag) {
        // A null tag returns -1 without scanning; otherwise the first id match wins, so later
        // duplicates are never found.
        for (int i = 0; tag != null && i < tags.size(); i++) {
            if (StringUtils.equals(tags.get(i).getId(), tag.getId())) {
                return i;
            }
        }
        return -1;
    }

    public boolean containsColumn(LinkedList<ColumnTag> tags, ColumnTag tag) {
        // A null list counts as not containing the tag.
        return tags != null && indexOf(tags, tag) >= 0;
    }

    /** Moves a column to the end of the user's columns; answers its index there. */
    public synchronized int subscribeColumn(ColumnTag tag) {
        LinkedList<ColumnTag> user = getColumnTags();
        LinkedList<ColumnTag> other = getOtherColumns();
        // The tag leaves the others first and joins the user's list only if it is missing there,
        // so a repeated subscribe keeps the order unchanged.
        if (indexOf(other, tag) >= 0) {
            other.remove(indexOf(other, tag));
        }
        if (indexOf(user, tag) < 0) {
            user.add(tag);
        }
        saveColumns(user, other);
        // Returns the position after saving; with user [a,b], subscribing c returns 2.
        return indexOf(user, tag);
    }

    /** Moves a column to the front of the others; answers the index it had among the user's columns. */
    public synchronized int unsubscribeColumn(ColumnTag tag) {
        LinkedList<ColumnTag> user = getColumnTags();
        LinkedList<ColumnTag> other = getOtherColumns();
        // The index is taken before removal, so it is the position the column had. It is -1 when
        // the tag was not a user column, yet the tag is still put at the front of the others.
        int index = indexOf(user, tag);
        if (index >= 0) {
            user.remove(index);
        }
        if (indexOf(other, tag) < 0) {
            other.addFirst(tag);
        }
        saveColumns(user, other);
        return index;
    }
}
