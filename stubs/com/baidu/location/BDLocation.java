// Stand-in for the closed Baidu location SDK: there is no location service here, so no fix is found.
package com.baidu.location;

/**
 * One location result. Here every result is a failure: no coordinates (0.0), no radius, and an
 * address with no parts.
 */
public class BDLocation {
    /** Baidu's locType for "the location server could not be reached". */
    static final int TYPE_NETWORK_EXCEPTION = 63;

    private final int locType;
    private final String coorType;
    private final Address address = new Address();

    BDLocation(int locType, String coorType) {
        this.locType = locType;
        this.coorType = coorType;
    }

    public double getLatitude() {
        return 0.0;
    }

    public double getLongitude() {
        return 0.0;
    }

    public float getRadius() {
        return 0f;
    }

    public String getCoorType() {
        return coorType;
    }

    public int getLocType() {
        return locType;
    }

    public Address getAddress() {
        return address;
    }
}
