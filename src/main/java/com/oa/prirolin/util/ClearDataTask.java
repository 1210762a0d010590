/*
 * Clears the categories selected in the parent's checked array and counts how many were selected.
 * Index 0 clears the HistoryStore opened with false, 1 the search_history preferences, 2 the
 * HistoryStore opened with true, 3 favorites, 4 cookies and the web cache, 5 the image and page
 * caches, 6 the logged-in account, and 7 saved URLs. When all eight are selected it also wipes the
 * app cache, settings, the databases directory and the cache directory. Finally it posts
 * ClearSuccessRunnable to the UI thread.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.androidquery.util.AQUtility;
import com.bumptech.glide.Glide;
import com.oa.prirolin.db.FavoritesStore;
import com.oa.prirolin.db.HistoryStore;
import com.oa.prirolin.db.SavedUrlStore;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.ui.widget.LoadingDialog;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

class ClearDataTask implements Runnable {
    final ClearCacheClickListener parent;

    ClearDataTask(ClearCacheClickListener parent, LoadingDialog progressDialog) {
        this.parent = parent;
        this.progressDialog = progressDialog;
    }

    final LoadingDialog progressDialog;

    @Override
    public void run() {
        // Reaches 8 only when every index from 0 to 7 is checked, which gates the full wipe below.
        int done = 0;

        if (parent.checked[0]) {
            new HistoryStore(parent.context, false).clear();
            ++done;
        }
        if (parent.checked[1]) {
            SharedPreferences sharedPref = parent.context.getSharedPreferences("search_history", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sharedPref.edit();
            ed.clear();
            // commit returns only after the write, so the cleared search history is stored before
            // the success toast.
            ed.commit();
            ++done;
        }
        if (parent.checked[2]) {
            new HistoryStore(parent.context, true).clear();
            ++done;
        }
        if (parent.checked[3]) {
            new FavoritesStore(parent.context).clearFavorites();
            ++done;
        }
        if (parent.checked[4]) {
            // createInstance runs first because the pre-Lollipop branch below calls
            // CookieSyncManager.getInstance().
            CookieSyncManager.createInstance(parent.context.getApplicationContext());
            CookieManager cookieManager = CookieManager.getInstance();
            int sdk = Build.VERSION.SDK_INT;
            // Lollipop and later persist the removal with flush; older versions use
            // CookieSyncManager.sync instead.
            if (sdk >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookie();
                cookieManager.flush();
            } else {
                cookieManager.removeSessionCookies(null);
                cookieManager.removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }

            CacheManager.clearWebCache();
            ++done;
            // This string event is posted only after both the cookies and the web cache have been
            // cleared.
            EventBus.getDefault().post("removeAllCookie");
        }
        if (parent.checked[5]) {
            AQUtility.cleanCacheAsync(UiThreadRunner.getContext());
            // Glide's clearDiskCache must not be called on the main thread, so this work has to
            // stay inside the task.
            Glide.get(parent.context).clearDiskCache();
            CacheManager.clearDirectory(parent.context, new File(AppConfig.h5CacheDir));
            ++done;
        }
        if (parent.checked[6]) {
            // Counted even when nobody is logged in, so the full wipe does not depend on login
            // state; the logout itself is posted to the UI thread.
            ++done;
            if (AccountManager.getInstance(parent.context).isLoggedIn()) {
                UiThreadRunner.runOnUiThread(new CacheClearRunnable(this));
            }
        }
        if (parent.checked[7]) {
            ++done;
            // Saved URLs are cleared before "clear_homedata" is posted, so subscribers see the
            // store already empty.
            new SavedUrlStore(parent.context).clear();
            EventBus.getDefault().post("clear_homedata");
        }
        // 全部选中时再清理数据库目录和缓存目录
        if (done == 8) {
            FileCleaner.cleanAppCache(UiThreadRunner.getContext());
            Setting.clear(parent.context);
            // The path is built from the package name, e.g. package a.b gives
            // /data/data/a.b/databases.
            CacheManager.deleteFile(new File("/data/data/" + parent.context.getPackageName() + "/databases"));
            Setting.clearCache();
            CacheManager.deleteFile(parent.context.getApplicationContext().getCacheDir().getAbsoluteFile());
        }
        // Reached whether or not any flag was set, so the progress dialog is closed even when
        // nothing was chosen.
        UiThreadRunner.runOnUiThread(new ClearSuccessRunnable(this));
    }

}
