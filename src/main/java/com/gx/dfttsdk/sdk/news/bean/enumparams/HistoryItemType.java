/*
 * Two things a tap on a search history row can ask for.
 */
package com.gx.dfttsdk.sdk.news.bean.enumparams;

/**
 * Actions on a search history row.
 */
public enum HistoryItemType {
    SEARCH, DELETE
}
