/*
 * Holds a tab's title, type, id and position as public, serializable fields.
 */
package com.oa.prirolin.entity;

import java.io.Serializable;

/**
 * @brief：标签信息
 */
public class TabInfo implements Serializable {
    public String title;
    public int type;
    public String id;
    public int position;
}
