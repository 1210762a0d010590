/*
 * Reads the user's columns and the remaining columns from ColumnCacheHelper into the attached
 * channel screen. When the user saves, it writes both lists back in one call.
 */
package com.gx.dfttsdk.sdk.news.business.channel.presenter;

import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.business.channel.ui.ChannelManageActivity;
import com.gx.dfttsdk.sdk.news.business.localcache.help.ColumnCacheHelper;
import com.gx.dfttsdk.sdk.news.common.base.BasePresenter;

import java.util.LinkedList;

/**
 * The channel screen's columns: the user's and the others from the column cache, and the user's
 * changes saved back to it.
 */
public class ChannelManagePresenter extends BasePresenter<ChannelManageActivity> {

    public void loadChannels() {
        // Needs an attached view, since getView() is used without a check.
        getView().setUserChannels(ColumnCacheHelper.getInstance().getColumnTags());
        getView().setOtherChannels(ColumnCacheHelper.getInstance().getOtherColumns());
    }

    public void saveChannels(LinkedList<ColumnTag> userChannels, LinkedList<ColumnTag> otherChannels) {
        // Both lists go in one call, so a column moved from one list to the other is saved on both
        // sides together.
        ColumnCacheHelper.getInstance().saveColumns(userChannels, otherChannels);
    }
}
