/*
 * Parsed bindings answer exposed through getters only. success gives the call's outcome, and the
 * two lists drive the sign-in rows and the pay rows. The pay entries reuse PayWayInfo.PayListBean.
 */
package com.oa.prirolin.entity;

import java.util.List;

/**
 * The account server's answer about the signed-in account's bindings: the sign-in ways (LoginList: phone, WeChat,
 * QQ, Weibo) and the pay ways for cash-out (PayList), each with whether it is bound. Field names match the JSON keys.
 */
public class AccountManagementInfo {

    private int success;
    private List<LoginListBean> LoginList;
    private List<PayWayInfo.PayListBean> PayList;

    public int getSuccess() {
        return success;
    }

    public List<LoginListBean> getLoginList() {
        return LoginList;
    }

    public List<PayWayInfo.PayListBean> getPayList() {
        return PayList;
    }

    /**
     * One sign-in way: Code (Phone, Wechat, QQ or Weibo) picks the bind flow, Name and Icon show it.
     */
    public static class LoginListBean {

        private String Code;
        private String Name;
        private String Icon;
        /**
         * Unlike its sibling fields, this name starts in lower case, so the key it is read from
         * must be written the same way; it is read through isHasBind.
         */
        private boolean hasBind;

        public String getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }

        public String getIcon() {
            return Icon;
        }

        public boolean isHasBind() {
            return hasBind;
        }
    }
}
