/*
 * get creates the "ObjectCache" folder in the cache directory, or reuses it, and wraps it. put
 * writes a value with Java serialization to a file named by the key, replacing any earlier value.
 * getAsObject reads it back. Each call opens and closes its own stream.
 */
package com.oa.prirolin.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps serializable objects under a key, one file each in the app's cache directory.
 */
public class ObjectCache {
    private final File dir;

    private ObjectCache(File dir) {
        this.dir = dir;
    }

    public static ObjectCache get(Context context) {
        File dir = new File(context.getCacheDir(), "ObjectCache");
        // mkdirs returns false when the folder already exists, which is fine here.
        dir.mkdirs();
        return new ObjectCache(dir);
    }

    public void put(String key, Serializable value) {
        // Every write error is swallowed, so put never reports failure. A file left half written
        // makes the read fail, and getAsObject then returns null.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
        } catch (Exception ignored) {
        }
    }

    /** Null when nothing is stored under the key or it can't be read back. */
    public Object getAsObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // The caller must cast the result to the type it stored.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
