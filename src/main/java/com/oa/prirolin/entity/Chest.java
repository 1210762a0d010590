/*
 * Holds four strings, Coins, IconUrl, Time and Tips, each with a getter and setter that pass the
 * value through unchanged.
 */
package com.oa.prirolin.entity;

public class Chest {

    /**
     * Coins and Time are strings, so any numeric or time use of them needs parsing by the caller.
     */
    private String Coins;

    private String IconUrl;

    private String Time;

    private String Tips;

    public String getCoins() {
        return Coins;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public String getTime() {
        return Time;
    }

    public String getTips() {
        return Tips;
    }

    public void setCoins(String Coins) {
        this.Coins = Coins;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public void setTime(String Time) {
        this.Time = Time;
    }

    public void setTips(String Tips) {
        this.Tips = Tips;
    }
}
