/*
 * Holds invite-friend display data: a fastExchangeMoney double, help and invite URLs, two image
 * URLs, title and tips strings, plus four texts for the invite list tab. Values are stored and
 * returned unchanged; references stay null and the double stays 0.0 until set.
 */
package com.oa.prirolin.entity;

import java.io.Serializable;

public class InviteFriendTips implements Serializable {

    /**
     * The only number here; tipsMoney stays a String, so code comparing the two must parse it
     * first, for example "2.5" into 2.5.
     */
    private double fastExchangeMoney;
    private String helpUrl;
    /**
     * Two fixed slots rather than a list, so a third image would need a new field.
     */
    private String imageOneUrl;
    private String imageTwoUrl;
    private String inviteTitle;
    private String inviteUrl;
    /**
     * tipsDes, tipsMoney and tipsTitle are separate strings; nothing here combines them into one
     * message.
     */
    private String tipsDes;
    private String tipsMoney;
    private String tipsTitle;
    /**
     * Texts of the invite list tab: award tips, bottom tips, the text shown with no invites and
     * the award title.
     */
    private String awardTips;
    private String bottomTips;
    private String nopTips;
    private String awardTitle;

    public String getAwardTips() {
        return awardTips;
    }

    public String getBottomTips() {
        return bottomTips;
    }

    public String getNopTips() {
        return nopTips;
    }

    public String getAwardTitle() {
        return awardTitle;
    }

    public double getFastExchangeMoney() {
        return fastExchangeMoney;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getImageOneUrl() {
        return imageOneUrl;
    }

    public String getImageTwoUrl() {
        return imageTwoUrl;
    }

    public String getInviteTitle() {
        return inviteTitle;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getTipsDes() {
        return tipsDes;
    }

    public String getTipsMoney() {
        return tipsMoney;
    }

    public String getTipsTitle() {
        return tipsTitle;
    }

    public void setFastExchangeMoney(double fastExchangeMoney) {
        this.fastExchangeMoney = fastExchangeMoney;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setImageOneUrl(String imageOneUrl) {
        this.imageOneUrl = imageOneUrl;
    }

    public void setImageTwoUrl(String imageTwoUrl) {
        this.imageTwoUrl = imageTwoUrl;
    }

    public void setInviteTitle(String inviteTitle) {
        this.inviteTitle = inviteTitle;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setTipsDes(String tipsDes) {
        this.tipsDes = tipsDes;
    }

    public void setTipsMoney(String tipsMoney) {
        this.tipsMoney = tipsMoney;
    }

    public void setTipsTitle(String tipsTitle) {
        this.tipsTitle = tipsTitle;
    }
}
