/*
 * A data holder: data holds the news items of one page, total the count of hits across all pages.
 */
package com.gx.dfttsdk.sdk.news.serverbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索接口的返回：这一页的新闻和命中的总条数
 */
public class DfttSearchResult implements Serializable {
    public ArrayList<DfttNewsInfo> data;
    public int total;
}
