/*
 * Posts a channel-selection event on the presenter's event bus. It reuses the presenter's single
 * message object and reads the presenter's fields directly.
 */
package com.gx.dfttsdk.sdk.news.business.search.presenter;

import com.gx.dfttsdk.sdk.news.bean.enumparams.EventEnum;

/**
 * Runs 300 ms after a subscribe change. It posts channelIndex as it stands at run time.
 */
class ChannelSelectedNotifyRunnable implements Runnable {
    final SearchResultPresenter presenter;

    ChannelSelectedNotifyRunnable(SearchResultPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // The shared message object is overwritten in place, so a subscriber still holding an
        // earlier post of it now sees these values too.
        presenter.eventMessage.type = EventEnum.CHANNEL_MODIFY_SELECTED;
        presenter.eventMessage.data = presenter.channelIndex;
        presenter.eventBus.post(presenter.eventMessage);

    }
}
