/*
 * Holds a sign-in reply: an int success field plus an icon URL, a message, tips, and a share title
 * and share text, all stored and returned as given.
 */
package com.oa.prirolin.entity;

public class Sign {

    /**
     * An int kept as given; it is 0 when never set, and that cannot be told apart from an explicit
     * 0.
     */
    private int success;
    private String IconUrl;
    private String Message;
    private String Tips;
    private String ShareTitle;
    private String ShareTips;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getIconUrl() {
        return IconUrl;
    }

    public void setIconUrl(String IconUrl) {
        this.IconUrl = IconUrl;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getTips() {
        return Tips;
    }

    public void setTips(String Tips) {
        this.Tips = Tips;
    }

    public String getShareTitle() {
        return ShareTitle;
    }

    public void setShareTitle(String ShareTitle) {
        this.ShareTitle = ShareTitle;
    }

    public String getShareTips() {
        return ShareTips;
    }

    public void setShareTips(String ShareTips) {
        this.ShareTips = ShareTips;
    }
}
