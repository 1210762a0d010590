package com.gx.dfttsdk.sdk.news.common.newdisplay.base;

/**
 * A family of list-row holders (one nested holder class per row type).
 */
public abstract class BaseDisplay {
}
