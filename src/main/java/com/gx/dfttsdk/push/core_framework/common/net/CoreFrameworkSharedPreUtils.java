/*
 * Keeps the push server's time answer in one process-wide instance so that request signing can use
 * it later. save replaces every field at once, and the getters return the last saved values.
 * Before the first save the numbers are 0 and the texts are null. Nothing here writes to storage,
 * so the values last only as long as the process.
 */
package com.gx.dfttsdk.push.core_framework.common.net;

import android.os.SystemClock;

/**
 * What the push server's time answer gave for signing requests: the server time with the moment it was saved
 * (elapsed realtime, so a change of the device clock does not move it), the sign key, secret and salt, and how many
 * leading digits of the server time the signature takes.
 */
public class CoreFrameworkSharedPreUtils {
    /**
     * Created on the first getInstance call; the lock on getInstance keeps two threads from each
     * making an instance.
     */
    private static CoreFrameworkSharedPreUtils instance;

    private long serverTime;
    private long serverTimeSavedAt;
    private String signKey;
    private String signSecret;
    private String signSalt;
    private int timeCodeLength;

    public static synchronized CoreFrameworkSharedPreUtils getInstance() {
        if (instance == null) {
            instance = new CoreFrameworkSharedPreUtils();
        }
        return instance;
    }

    public void save(long serverTime, String signKey, String signSecret, String signSalt, int timeCodeLength) {
        this.serverTime = serverTime;
        // elapsedRealtime counts milliseconds since boot, so SystemClock.elapsedRealtime() minus
        // this value gives how long ago the server time was saved.
        this.serverTimeSavedAt = SystemClock.elapsedRealtime();
        this.signKey = signKey;
        this.signSecret = signSecret;
        this.signSalt = signSalt;
        this.timeCodeLength = timeCodeLength;
    }

    public long getServerTime() {
        return serverTime;
    }

    public long getServerTimeSavedAt() {
        return serverTimeSavedAt;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getSignSecret() {
        return signSecret;
    }

    public String getSignSalt() {
        return signSalt;
    }

    public int getTimeCodeLength() {
        return timeCodeLength;
    }
}
