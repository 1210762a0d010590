/*
 * Receives the result of SiteApi.getSessionUserInfo; success comes on any 2xx answer, so userInfo
 * may be null or report a nonzero error.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.sessionapp.SessionUserInfoRes;

/** Answer of SiteApi.getSessionUserInfo: the usage of the running session, or why it failed. */
public interface OnGetSessionUserInfoListener {
    void onGetSessionUserInfoSuccess(SessionUserInfoRes userInfo);

    void onGetSessionUserInfoFailed(DLFailLog fail);
}
