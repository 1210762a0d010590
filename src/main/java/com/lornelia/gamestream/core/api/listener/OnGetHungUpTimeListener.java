/*
 * Receives the result of both SiteApi.getHungUpTime and setHungUpTime; success means a 2xx answer,
 * so res may be null or res.isSuccess() false.
 */
package com.lornelia.gamestream.core.api.listener;

import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.io.selecthunguptime.SelectHungUpTimeRes;

/** Answer of SiteApi's hang-up time requests: the choices with the one in force, or why it failed. */
public interface OnGetHungUpTimeListener {
    void onGetHungUpTimeSuccess(SelectHungUpTimeRes res);

    void onGetHungUpTimeFailed(DLFailLog fail);
}
