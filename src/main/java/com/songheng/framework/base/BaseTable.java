package com.songheng.framework.base;

/**
 * Base of the classes that describe one database table.
 */
public class BaseTable {
}
