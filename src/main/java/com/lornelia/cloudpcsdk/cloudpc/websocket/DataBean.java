/*
 * Plain holders for websocket messages. The outer class gives the type and a payload whose class
 * the reader chooses by that type; the nested classes are the incoming payloads plus the outgoing
 * SendBean. All fields are private with no setters.
 */
package com.lornelia.cloudpcsdk.cloudpc.websocket;

/**
 * One message of the cloud PC websocket link: {"type": ..., "data": {...}}; data's class follows the type.
 */
public class DataBean<T> {
    private String type;
    private T data;

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }

    /** A message the app sends: heartbeat ("get_online" with the phone) or receipt ("confirm_msgid"). */
    public static class SendBean {
        private String type;
        private String phone;
        private int msgid;

        public SendBean(String type, String phone, int msgid) {
            this.type = type;
            this.phone = phone;
            this.msgid = msgid;
        }
    }

    /** "queueing_order": the user's place in the queue for a cloud PC. */
    public static class WaitOrder {
    }

    /** "push_single_queueing": the queued cloud PC is free for this user. */
    public static class WaitSucc {
        /**
         * The id of this pushed message, the kind of value a SendBean receipt carries back as
         * msgid.
         */
        private int msgid;
        private String productcode;

        public int getMsgid() {
            return msgid;
        }

        public String getProductcode() {
            return productcode;
        }
    }

    /** "push_time_msg", "notify_user_delay", "notify_user_charge": a note for the running game. */
    public static class NotifyBean {
        private int msgid;
        private String cid;
        private String msg;

        public int getMsgid() {
            return msgid;
        }

        public String getCid() {
            return cid;
        }

        public String getMsg() {
            return msg;
        }
    }
}
