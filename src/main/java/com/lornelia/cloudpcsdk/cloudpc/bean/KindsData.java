/*
 * The home screen's plan kinds. Each entry of types gives a section's title, and entries of data
 * belong to the section whose service_type matches.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import java.util.List;

/**
 * Server data item (cloud-PC API); members are added as their users join.
 */
public class KindsData {
    private List<ServiceTypeInfo> types;
    private List<ServiceType> data;

    public List<ServiceTypeInfo> getTypes() {
        return types;
    }

    public List<ServiceType> getData() {
        return data;
    }
}
