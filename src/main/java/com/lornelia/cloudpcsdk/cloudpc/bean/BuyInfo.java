package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;

/**
 * The answer to an order (service/buy): data is the order, with its state.
 */
public class BuyInfo extends ApiResponse<BuyInfo.Order> {

    /** An order: its id, state (unpaid until paid) and price. */
    public static class Order {
        private String order_id;
        private String state;
        private String price;

        public String getOrder_id() {
            return order_id;
        }

        public String getState() {
            return state;
        }

        public String getPrice() {
            return price;
        }
    }
}
