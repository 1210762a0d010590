/*
 * Adds a typed data member to error, msg and status. Subclasses fix T; Connect, for example, uses
 * Connect.DataBean.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

/**
 * A cloud-PC API answer carrying data.
 */
public class ApiResponse<T> extends SimpleResult {
    /**
     * Null when the answer carries no data.
     */
    private T data;

    public T getData() {
        return data;
    }
}
