/*
 * Typed answer of server/ensureConsume. Its status chooses which member of data is filled.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;

/**
 * The answer to a consume confirmation: status 103 asks again (cque_data), 104 brings the connection (ser_data),
 * 105 a message.
 */
public class PayComfirm extends ApiResponse<PayComfirm.DataBean> {

    /** What the status brings. */
    public static class DataBean {
        /**
         * The text of the repeated confirmation when status is 103.
         */
        private String cque_data;
        /**
         * Reuses Connect.Meal, so the ports and session key arrive in the same shape as in the
         * connect answer.
         */
        private Connect.Meal ser_data;

        public String getCque_data() {
            return cque_data;
        }

        public Connect.Meal getSer_data() {
            return ser_data;
        }
    }
}
