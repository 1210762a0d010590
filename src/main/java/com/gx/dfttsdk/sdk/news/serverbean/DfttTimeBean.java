/*
 * Holds a long ts, an int named number, and a nested PositionBean with two name strings and an int
 * pro_id, each behind plain getters and setters. Both classes are Serializable, so they can go
 * through Java serialization together. The numeric fields read 0 and position reads null until
 * set, and neither class overrides toString.
 */
package com.gx.dfttsdk.sdk.news.serverbean;

import java.io.Serializable;

public class DfttTimeBean implements Serializable{

    private long ts;
    private PositionBean position;
    private int number;

    public long getTs() {
        return ts;
    }

    public PositionBean getPosition() {
        return position;
    }

    public int getNumber() {
        return number;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public void setPosition(PositionBean position) {
        this.position = position;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public static class PositionBean implements Serializable {

        private String cityname;
        private int pro_id;
        private String provname;

        public String getCityname() {
            return cityname;
        }

        public int getPro_id() {
            return pro_id;
        }

        public String getProvname() {
            return provname;
        }

        public void setCityname(String cityname) {
            this.cityname = cityname;
        }

        public void setPro_id(int pro_id) {
            this.pro_id = pro_id;
        }

        public void setProvname(String provname) {
            this.provname = provname;
        }
    }
}
