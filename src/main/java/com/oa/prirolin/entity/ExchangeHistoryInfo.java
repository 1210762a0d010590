/*
 * Serializable holder of an exchange history page, so it and its rows can be put into an Intent or
 * Bundle. Rows are read through getters only.
 */
package com.oa.prirolin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's exchange (cash-out) history, read from the server's JSON.
 */
public class ExchangeHistoryInfo implements Serializable {

    private List<ExchangesBean> Exchanges;

    public List<ExchangesBean> getExchanges() {
        return Exchanges;
    }

    /**
     * One exchange: its title, date, review status text and the tips shown under it.
     */
    public static class ExchangesBean implements Serializable {
        private String Title;
        private String Date;
        private String Status;
        private String Tips;

        public String getTitle() {
            return Title;
        }

        public String getDate() {
            return Date;
        }

        public String getStatus() {
            return Status;
        }

        public String getTips() {
            return Tips;
        }
    }
}
