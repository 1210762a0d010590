/*
 * Holds a list of payment methods and an int success field. Each entry carries a code and type, a
 * display name and icon, a head image URL and nickname, a bind URL, an account string and whether
 * it is bound. Only getters and setters; nothing is checked.
 */
package com.oa.prirolin.entity;

import java.util.List;

public class PayWayInfo {

    /**
     * An int status kept as given; it is 0 when never set.
     */
    private int success;
    /**
     * Null until set; the getter returns the stored list itself.
     */
    private List<PayListBean> PayList;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public List<PayListBean> getPayList() {
        return PayList;
    }

    public void setPayList(List<PayListBean> PayList) {
        this.PayList = PayList;
    }

    public static class PayListBean {

        /**
         * PayCode and PayType are both free strings, and nothing here keeps them consistent with
         * each other.
         */
        private String PayCode;
        private String PayType;
        private String Name;
        private String Icon;
        private String HeadUrl;
        private String NickName;
        private String BindUrl;
        private String Account;
        /**
         * A primitive boolean, so an entry counts as not bound unless something sets it; its
         * getter is named isHasBind.
         */
        private boolean hasBind;

        public String getPayCode() {
            return PayCode;
        }

        public void setPayCode(String PayCode) {
            this.PayCode = PayCode;
        }

        public String getPayType() {
            return PayType;
        }

        public void setPayType(String PayType) {
            this.PayType = PayType;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIcon() {
            return Icon;
        }

        public void setIcon(String Icon) {
            this.Icon = Icon;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }

        public void setHeadUrl(String HeadUrl) {
            this.HeadUrl = HeadUrl;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getBindUrl() {
            return BindUrl;
        }

        public void setBindUrl(String BindUrl) {
            this.BindUrl = BindUrl;
        }

        public String getAccount() {
            return Account;
        }

        public void setAccount(String Account) {
            this.Account = Account;
        }

        public boolean isHasBind() {
            return hasBind;
        }

        public void setHasBind(boolean hasBind) {
            this.hasBind = hasBind;
        }
    }
}
