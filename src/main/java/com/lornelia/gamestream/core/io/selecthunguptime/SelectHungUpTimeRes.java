/*
 * isSuccess checks only error, so a successful answer may still have a null data list, which
 * callers must test for.
 */
package com.lornelia.gamestream.core.io.selecthunguptime;

import java.util.List;

/** The hang-up time choices of a user; error 0 is success. */
public class SelectHungUpTimeRes {
    private int error;
    private String msg;
    private List<SelectHungUpTimeBean> data;

    public boolean isSuccess() {
        return error == 0;
    }

    public String getMsg() {
        return msg;
    }

    public List<SelectHungUpTimeBean> getData() {
        return data;
    }
}
