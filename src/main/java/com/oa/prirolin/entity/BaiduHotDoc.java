/*
 * Adds a score, a hotId, a hotWord and a ctime to the shared fields of BaseDataBean, with a getter
 * and a setter for each.
 */
package com.oa.prirolin.entity;

import java.io.Serializable;

/**
 * Already Serializable through BaseDataBean; naming the interface again changes nothing at run
 * time.
 */
public class BaiduHotDoc extends BaseDataBean implements Serializable {
    private double score;
    private int hotId;
    private String hotWord;
    private long ctime;

    public long getCtime() {
        return ctime;
    }

    public int getHotId() {
        return hotId;
    }

    public String getHotWord() {
        return hotWord;
    }

    public double getScore() {
        return score;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setHotId(int hotId) {
        this.hotId = hotId;
    }

    public void setHotWord(String hotWord) {
        this.hotWord = hotWord;
    }

    public void setScore(double score) {
        this.score = score;
    }

}
