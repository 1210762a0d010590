/*
 * Application subclass that keeps process-wide static state: screen size and density, one shared
 * SQLiteDatabase, and paramCache, an in-memory copy of the name/value rows in the config table.
 * onCreate records the instance and runs initialize, which opens the database, creates the tables,
 * measures the screen and loads every config row into paramCache. saveParam writes to paramCache
 * and then to the table, while getParam reads only paramCache. Several methods reopen database
 * when it is null, so a call after clearCache opens a new one. The class also provides bitmap,
 * hashing and URL-encoding helpers.
 */
package com.oa.prirolin.mobiletool;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.androidquery.util.AQUtility;
import com.oa.prirolin.mobiletool.LauncherProvider.DatabaseHelper;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.Locale;

public abstract class Setting extends Application {
    public static float       density          = 1f;
    public static int         screenWidth;
    public static int         screenHeight;
    public static DatabaseHelper        dbHelper;

    public static Hashtable<String, String> paramCache               = new Hashtable<String, String>();
    public static String                    PATH_SEPARATOR = "/";
    public static  SQLiteDatabase database         = null;
    public static Typeface typeface   = null;
    /**
     * Parses the SDK level from the string Build.VERSION.SDK when the class loads.
     */
    public final static int sdkVersion = Integer.valueOf(Build.VERSION.SDK);
    private static Setting instance = null;

    /**
     * Updates density, screenWidth and screenHeight. Any exception, or a null metrics or display,
     * leaves the fields not yet assigned as they were.
     */
    public static void updateScreenMetrics(final Context context) {
        if(null == context) return;
        try {
            final DisplayMetrics dm      = new DisplayMetrics();
            Display              display = null;
            final Context        context_ = context.getApplicationContext();
            final DisplayMetrics metrics = context_.getResources().getDisplayMetrics();
            if(null == metrics) return;
            density = metrics.density;
            final DisplayMetrics dm2 = new DisplayMetrics();
            final WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            display = manager.getDefaultDisplay();
            if(null == display) return;
            display.getMetrics(dm2);
            int screenWidth_ = display.getWidth();
            int screenHeight_ = display.getHeight();
            // The height is the larger of getHeight and a second reading. On API 13 that reading
            // comes from getRealHeight and above 13 from getRawHeight, both found by reflection;
            // below 13 it is the heightPixels of dm2. A failed reflective call keeps the getHeight
            // value.
            if(Build.VERSION.SDK_INT >= 13) {
                if(Integer.valueOf(Build.VERSION.SDK_INT) == 13) {
                    try {
                        final Method method = display.getClass().getMethod("getRealHeight");
                        if(null == method) return;
                        screenHeight_ = Math.max(screenHeight_, (Integer)method.invoke(display));
                    } catch(final Exception e) {
                    }
                }else if(Integer.valueOf(Build.VERSION.SDK_INT) > 13) {
                    try {
                        final Method method = display.getClass().getMethod("getRawHeight");
                        if(null == method) return;
                        screenHeight_ = Math.max(screenHeight_, (Integer)method.invoke(display));
                    } catch(final Exception e) {
                    }
                }
            }else {
                screenHeight_ = Math.max(screenHeight_, dm2.heightPixels);
            }
            screenHeight = screenHeight_;
            screenWidth = screenWidth_;
        } catch(final Exception e) {
        }
    }

    public static void saveParam(Context context, String para, String value) {
        if(value == null) return;
        if(context == null) return;
        // An Activity is swapped for its application context before it can reach the
        // DatabaseHelper below.
        if(context instanceof Activity){
            context = context.getApplicationContext();
        }
        // The cache is updated before the database, so getParam sees the new value even if the
        // write below fails.
        paramCache.put(para, value);
        try {

            ContentValues config_column = new ContentValues();
            config_column.put("paraname", para);
            config_column.put("paravalue", value);

            if (database == null) {
                database = new DatabaseHelper(context).getWritableDatabase();
            }

            // Update first and insert only when no row matched, so each paraname keeps one row.
            // For example, saving "theme" twice updates the row that the first call inserted.
            int return_row = database
                    .update("config", config_column, " paraname=?", new String[] { "" + para });
            if (return_row <= 0) {
                database.insert("config", null, config_column);
            }

        } catch (Exception e) {
        }
    }
    
