/*
 * Answer of user/experience. Because it extends SimpleResult, its error and msg apply as well.
 * explain_times reads 0 when absent.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * How many free trials the user has left (explain_times) and the trial plan (productcode).
 */
public class GameNewbieCheckBean extends SimpleResult {
    private int explain_times;
    private String productcode;

    public int getExplain_times() {
        return explain_times;
    }

    public String getProductcode() {
        return productcode;
    }
}
