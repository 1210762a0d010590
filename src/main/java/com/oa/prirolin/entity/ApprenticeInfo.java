/*
 * Holds one response about apprentices: a count, a list of ApprenticesBean entries, master profile
 * strings, coin figures and bottom-of-page texts, each reached through a plain getter and setter.
 * Nothing is computed or validated, so every value is whatever the last setter call stored; until
 * then numbers read 0 and references read null. Fields are declared after the accessors, which
 * Java allows, so the full state is listed at the end of the class.
 */
package com.oa.prirolin.entity;

import java.util.List;

public class ApprenticeInfo {

    /**
     * Set independently of Apprentices; nothing keeps it equal to the list's size, so a count of 3
     * can sit beside an empty or null list.
     */
    private int ApprenticeCount;
    private List<ApprenticesBean> Apprentices;

    public int getApprenticeCount() {
        return ApprenticeCount;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the result alter this
     * object.
     */
    public List<ApprenticesBean> getApprentices() {
        return Apprentices;
    }

    public String getBottomTips() {
        return BottomTips;
    }

    public String getBottomTitle() {
        return BottomTitle;
    }

    public String getBottomUrl() {
        return BottomUrl;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getMasterHeadIcon() {
        return MasterHeadIcon;
    }

    public String getMasterNickName() {
        return MasterNickName;
    }

    public String getMasterTotalCoins() {
        return MasterTotalCoins;
    }

    public String getMasterUserName() {
        return MasterUserName;
    }

    public double getTotalCoins() {
        return TotalCoins;
    }

    public double getTotayCoin() {
        return TotayCoin;
    }

    public String getTotayCoinTips() {
        return TotayCoinTips;
    }

    public double getYesterdayCoin() {
        return YesterdayCoin;
    }

    public void setApprenticeCount(int apprenticeCount) {
        ApprenticeCount = apprenticeCount;
    }

    public void setApprentices(List<ApprenticesBean> apprentices) {
        Apprentices = apprentices;
    }

    public void setBottomTips(String bottomTips) {
        BottomTips = bottomTips;
    }

    public void setBottomTitle(String bottomTitle) {
        BottomTitle = bottomTitle;
    }

    public void setBottomUrl(String bottomUrl) {
        BottomUrl = bottomUrl;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the line
     * would only reassign the parameter and helpUrl would stay null.
     */
    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setMasterHeadIcon(String masterHeadIcon) {
        MasterHeadIcon = masterHeadIcon;
    }

    public void setMasterNickName(String masterNickName) {
        MasterNickName = masterNickName;
    }

    public void setMasterTotalCoins(String masterTotalCoins) {
        MasterTotalCoins = masterTotalCoins;
    }

    public void setMasterUserName(String masterUserName) {
        MasterUserName = masterUserName;
    }

    public void setTotalCoins(double totalCoins) {
        TotalCoins = totalCoins;
    }

    public void setTotayCoin(double totayCoin) {
        TotayCoin = totayCoin;
    }

    public void setTotayCoinTips(String totayCoinTips) {
        TotayCoinTips = totayCoinTips;
    }

    public void setYesterdayCoin(double yesterdayCoin) {
        YesterdayCoin = yesterdayCoin;
    }

    private String BottomTips;

    private String BottomTitle;

    private String BottomUrl;

    private String helpUrl;

    private String MasterHeadIcon;
    private String MasterNickName;
    /**
     * Kept as a String, unlike TotalCoins, TotayCoin and YesterdayCoin, which are doubles, so
     * callers that need arithmetic on it must parse it first.
     */
    private String MasterTotalCoins;
    private String MasterUserName;


    private double TotalCoins;
    private double TotayCoin;
    private String TotayCoinTips;
    private double YesterdayCoin;

    /**
     * Static nested type, so entries can be created without an ApprenticeInfo; all of its values
     * are strings and are kept exactly as given.
     */
    public static class ApprenticesBean {

        private String Coin;
        private String HeadUrl;
        private String UserNick;
        private String Tips;
        private String UserName;

        public String getCoin() {
            return Coin;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        private String time;

        public String getTips() {
            return Tips;
        }

        public String getUserName() {
            return UserName;
        }
        public String getUserNick() {
            return UserNick;
        }
        /**
         * Setters here take parameters named exactly like their fields, so each one relies on
         * this. to reach the field.
         */
        public void setCoin(String Coin) {
            this.Coin = Coin;
        }

        public void setHeadUrl(String HeadUrl) {
            this.HeadUrl = HeadUrl;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }
        public void setUserNick(String UserNick) {
            this.UserNick = UserNick;
        }
    }
}
