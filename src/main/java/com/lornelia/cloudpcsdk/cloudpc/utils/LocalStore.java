/*
 * Static getters and setters that read and write the SDK's login and idc-choice values under fixed
 * keys in the shared SPController singleton. Each call fetches that singleton afresh, so it must
 * be set up before any of these methods runs, and unset keys fall back to the defaults given here.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils;

import com.lornelia.base.db.SPController;

/**
 * The SDK's login state and settings, kept in SPController (set up by AppInitializer.init).
 */
public class LocalStore {
    private static final String USER_TYPE = "cloudpc_user_type";
    private static final String VIP = "cloudpc_vip";
    private static final String PHONE_NUM = "cloudpc_phone_num";
    private static final String AUTO_SELECT_IDC = "cloudpc_auto_select_idc";
    private static final String IDC_TEST_ENABLED = "cloudpc_idc_test_enabled";
    private static final String SPEED_TESTED = "cloudpc_speed_tested";

    private static SPController sp() {
        return SPController.getInstance();
    }

    /** "member" once an account is signed in, else "visitor". */
    public static String getUserType() {
        return sp().getString(USER_TYPE, "visitor");
    }

    public static void setUserType(String type) {
        sp().setStringValue(USER_TYPE, type);
    }

    /**
     * An unset key reads as "0", the same value setVip stores when given null.
     */
    public static String getVip() {
        return sp().getString(VIP, "0");
    }

    public static void setVip(String vip) {
        sp().setStringValue(VIP, vip == null ? "0" : vip);
    }

    public static void setPhoneNum(String phoneNum) {
        sp().setStringValue(PHONE_NUM, phoneNum);
    }

    /**
     * An unset key reads as true, while every other flag in this class defaults to false.
     */
    public static boolean isAutoSelectIdc() {
        return sp().getBooleanValue(AUTO_SELECT_IDC, true);
    }

    public static void setAutoSelectIdc(boolean auto) {
        sp().setBooleanValue(AUTO_SELECT_IDC, auto);
    }

    public static boolean isIdcTestEnabled() {
        return sp().getBooleanValue(IDC_TEST_ENABLED, false);
    }

    public static void setIdcTestEnabled(boolean enabled) {
        sp().setBooleanValue(IDC_TEST_ENABLED, enabled);
    }

    /** The network delay to the service's machines was measured once (the test-server list). */
    public static boolean isSpeedTested() {
        return sp().getBooleanValue(SPEED_TESTED, false);
    }

    public static void setSpeedTested(boolean tested) {
        sp().setBooleanValue(SPEED_TESTED, tested);
    }
}
