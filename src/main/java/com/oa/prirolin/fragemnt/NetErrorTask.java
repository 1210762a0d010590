/*
 * Reports a network failure for the holder's fragment and does nothing once the fragment is
 * detached. An empty list gets the empty panel with the error text and no invite button, and a
 * short toast repeats the message.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.ToastUtils;

class NetErrorTask implements Runnable {
    final MyFriendRequestCallback holder;

    NetErrorTask(MyFriendRequestCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!holder.fragment.isAdded()) {
            return;
        }
        if (holder.fragment.adapter.getCount() == 0 && holder.fragment.llEmpty != null) {
            holder.fragment.llEmpty.setVisibility(View.VISIBLE);
            holder.fragment.tvEmptyDes.setText(holder.fragment.getString(R.string.net_error));
            holder.fragment.tvInvite.setVisibility(View.GONE);
        }
        ToastUtils.showShortMessage(holder.fragment.getActivity(), holder.fragment.getString(R.string.net_error));
    }
}
