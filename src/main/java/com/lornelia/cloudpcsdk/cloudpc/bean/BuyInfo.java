package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * The answer to an order (service/buy).
 */
public class BuyInfo extends SimpleResult {
}
