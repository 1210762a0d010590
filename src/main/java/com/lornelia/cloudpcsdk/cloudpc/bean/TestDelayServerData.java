/*
 * Answer of idc/list. It does not extend SimpleResult, so only the data list is read, and setData
 * lets a caller replace that list after parsing.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import java.util.List;

/**
 * The servers (idc) to test the delay to.
 */
public class TestDelayServerData {
    private List<TestServerInfo> data;

    public List<TestServerInfo> getData() {
        return data;
    }

    public void setData(List<TestServerInfo> data) {
        this.data = data;
    }
}
