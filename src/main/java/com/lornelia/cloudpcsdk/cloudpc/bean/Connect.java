/*
 * Typed answer of the connect, ensureConnect, joinQue, anliangConfirm and enterTimeLenMode calls.
 * The status inherited from SimpleResult decides which member of data is filled. A Meal holds
 * everything needed to open one cloud PC session: host, ports, session key and account.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;

import java.util.List;

/**
 * The answer of the connect flow: status picks the next step (100 choose a meal, 103 queued, 105-114 hints and
 * confirmations) and data carries what it needs.
 */
public class Connect extends ApiResponse<Connect.DataBean> {

    /** What the status brings. */
    public static class DataBean {
        /**
         * Filled when the status asks the user to pick a meal; null otherwise.
         */
        private List<Meal> ser_data;
        /**
         * Filled when the user was queued.
         */
        private QueData que_data;
        private String c_data;
        /**
         * The same item type that idc/list returns, so both can go to the same delay test.
         */
        private List<TestServerInfo> idc_data;

        public List<Meal> getSer_data() {
            return ser_data;
        }

        public QueData getQue_data() {
            return que_data;
        }

        public String getC_data() {
            return c_data;
        }

        public List<TestServerInfo> getIdc_data() {
            return idc_data;
        }
    }

    /** The place in the queue. */
    public static class QueData {
        /**
         * An int, so it reads 0 when the answer leaves out the position.
         */
        private int order;

        public int getOrder() {
            return order;
        }
    }

    /** A meal the user may start: "dlflow" meals stream from ip with these ports and session key; rdp meals are remote desktops. */
    public static class Meal {
        private String pcode;
        private String ip;
        /**
         * The port fields are ints and read 0 when absent.
         */
        private int centport;
        private int videoport;
        private int audioport;
        private int speed_port;
        private String session_key;
        private String cid;
        private String c_type;
        private String msg;
        private int product_vip;
        private String game_mark;
        private String login_name;
        /**
         * Like the other ports, this reads 0 when the answer leaves it out.
         */
        private int rdpport;

        public String getPcode() {
            return pcode;
        }

        public String getIp() {
            return ip;
        }

        public int getCentport() {
            return centport;
        }

        public int getVideoport() {
            return videoport;
        }

        public int getAudioport() {
            return audioport;
        }

        public int getSpeed_port() {
            return speed_port;
        }

        public String getSession_key() {
            return session_key;
        }

        public String getCid() {
            return cid;
        }

        public String getC_type() {
            return c_type;
        }

        public String getMsg() {
            return msg;
        }

        public int getProduct_vip() {
            return product_vip;
        }

        public String getGame_mark() {
            return game_mark;
        }

        /**
         * game_mark is the only field a caller may change after parsing, for example to name a
         * game before starting.
         */
        public void setGame_mark(String game_mark) {
            this.game_mark = game_mark;
        }

        public String getLogin_name() {
            return login_name;
        }

        public int getRdpport() {
            return rdpport;
        }

        /** Whether pcode names a remote-desktop (rdp) meal. */
        public static boolean TypeContainsRdp(String pcode) {
            // This is a plain substring test: "xrdp1" gives true, "dlflow" gives false, and null
            // gives false.
            return pcode != null && pcode.contains("rdp");
        }
    }
}
