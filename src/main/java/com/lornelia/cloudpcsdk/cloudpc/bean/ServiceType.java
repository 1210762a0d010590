/*
 * service_code identifies the kind when its list is requested. service_type links it to the
 * ServiceTypeInfo with the same value, and name and pic are display data.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

/**
 * A kind of plan on the home screen (its service_type says game or work); a tap lists its plans.
 */
public class ServiceType {
    private String service_code;
    private String service_type;
    private String name;
    private String pic;

    public String getService_code() {
        return service_code;
    }

    public String getService_type() {
        return service_type;
    }

    public String getName() {
        return name;
    }

    public String getPic() {
        return pic;
    }
}
