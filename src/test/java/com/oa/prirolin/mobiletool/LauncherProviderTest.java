/*
 * Checks LauncherProvider through the application's ContentResolver under the authority the
 * manifest declares, using the gestures table. Row ids count from 1 in each test, as the first
 * insert's assertion requires. Notifications are read from the shadow resolver's record, in order,
 * and compared as a list of URIs. Together the tests fix which URI shapes each operation accepts,
 * returns null for, or rejects with an exception.
 */
package com.oa.prirolin.mobiletool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * LauncherProvider over launcher.db as the manifest declares it: table and row-id URIs, and the notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherProviderTest {

    /**
     * Table URI; appending a row id gives a single-row URI.
     */
    private static final Uri GESTURES = Uri.parse("content://com.miraria.settings/gestures");
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void insertsReturnTheRowUriAndNotifyUnlessTold() {
        // The first row gets id 1, so the returned URI is the table URI plus /1.
        Uri back = resolver.insert(GESTURES, gesture(null, "Back"));
        assertEquals(ContentUris.withAppendedId(GESTURES, 1), back);
        // notify=false suppresses the notification, but the row is still inserted and gets id 2.
        Uri quiet = GESTURES.buildUpon().appendQueryParameter("notify", "false").build();
        assertEquals("2", resolver.insert(quiet, gesture(null, "Home")).getLastPathSegment());
        try {
            resolver.insert(back, gesture(null, "Menu"));
            fail("a row-id URI takes no insert");
        } catch (IllegalArgumentException expected) {
        }

        // bulkInsert returns how many rows went in.
        assertEquals(2, resolver.bulkInsert(GESTURES, new ContentValues[]{gesture(null, "Up"), gesture(null, "Down")}));
        // one row that can't go in (its id is taken) rolls the whole batch back and reports 0
        assertEquals(0, resolver.bulkInsert(GESTURES, new ContentValues[]{gesture(null, "Left"), gesture(1L, "Right")}));
        // The four rows are Back, Home, Up and Down; Left was rolled back with Right.
        assertEquals(4, count(resolver.query(GESTURES, null, null, null, null)));

        // Trace: the plain insert notifies its row URI and the quiet insert nothing. The good
        // batch notifies the table once and the failed batch nothing, giving [back, GESTURES].
        assertEquals(Arrays.asList(back, GESTURES), notified());
    }

    @Test
    public void queriesTakeATableOrARowIdAndRefuseOtherShapes() {
        resolver.insert(GESTURES, gesture(null, "Back"));
        Uri home = resolver.insert(GESTURES, gesture(null, "Home"));

        // A selection on the table URI filters as usual.
        assertEquals(1, count(resolver.query(GESTURES, null, "title=?", new String[]{"Back"}, null)));
        Cursor row = resolver.query(home, new String[]{"title"}, null, null, null);
        row.moveToFirst();
        assertEquals("Home", row.getString(0));
        assertEquals(1, row.getCount());
        row.close();

        // A row-id URI with a WHERE clause gives null here, whereas update throws for the same
        // shape.
        assertNull(resolver.query(home, null, "title=?", new String[]{"Home"}, null));
        // Extra path segments after the id, like an unknown table, give null rather than an
        // exception.
        assertNull(resolver.query(Uri.withAppendedPath(home, "icon"), null, null, null, null));
        assertNull(resolver.query(Uri.parse("content://com.miraria.settings/no_such_table"), null, null, null, null));
        // MIME types are dir or item, followed by the table name.
        assertEquals("vnd.android.cursor.dir/gestures", resolver.getType(GESTURES));
        assertEquals("vnd.android.cursor.item/gestures", resolver.getType(home));
    }

    @Test
    public void updatesAndDeletesNotifyOnlyWhenRowsChange() {
        Uri back = resolver.insert(GESTURES, gesture(null, "Back"));
        // Cleared so that only the update and delete notifications below are counted.
        shadowOf(resolver).getNotifiedUris().clear();

        assertEquals(1, resolver.update(back, gesture(null, "Return"), null, null));
        // No row is titled Back any more, so 0 rows change and nothing is notified.
        assertEquals(0, resolver.update(GESTURES, gesture(null, "Exit"), "title=?", new String[]{"Back"}));
        try {
            // A row-id URI with a WHERE clause throws here.
            resolver.update(back, gesture(null, "Exit"), "title=?", new String[]{"Return"});
            fail("a row-id URI takes no WHERE clause");
        } catch (UnsupportedOperationException expected) {
        }
        assertEquals(0, resolver.delete(GESTURES, "title=?", new String[]{"Back"}));
        // Deleting through the table URI notifies the table URI. With the row-URI update, that
        // gives [back, GESTURES].
        assertEquals(1, resolver.delete(GESTURES, "title=?", new String[]{"Return"}));
        assertEquals(0, count(resolver.query(GESTURES, null, null, null, null)));

        assertEquals(Arrays.asList(back, GESTURES), notified());
    }

    /**
     * _id is put only when given, so a null id lets the provider assign the next one; itemType is
     * always 1.
     */
    private static ContentValues gesture(Long id, String title) {
        ContentValues values = new ContentValues();
        if (id != null) {
            values.put("_id", id);
        }
        values.put("title", title);
        values.put("itemType", 1);
        return values;
    }

    /**
     * Closes the cursor after counting; the cursor must not be null.
     */
    private static int count(Cursor cursor) {
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private List<Uri> notified() {
        List<Uri> uris = new ArrayList<>();
        for (ShadowContentResolver.NotifiedUri notifiedUri : shadowOf(resolver).getNotifiedUris()) {
            uris.add(notifiedUri.uri);
        }
        return uris;
    }
}
