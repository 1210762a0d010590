/*
 * Base of every answer type here; subclasses add their data to these three fields.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * The cloud-PC API's plain answer: error 0 is success, msg the text to show, status a type code.
 */
public class SimpleResult {
    private int error;
    private String msg;
    private int status;

    public boolean isSuccess() {
        // error defaults to 0, so an answer that leaves out error counts as a success.
        return error == 0;
    }

    public int getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }
}
