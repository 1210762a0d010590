package com.oa.prirolin.domain;

/**
 * Today's coins and the total income shown in the menu header, as GetCurrentIncome returns them.
 */
public class MenuMoneyInfo {
    private int success;
    private String Message;
    private String TodayCoins;
    private String AllMoney;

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
}