    public static void initialize(Context applicationContext) {
        try {
            dbHelper = new DatabaseHelper(applicationContext);

            // Closes any database left open by an earlier call before replacing it.
            if (database != null && database.isOpen()) {
                database.close();
            }
            database = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            // If the database cannot be opened, nothing else runs: no tables are created, no
            // screen metrics are taken, and paramCache stays empty.
            return;
        }

        createTables();

        refreshScreenMetrics(applicationContext);

        initHook();

        loadParams(applicationContext);
    }


    /**
     * Requires database to be open. The IF NOT EXISTS clauses make repeated calls harmless and add
     * the tables that DatabaseHelper.onCreate does not create.
     */
    private static void createTables() {
        String sql = "CREATE TABLE if not exists  moban (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,container INTEGER,direction INTEGER,screen INTEGER,cellX INTEGER,cellY INTEGER,spanX INTEGER,spanY INTEGER,itemType INTEGER,appWidgetId INTEGER NOT NULL DEFAULT -1,isShortcut INTEGER,iconType INTEGER,iconPackage TEXT,iconResource TEXT,icon BLOB,uri TEXT,displayMode INTEGER,groupFlag TEXT);";
        database.execSQL(sql);
        sql = "CREATE TABLE if not exists  gestures (_id INTEGER PRIMARY KEY,title TEXT,intent TEXT,itemType INTEGER,iconType INTEGER,iconPackage TEXT,iconResource TEXT,icon BLOB);";
        database.execSQL(sql);
        sql = "CREATE TABLE if not exists  config (paraname TEXT PRIMARY KEY,paravalue TEXT);";
        database.execSQL(sql);

    }


    @Override
    public void onCreate() {
        super.onCreate();
        instance = (Setting) getApplicationContext();
        initialize(this);
    }
    
    @Override
    public void onLowMemory() {
        // Asks AQuery to clean its cache in the background before the default low-memory handling.
        AQUtility.cleanCacheAsync(getApplicationContext());
        super.onLowMemory();
    }


    // intentionally empty
    private static void initHook() {
    }
    
    public static void refreshScreenMetrics(Context applicationContext) {
        updateScreenMetrics(applicationContext);
    }
    
    /**
     * Copies every config row into paramCache, overwriting cached entries with the same name.
     * Errors are swallowed, and the cursor is closed on every path.
     */
    private static void loadParams(Context context1) {
        if (context1 == null) return;
        Cursor config_cursor = null;
        try {

            if (database == null) {
                database = new DatabaseHelper(context1).getWritableDatabase();
            }

            config_cursor = database.query("config", new String[] { "paraname", "paravalue" }, null, null, null, null, null);
            if (config_cursor != null && config_cursor.moveToFirst()) {
                while (!config_cursor.isAfterLast()) {
                    String para = config_cursor.getString(config_cursor.getColumnIndex("paraname"));
                    String value = config_cursor.getString(config_cursor.getColumnIndex("paravalue"));
                    paramCache.put(para, value);
                    config_cursor.moveToNext();
                }
            }

        } catch (Exception e) {
        } finally {
            if (config_cursor != null) config_cursor.close();
        }
        
    }

