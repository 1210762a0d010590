/*
 * Holds one hang-up choice; only selected has a setter, so a caller can move the mark between rows
 * locally, while minutes, content and tip stay as the object was filled.
 */
package com.lornelia.gamestream.core.io.selecthunguptime;

/** One hang-up time choice: its text, a tip under it, and whether it is the one in force. */
public class SelectHungUpTimeBean {
    private int minutes;
    private String content;
    private String tip;
    private boolean selected;

    public int getMinutes() {
        return minutes;
    }

    public String getContent() {
        return content;
    }

    public String getTip() {
        return tip;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
