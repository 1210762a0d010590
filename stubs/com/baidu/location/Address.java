// Stand-in for the closed Baidu location SDK: there is no location service here, so no fix is found.
package com.baidu.location;

/**
 * The address of a location result; its parts are null where unknown.
 */
public class Address {
    public String province;
    public String city;
    public String district;

    Address() {
    }
}
