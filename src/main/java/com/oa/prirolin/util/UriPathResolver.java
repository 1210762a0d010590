/*
 * Resolves a content Uri to a file path by reading the MediaStore _data column. The strategy
 * depends on the API level: a direct ContentResolver query below 11, a CursorLoader query from 11
 * to 18, and document-id parsing from 19 on.
 */
package com.oa.prirolin.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver {
    public static String getPath(Context c, Uri u) {
        int level = Build.VERSION.SDK_INT;
        if (level < 11) {
            return getPathLegacy(c, u);
        } else if (level < 19) {
            return getPathHoneycomb(c, u);
        } else {
            return getPathKitKat(c, u);
        }
    }

    @TargetApi(19)
    private static String getPathKitKat(Context c, Uri u) {
        try {
            if (!DocumentsContract.isDocumentUri(c, u)) {
                // On 19 and later, a plain content Uri uses the same query as levels 11 to 18.
                return getPathHoneycomb(c, u);
            }
            String str = DocumentsContract.getDocumentId(u);
            // For example, "image:42" splits into type "image" and id "42". An id without a colon
            // keeps the whole string as both type and id.
            String[] split = str.split(":");
            if (split == null) {
                return null;
            }
            if (split.length > 1) {
                str = split[1];
            } else {
                str = split[0];
            }
            String[] sArr = new String[]{"_data"};
            String[] selections = new String[]{str};
            Uri table = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // The type picks the images, video or audio table; any other type returns null without
            // querying.
            if ("video".equals(split[0])) {
                table = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                table = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else if (!"image".equals(split[0])) {
                return null;
            }
            Cursor cursor = c.getContentResolver().query(table, sArr,
                    "_id=?", selections, null);
            int columnIndex = cursor.getColumnIndex(sArr[0]);
            String path = null;
            if (cursor.moveToFirst()) {
                path = cursor.getString(columnIndex);
            }
            cursor.close();
            return path;
        } catch (Exception e) {
            // Any exception, including one from the query, yields null.
            return null;
        }
    }

    private static String getPathHoneycomb(Context c, Uri u) {
        String[] sArr = new String[]{"_data"};
        String path = null;
        // loadInBackground runs the query synchronously on the calling thread.
        Cursor cursor = new CursorLoader(c, u, sArr, null, null, null).loadInBackground();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(sArr[0]));
            }
            cursor.close();
        }
        // Null when the cursor is null or has no rows.
        return path;
    }

    private static String getPathLegacy(Context c, Uri u) {
        String[] sArr = new String[]{"_data"};
        String path = null;
        // Queries the Uri itself with no selection and reads only the first row.
        Cursor cursor = c.getContentResolver().query(u, sArr, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndex(sArr[0]));
            }
            cursor.close();
        }
        return path;
    }
}
