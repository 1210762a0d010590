/*
 * Holds a single string flag, IsOpenAdPosition, read and written through a plain getter and
 * setter.
 */
package com.oa.prirolin.entity;

public class AdPosiotn {

    private String IsOpenAdPosition;


    public String getIsOpenAdPosition() {
        return IsOpenAdPosition;
    }

    public void setIsOpenAdPosition(String isOpenAdPosition) {
        IsOpenAdPosition = isOpenAdPosition;
    }

}
