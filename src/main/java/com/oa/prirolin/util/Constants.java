package com.oa.prirolin.util;

/**
 * Keys of the settings the news columns use.
 */
public class Constants {
    /**
     * The column name that TitleParser puts fourth in the column list.
     */
    public static final String TITLE_NAME_KEY = "title_name";
}
