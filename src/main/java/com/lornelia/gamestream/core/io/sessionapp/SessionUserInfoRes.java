/*
 * A plain holder for the session usage answer; isSuccess checks only error, so data and its online
 * time may still be null.
 */
package com.lornelia.gamestream.core.io.sessionapp;

/**
 * The usage of a running session: online time (with the discount-slot flag), money and points
 * spent, and the cloud-bean balance. error 0 is success.
 */
public class SessionUserInfoRes {
    private int error;
    private Data data;

    public boolean isSuccess() {
        return error == 0;
    }

    public Data getData() {
        return data;
    }

    /**
     * Flags come as ints (timeSlotStatus, isShowUsedMoney) and amounts as strings (usedMoney,
     * yundouAmount), apart from usedIntegral, which is an int; the getters return them
     * unconverted.
     */
    public static class Data {
        private OnlineTime onlinetime;
        private int timeSlotStatus;
        private String timeSlotMsg;
        private int isShowUsedMoney;
        private String usedMoney;
        private int usedIntegral;
        private String yundouAmount;

        public OnlineTime getOnlinetime() {
            return onlinetime;
        }

        public int getTimeSlotStatus() {
            return timeSlotStatus;
        }

        public String getTimeSlotMsg() {
            return timeSlotMsg;
        }

        public int getIsShowUsedMoney() {
            return isShowUsedMoney;
        }

        public String getUsedMoney() {
            return usedMoney;
        }

        public int getUsedIntegral() {
            return usedIntegral;
        }

        public String getYundouAmount() {
            return yundouAmount;
        }

        /**
         * The only setter: a caller can overwrite the balance held in this object, and no request
         * is sent.
         */
        public void setYundouAmount(String yundouAmount) {
            this.yundouAmount = yundouAmount;
        }
    }

    /**
     * Online time as two display strings, title and value, plus time_slot_in as an int flag.
     */
    public static class OnlineTime {
        private String title;
        private String value;
        private int time_slot_in;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        public int getTime_slot_in() {
            return time_slot_in;
        }
    }
}
