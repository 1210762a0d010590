package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * Server data item (cloud-PC API); members are added as their users join.
 */
public class UsableIdc {
}
