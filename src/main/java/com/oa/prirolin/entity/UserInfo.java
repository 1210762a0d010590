/*
 * Adds the signed-in account to the fields it inherits from Common; getData returns the stored
 * LoginInfo as it is.
 */
package com.oa.prirolin.entity;

import com.oa.prirolin.domain.LoginInfo;

/**
 * The account server's answer to a sign-in: success flag and message, and on success the
 * signed-in account in Data.
 */
public class UserInfo extends Common {

    private LoginInfo Data;

    public LoginInfo getData() {
        return Data;
    }
}
