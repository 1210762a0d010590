package com.oa.prirolin.entity;

/**
 * Common base of the feed API responses parsed with Gson.
 */
public class BaseBean {
}
