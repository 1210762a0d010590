/*
 * Plain holder whose single public field is read and written directly.
 */
package com.oa.prirolin.view.search;

/**
 * One related-search entry that SearchParser takes from a result page: its link text, the query
 * marked in it as HTML.
 */
public class SearchItem {
    public String text;
}
