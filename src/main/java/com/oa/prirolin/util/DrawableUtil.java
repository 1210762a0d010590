/*
 * Two unrelated static helpers: toDisplayString turns a field that may be null or "null" into text
 * to show, and unzip extracts a zip file into a directory, logging I/O errors instead of throwing
 * them.
 */
package com.oa.prirolin.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Text helpers for what the weather report shows, and unpacking a zip archive.
 */
public class DrawableUtil {

    /** The report's extra field as shown: trimmed, "" when it is missing or the text "null". */
    public static String toDisplayString(String value) {
        // Example: "  null " trims to "null" and gives ""; " 5 " gives "5".
        if (value == null || value.trim().equals("null")) {
            return "";
        }
        return value.trim();
    }

    /** Unpacks the zip at zipPath into directory, keeping the archive's folders. */
    public static void unzip(String zipPath, String directory) {
        try {
            ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath));
            byte[] buffer = new byte[8192];
            // The target folder's canonical path plus a separator is a prefix every extracted file
            // must keep; entries whose names lead outside the folder, such as ../x, are skipped.
            String base = new File(directory).getCanonicalPath() + File.separator;
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(directory, entry.getName());
                if (!file.getCanonicalPath().startsWith(base)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made here as well, because an archive may list a file before
                // its folder entry or have no folder entry at all.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                // read returns only the current entry's bytes, so each file gets its own content
                // and the loop ends at the entry's end.
                for (int n; (n = zip.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                out.close();
            }
            zip.close();
        } catch (IOException e) {
            // An I/O failure stops extraction at that point; files already written stay where they
            // are.
            e.printStackTrace();
        }
    }
}
