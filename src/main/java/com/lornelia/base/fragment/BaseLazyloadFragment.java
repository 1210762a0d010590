/*
 * Passes visibility changes to a subclass's lazyLoad hook, and holds back any change that arrives
 * before the fragment has an activity until onActivityCreated replays the last recorded
 * visibility.
 */
package com.lornelia.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class BaseLazyloadFragment extends Fragment {

    private boolean pendingVisible;
    private boolean pendingLoad;

    /**
    * Description: 需要在可见时加载的内容
    */
    protected void lazyLoad(boolean isVisible) {}

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (pendingLoad) {
            lazyLoad(pendingVisible);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without an activity only the latest hint is kept, and the load waits for
        // onActivityCreated.
        if (getActivity() == null) {
            pendingLoad = true;
            this.pendingVisible = isVisibleToUser;
            return;
        }
        lazyLoad(isVisibleToUser);
    }
}
