/*
 * Holds the answer's hot-word list; data is null until filled.
 */
package com.gx.dfttsdk.sdk.news.serverbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 搜索热词接口的返回
 */
public class DfttSearchHotWords implements Serializable {
    public ArrayList<String> data;
}
