/*
 * A plain data holder for one server column: public fields filled from the server's answer,
 * Serializable so a column can be passed whole, and a toString that prints every field but url.
 */
package com.gx.dfttsdk.sdk.news.serverbean;

import java.io.Serializable;

/**
 * One column (channel) as the news server lists it: its id (type), its name, the kind of page it
 * shows (columntype: NORMAL, VIDEO, GALLERY, SEARCH_KEY; a SEARCH_KEY column's page at url), whether it is shown at first (isup 1),
 * and whether it is a special column (special 1) that only some kinds may go back among the others.
 */
public class DfttColumn implements Serializable {
    public String type;
    public String name;
    public String columntype;
    public String url;
    public int isup;
    public int special;

    @Override
    public String toString() {
        return "DfttColumn{type='" + type + "', name='" + name + "', columntype='" + columntype + "', isup=" + isup
                + ", special=" + special + '}';
    }
}
