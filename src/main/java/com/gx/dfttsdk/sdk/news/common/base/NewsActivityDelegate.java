/*
 * Extends ActivityDelegate without adding anything, only passing the activity to its constructor.
 */
package com.gx.dfttsdk.sdk.news.common.base;

import com.gx.dfttsdk.news.core.common.infrastructure.expansion.BeamBaseActivity;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;

/**
 * The delegate the news SDK gives each of its activities (set up by AbsNewsDFTTSdk.initCoreBeam).
 */
public class NewsActivityDelegate extends ActivityDelegate {

    public NewsActivityDelegate(BeamBaseActivity activity) {
        super(activity);
    }
}
