/*
 * Four request kinds that a loading or error view can be tied to.
 */
package com.gx.dfttsdk.sdk.news.bean.enumparams;

/**
 * Which request a loading or error view stands for, so a retry repeats that request.
 */
public enum RequestViewExpansionEnum {
    COLUMN, LIST, NEWS_DETAILS_NORMAL, SEARCH_RESULT
}
