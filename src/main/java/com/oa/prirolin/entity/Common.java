/*
 * Pairs a Message string with an int success value; neither setter checks its input.
 */
package com.oa.prirolin.entity;

public class Common {

    private String Message;

    /**
     * Reads 0 until setSuccess is called.
     */
    private int success;

    public String getMessage() {
        return Message;
    }

    public int getSuccess() {
        return success;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
}
