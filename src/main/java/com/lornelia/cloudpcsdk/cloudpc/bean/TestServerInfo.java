/*
 * Holds one server node's address, title, delay and queue counts as strings, read and written
 * through plain getters and setters, and orders nodes through compareTo. Sorting ranks a node
 * first by its paid queue count and, when those are equal, by its delay. Missing values are pushed
 * to the end.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

/**
 * Implements raw Comparable, so compareTo casts its argument to TestServerInfo, and comparing
 * against any other type throws ClassCastException.
 */
public class TestServerInfo implements Comparable {
    private String id;
    private String ip;
    private String title;
    private String delay;
    private String mark;
    private String port;
    private String queue_num;//免费排队数
    private boolean is_default;//默认节点标识

    private String feequeue_num;//收费排队数
    private String expqueue_num;//算力卡排队数

    /**
     * Not read by compareTo; it only travels with the node through its getter and setter.
     */
    private double netFluctuate;//网络波动值

    public double getNetFluctuate() {
        return netFluctuate;
    }

    public void setNetFluctuate(double netFluctuate) {
        this.netFluctuate = netFluctuate;
    }

    public void setQueue_num(String queue_num) {
        this.queue_num = queue_num;
    }

    public String getQueue_num() {
        return queue_num;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getId() {
        return id;
    }

    public String getPort() {
        return port;
    }

    public String getIp() {
        return ip;
    }

    public String getMark() {
        return mark;
    }

    public String getTitle() {
        return title;
    }

    public String getDelay() {
        return delay;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

    public boolean is_default() {
        return is_default;
    }

    public String getFeequeue_num() {
        return feequeue_num;
    }

    public void setFeequeue_num(String feequeue_num) {
        this.feequeue_num = feequeue_num;
    }

    public String getExpqueue_num() {
        return expqueue_num;
    }

    public void setExpqueue_num(String expqueue_num) {
        this.expqueue_num = expqueue_num;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Empty or null counts stay at Integer.MAX_VALUE, so a node without a paid queue count
        // sorts after every node that has one; a non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        int stemp = Integer.MAX_VALUE;
        int ntemp = Integer.MAX_VALUE;
        String intemp = ((TestServerInfo) o).getFeequeue_num();
        if(!TextUtils.isEmpty(intemp)){
            ntemp = Integer.parseInt(intemp);
        }
        String scantemp = getFeequeue_num();
        if(!TextUtils.isEmpty(scantemp)){
            stemp = Integer.parseInt(scantemp);
        }
        // Example: this node "3" against other "5" gives -2, so this node sorts first; two empty
        // counts give MAX_VALUE - MAX_VALUE = 0 and fall through to the delay tie-break.
        int minus = stemp - ntemp;
        if (stemp == ntemp) {
            String d = ((TestServerInfo) o).getDelay();
            int dd = Integer.MAX_VALUE;
            if(!TextUtils.isEmpty(d)){
                dd = Integer.parseInt(d);
            }
            int ds = Integer.MAX_VALUE;
            String sd = getDelay();
            if(!TextUtils.isEmpty(sd)){
                ds = Integer.parseInt(sd);
            }
            // Delay uses the same MAX_VALUE default; this delay "40" against other "25" gives 15,
            // so the node with the lower delay comes first.
            minus = ds - dd;
        }
        return minus;
    }
}