    public static String md5(String target) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset, so non-ASCII input can hash differently
        // across devices.
        digest.update(target.getBytes());
        byte[] messageDigestBytes = digest.digest();
        return toHex(messageDigestBytes);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits, and substring(1) keeps the last two. So 0x0A
            // becomes "10a" and then "0a", giving 32 characters for a 16-byte MD5.
            builder.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return builder.toString();
    }
    
    
    public static void saveBooleanParam(Context context, String para, boolean value) {
        saveParam(context, para, value ? "true" : "false");
    }
    
    public static void saveIntParam(Context context, String para, int value) {
        saveParam(context, para, "" + value);
    }
    
    /**
     * Only paramCache is consulted. A missing name, a null name or a cached empty string all yield
     * defaultValue.
     */
    public static String getParam(Context context, String para, String defaultValue) {
        String achieve_value = null; 

        if (para != null && paramCache.containsKey(para)) {
            achieve_value = paramCache.get(para);

        }
        else {
            achieve_value = defaultValue;
        }


        if (TextUtils.isEmpty(achieve_value)) achieve_value = defaultValue;

        return achieve_value;
    }
    
    /**
     * Returns a string, using "true" or "false" for the default, which matches what
     * saveBooleanParam stores.
     */
    public static String getBooleanParam(Context context, String para, boolean defaultValue) {
        return getParam(context, para, "" + defaultValue);
    }


    public static Bitmap decodeBitmap(String filePath) {
        return decodeBitmapFile(filePath);
    }
    
    /**
     * path must be non-null. Files not ending in .png are decoded as ARGB_8888. A file that cannot
     * be opened, or any Exception or Error while decoding, yields null.
     */
    private static Bitmap decodeBitmapFile(String path) {
        BitmapFactory.Options options1 = new BitmapFactory.Options();
        options1.inDither = false;
        options1.inPurgeable = true;
        options1.inInputShareable = true;
        options1.inTempStorage = new byte[32 * 1024];

        if (!path.toLowerCase(Locale.getDefault()).endsWith(".png")) {
            options1.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        File file = new File(path);
        Bitmap tmp = null;
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
        } catch (Exception e1) {
        }
        if (fs != null) {
            try {
                tmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options1);
            } catch (Exception e) {
            } catch (Error e) {
            } finally {
                try {
                    if (fs != null) fs.close();
                } catch (Exception e) {
                }
            }
        }
        
        return tmp;
    }
    
    public static Setting getInstance() {
        // instance is set only by onCreate, so calling this before the application is created
        // throws.
        if (instance == null) throw new IllegalStateException();
        return instance;
    }

    
    /**
     * Stretches the resource to exactly width by height without keeping the aspect ratio: a 100x50
     * image asked for 200x200 gets scale factors 2 and 4. The resource must decode, or getWidth
     * throws.
     */
    public static Bitmap loadScaledBitmap(Context context, int resId, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inMutable = true;
        Bitmap original = BitmapFactory.decodeResource(context.getResources(), resId, opts);
        int bw = original.getWidth();
        int bh = original.getHeight();
        
        Matrix m = new Matrix();
        m.postScale((float)width / bw, (float)height / bh);
        Bitmap b = Bitmap.createBitmap(original, 0, 0, bw, bh, m, true);
        return b;
    }

    /**
     * Deletes every row of the config table and empties the in-memory copy; failures are
     * swallowed.
     */
    public static void clear(Context context) {
        // The cache is emptied before the database is touched. If the delete then fails, the rows
        // remain while the cache stays empty until they are reloaded.
        paramCache.clear();
        try {
            if (database == null) {
                database = new DatabaseHelper(context.getApplicationContext()).getWritableDatabase();
            }
            database.delete("config", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Empties paramCache and closes database without deleting any rows. Later saveParam,
     * loadParams or clear calls open a new database.
     */
    public static void clearCache() {
        if (paramCache != null) paramCache.clear();
        if (database != null) {
            database.close();
            database = null;
        }
    }

    /**
     * Uses form encoding, so a space becomes '+'. null gives an empty string, and an encoding
     * failure returns the input unchanged.
     */
    public static String urlEncode(String url) {
        if (url == null) return "";
        String encoded = url;
        try {
            encoded = URLEncoder.encode(url, "utf-8");
        } catch (Exception e) {
        }

        return encoded;
    }
}
