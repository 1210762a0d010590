/*
 * Holds exchange settings: Alipay and WeChat account texts, a current money amount, a RefundType
 * string, an ExchangeMoneys string and a list of PriceInfo entries, each entry carrying flags, a
 * completion percentage and withdrawal texts. Accessors pass values through unchanged, with no
 * parsing or checks. Because both the class and PriceInfo are Serializable, an instance can be
 * written out together with its list, provided the list object itself is serializable.
 */
package com.oa.prirolin.entity;

import java.io.Serializable;
import java.util.List;

public class ExchangeInfo implements Serializable {

    /**
     * The Alipay fields and the WeChat fields are independent; setting one group leaves the other
     * null.
     */
    private String AlipayAccount;
    private String AlipayExchangeTips;
    private String AlipayName;
    /**
     * A double, while ExchangeMoneys and each PriceInfo's Money are strings, so comparing them
     * needs parsing first, for example "10" into 10.0.
     */
    private double CurrentMoney;
    private String ExchangeMoneys;
    /**
     * Free text here; no enum or check limits its values.
     */
    private String RefundType;

    private String WeChatAccount;
    private String WeChatHeadUrl;
    private String WeChatName;
    private String WechatExchangeTips;
    private String WechatNickName;
    /**
     * getPriceInfoList returns this same reference, so adding or removing entries through it
     * changes this object; it stays null until set.
     */
    private List<PriceInfo> PriceInfoList;

    public String getAlipayAccount() {
        return AlipayAccount;
    }

    public String getAlipayExchangeTips() {
        return AlipayExchangeTips;
    }

    public String getAlipayName() {
        return AlipayName;
    }

    public double getCurrentMoney() {
        return CurrentMoney;
    }

    public String getExchangeMoneys() {
        return ExchangeMoneys;
    }

    public List<PriceInfo> getPriceInfoList() {
        return PriceInfoList;
    }

    public String getRefundType() {
        return RefundType;
    }

    public String getWeChatAccount() {
        return WeChatAccount;
    }

    public String getWeChatHeadUrl() {
        return WeChatHeadUrl;
    }

    public String getWeChatName() {
        return WeChatName;
    }

    public String getWechatExchangeTips() {
        return WechatExchangeTips;
    }

    public String getWechatNickName() {
        return WechatNickName;
    }

    public void setAlipayAccount(String AlipayAccount) {
        this.AlipayAccount = AlipayAccount;
    }

    public void setAlipayExchangeTips(String AlipayExchangeTips) {
        this.AlipayExchangeTips = AlipayExchangeTips;
    }

    public void setAlipayName(String AlipayName) {
        this.AlipayName = AlipayName;
    }

    public void setCurrentMoney(double CurrentMoney) {
        this.CurrentMoney = CurrentMoney;
    }

    public void setExchangeMoneys(String ExchangeMoneys) {
        this.ExchangeMoneys = ExchangeMoneys;
    }

    public void setPriceInfoList(List<PriceInfo> PriceInfoList) {
        this.PriceInfoList = PriceInfoList;
    }

    public void setRefundType(String RefundType) {
        this.RefundType = RefundType;
    }

    public void setWeChatAccount(String WeChatAccount) {
        this.WeChatAccount = WeChatAccount;
    }

    public void setWeChatHeadUrl(String WeChatHeadUrl) {
        this.WeChatHeadUrl = WeChatHeadUrl;
    }

    public void setWeChatName(String WeChatName) {
        this.WeChatName = WeChatName;
    }

    public void setWechatExchangeTips(String WechatExchangeTips) {
        this.WechatExchangeTips = WechatExchangeTips;
    }

    public void setWechatNickName(String WechatNickName) {
        this.WechatNickName = WechatNickName;
    }
    /**
     * PriceInfo is an inner, non-static class, so each instance holds a reference to an
     * ExchangeInfo and cannot be built without one. It implements Serializable, so an
     * ExchangeInfo with a non-empty PriceInfoList can be serialized together with its items.
     */
    public class PriceInfo implements Serializable {

        /**
         * Serializing a PriceInfo on its own also writes its enclosing ExchangeInfo through the
         * implicit outer reference. These three booleans default to false, so
         * isHasWithdrawalLimit, isHasWithdrawalLimitDes and isRapidly return false until set.
         */
        private boolean HasWithdrawalLimit;
        private boolean HasWithdrawalLimitDes;
        private boolean IsRapidly;
        private String Code;
        private String CompleteDes;
        /**
         * Kept as an int with no range check; a value such as 150 or -5 is stored as given.
         */
        private int CompletePercentage;
        /**
         * Money, Tips and Title are public, so code can assign them directly and skip the setters;
         * the getters read the same fields either way.
         */
        public String Money;
        public String Tips;
        public String Title;
        private String WithdrawalDes;
        private String WithdrawalTitle;

        public String getCode() {
            return Code;
        }

        public String getCompleteDes() {
            return CompleteDes;
        }

        public int getCompletePercentage() {
            return CompletePercentage;
        }

        public String getMoney() {
            return Money;
        }

        public String getTips() {
            return Tips;
        }

        public String getTitle() {
            return Title;
        }

        public String getWithdrawalDes() {
            return WithdrawalDes;
        }
        public String getWithdrawalTitle() {
            return WithdrawalTitle;
        }

        public boolean isHasWithdrawalLimit() {
            return HasWithdrawalLimit;
        }

        public boolean isHasWithdrawalLimitDes() {
            return HasWithdrawalLimitDes;
        }

        /**
         * Named isRapidly and paired with setRapidly, so tools that pair accessors by JavaBeans
         * naming see a property called rapidly, not IsRapidly.
         */
        public boolean isRapidly() {
            return IsRapidly;
        }

        public void setCode(String Code) {
            this.Code = Code;
        }

        public void setCompleteDes(String CompleteDes) {
            this.CompleteDes = CompleteDes;
        }

        public void setCompletePercentage(int CompletePercentage) {
            this.CompletePercentage = CompletePercentage;
        }

        public void setHasWithdrawalLimit(boolean HasWithdrawalLimit) {
            this.HasWithdrawalLimit = HasWithdrawalLimit;
        }

        public void setHasWithdrawalLimitDes(boolean HasWithdrawalLimitDes) {
            this.HasWithdrawalLimitDes = HasWithdrawalLimitDes;
        }

        public void setMoney(String Money) {
            this.Money = Money;
        }

        public void setRapidly(boolean Rapidly) {
            IsRapidly = Rapidly;
        }

        public void setTips(String Tips) {
            this.Tips = Tips;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public void setWithdrawalDes(String WithdrawalDes) {
            this.WithdrawalDes = WithdrawalDes;
        }

        public void setWithdrawalTitle(String WithdrawalTitle) {
            this.WithdrawalTitle = WithdrawalTitle;
        }
    }
}
