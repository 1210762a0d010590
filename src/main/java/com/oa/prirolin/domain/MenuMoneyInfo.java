/*
 * Read-only answer holder: success and Message report the call's outcome, TodayCoins and AllMoney
 * arrive as ready-made text, and CurrentCoins is a number. There are no setters, so the values
 * come only from parsing.
 */
package com.oa.prirolin.domain;

/**
 * Today's coins and the total income shown in the menu header, and the account's current coins, as
 * GetCurrentIncome returns them.
 */
public class MenuMoneyInfo {
    private int success;
    private String Message;
    private String TodayCoins;
    private String AllMoney;
    private int CurrentCoins;

    public int getSuccess() {
        return success;
    }

    public String getMessage() {
        return Message;
    }

    public String getTodayCoins() {
        return TodayCoins;
    }

    public String getAllMoney() {
        return AllMoney;
    }

    public int getCurrentCoins() {
        return CurrentCoins;
    }
}
