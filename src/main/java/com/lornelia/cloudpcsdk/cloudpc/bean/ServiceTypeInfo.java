/*
 * Linked to ServiceType entries by equal service_type strings; type_title heads the section and
 * desc describes it.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * The title and description of one section (service_type) of plan kinds on the home screen.
 */
public class ServiceTypeInfo {
    private String service_type;
    private String type_title;
    private String desc;

    public String getService_type() {
        return service_type;
    }

    public String getType_title() {
        return type_title;
    }

    public String getDesc() {
        return desc;
    }
}
