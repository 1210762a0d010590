/*
 * Carries invite results: a friend count plus a list of per-friend records, each with a name, bind
 * time, status code and two profit amounts. Both classes implement Serializable, so the whole
 * object serializes as long as the list it holds is a serializable List.
 */
package com.oa.prirolin.entity;

import java.io.Serializable;
import java.util.List;

public class InviteProfitBean implements Serializable{
    //好友数
    private int friendNumber;
    //邀请列表数据
    private List<InviteProfit> profitList;

    public int getFriendNumber() {
        return friendNumber;
    }

    public List<InviteProfit> getProfitList() {
        return profitList;
    }

    public void setFriendNumber(int friendNumber) {
        this.friendNumber = friendNumber;
    }

    public void setProfitList(List<InviteProfit> profitList) {
        this.profitList = profitList;
    }

    /**
     * Static nested, so each record can be built without an outer InviteProfitBean instance.
     */
    public static class InviteProfit implements Serializable{
        private String name;//用户名
        private String bindTime;//绑定时间
        private int status;//状态
        /**
         * Amounts are doubles, so sums of them can carry binary rounding error.
         */
        private double currentProfit;//当前收益
        private double expectProfit;//期望收益

        public String getBindTime() {
            return bindTime;
        }

        public double getCurrentProfit() {
            return currentProfit;
        }

        public double getExpectProfit() {
            return expectProfit;
        }

        public String getName() {
            return name;
        }

        public int getStatus() {
            return status;
        }

        public void setBindTime(String bindTime) {
            this.bindTime = bindTime;
        }

        public void setCurrentProfit(double currentProfit) {
            this.currentProfit = currentProfit;
        }

        public void setExpectProfit(double expectProfit) {
            this.expectProfit = expectProfit;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
