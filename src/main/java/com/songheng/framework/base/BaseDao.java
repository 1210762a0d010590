package com.songheng.framework.base;

/**
 * Base of the app's database stores; each store opens its own database helper.
 */
public abstract class BaseDao {
}
