/*
 * Fields have no setters and no defaults, so either one is null when the answer leaves it out.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import java.util.List;

/**
 * One tab of recommended plans on the home screen: its name and its plans.
 */
public class CommendService {
    private String name;
    private List<Products> products;

    public String getName() {
        return name;
    }

    public List<Products> getProducts() {
        return products;
    }
}
