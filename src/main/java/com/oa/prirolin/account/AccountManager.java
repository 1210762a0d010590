/*
 * Holds the signed-in account as a process-wide singleton: LoginInfo is read from its file lazily
 * on first use, kept in memory afterwards, rewritten on every save and deleted on logout. The
 * loaded flag makes the disk read happen at most once; save and logout set it too, so a later read
 * never overrides them with the file. Save, logout and the lazy load are synchronized on the one
 * instance. Every signed-in query goes through loadAccount, so "signed in" simply means a non-null
 * LoginInfo.
 */
package com.oa.prirolin.account;

import android.content.Context;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.domain.LoginInfo;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.util.UiThreadRunner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The account signed in on this device: its LoginInfo is kept in memory and saved as a serialized
 * file in the app's files directory, so it survives restarts.
 */
public class AccountManager {

    private static final String ACCOUNT_FILE = "account_info";

    /**
     * Created on the first getInstance call and never replaced, so the context given then is the
     * one kept for the process.
     */
    private static AccountManager instance;

    private final Context context;
    private LoginInfo loginInfo;
    private boolean loaded;

    private AccountManager(Context context) {
        this.context = context;
    }

    /**
     * The one instance; a null context falls back to the application context.
     */
    public static synchronized AccountManager getInstance(Context context) {
        if (instance == null) {
            // Keeping the application context rather than the caller's activity means the
            // singleton holds no screen alive.
            Context appContext = context != null ? context.getApplicationContext() : UiThreadRunner.getContext();
            instance = new AccountManager(appContext);
        }
        return instance;
    }

    /**
     * The FingerPrint request parameter: the MD5 hex of the joined values.
     */
    public static String computeFingerprint(String value) {
        try {
            // A null value is hashed as the empty string, and any failure of the hash gives "", so
            // callers get a string rather than an exception.
            return Setting.md5(value == null ? "" : value);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The signed-in account id, "" when nobody is signed in.
     */
    public String getAccid() {
        LoginInfo info = loadAccount();
        if (info == null || info.getAccid() == null) {
            return "";
        }
        return info.getAccid();
    }

    public boolean isLoggedIn() {
        return loadAccount() != null;
    }

    /**
     * True when the saved account signed in through the server; accounts are only saved after
     * that, so this is the same as isLoggedIn.
     */
    public boolean isOnLine() {
        return isLoggedIn();
    }

    /**
     * The signed-in user's login info, or null when nobody is signed in.
     */
    public LoginInfo loadLoginInfo(Context context) {
        // The context argument is not used; the one stored in the singleton is.
        return loadAccount();
    }

    /**
     * Stores loginInfo as the signed-in account and writes it to disk. source tells the kind of
     * change being saved (0 after a coin update, 3 after a profile edit); the account is stored
     * the same way for every source.
     */
    public synchronized void saveLoginInfo(Context context, LoginInfo loginInfo, int source) {
        if (loginInfo == null) {
            return;
        }
        // Memory is updated before the write, so if writing fails (the exception is swallowed)
        // this process still sees the new account while the file may not hold it.
        this.loginInfo = loginInfo;
        loaded = true;
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(getAccountFile()));
            out.writeObject(loginInfo);
        } catch (Exception e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Signs the account out: forgets it in memory and deletes the saved file.
     */
    public synchronized void logout(Context context) {
        loginInfo = null;
        // Marks the state as loaded so loadAccount does not look for the file again.
        loaded = true;
        File file = getAccountFile();
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The avatar shown while a user's own head image is missing: 1 is a boy, 2 a girl, any other
     * sex code the neutral one.
     */
    public int getDefaultHeadIcon(int sex) {
        if (sex == 1) {
            return R.drawable.headico_boy;
        } else if (sex == 2) {
            return R.drawable.headico_girl;
        }
        return R.drawable.headicon_default;
    }

    private synchronized LoginInfo loadAccount() {
        if (!loaded) {
            loaded = true;
            File file = getAccountFile();
            if (file.exists()) {
                ObjectInputStream in = null;
                try {
                    in = new ObjectInputStream(new FileInputStream(file));
                    // Written and read with Java serialization: a file that cannot be read back,
                    // e.g. after LoginInfo's class changed incompatibly, leaves loginInfo null and
                    // reads as signed out, and the unreadable file stays on disk until the next
                    // save or logout.
                    loginInfo = (LoginInfo) in.readObject();
                } catch (Exception e) {
                    loginInfo = null;
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                        }
                    }
                }
            }
        }
        return loginInfo;
    }

    private File getAccountFile() {
        return new File(context.getFilesDir(), ACCOUNT_FILE);
    }
}
