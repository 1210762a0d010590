/*
 * Holder of one income answer with getters only, so its values are set by whatever builds it from
 * the server's answer.
 */
package com.oa.prirolin.domain;

import java.util.List;

/**
 * One page of the income detail, as GetIncomeList returns it: the header figures and the rows.
 */
public class IncomeInfo {
    private String YestodyIncome;
    private String TopTips;
    private String CurrentMoney;
    /**
     * Left null unless the answer fills it.
     */
    private List<IncomeBean> Incomes;

    public String getYestodyIncome() {
        return YestodyIncome;
    }

    public String getTopTips() {
        return TopTips;
    }

    public String getCurrentMoney() {
        return CurrentMoney;
    }

    public List<IncomeBean> getIncomes() {
        return Incomes;
    }

    /**
     * One income row: what it was for, when, and the amount as the server writes it.
     */
    public static class IncomeBean {
        private String Title;
        private String Time;
        private String Value;

        public String getTitle() {
            return Title;
        }

        public String getTime() {
            return Time;
        }

        /**
         * The amount is kept as text, and IncomeAdapter shows it with a unit appended.
         */
        public String getValue() {
            return Value;
        }
    }
}
