/*
 * Write-only holder of an invite code, the inviter's nick name and the arrival time. It has
 * setters only, so its values are read back only where the object is serialized.
 */
package com.oa.prirolin.domain;

/**
 * Invite code handed over by the install link, kept as JSON until an account can use it.
 */
public class InviteCodeInfo {
    private String inviteCode;
    private String nickName;
    /**
     * When the code arrived, in milliseconds.
     */
    private long time;

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
