/*
 * Four plain constants with no fields; ordinal() follows the declared order.
 */
package com.gx.dfttsdk.sdk.news.business.dfttmanager.statics._enum;

/**
 * What a reader did on a detail page, as the detail statistics report it.
 */
public enum StaticsDetailsType {
    COMMENT_VIEW, COMMENT_WRITE, SHARE, COLLECTION_ADD
}
