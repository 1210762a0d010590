/*
 * Copies the apprenticeInfo stored on MyFriendFragment into its views: today's, yesterday's and
 * total coins, the master panel on the first page only, the friend count, and then the page of
 * friends. It also sets isLoading for FriendScrollListener and advances page after the adapter has
 * received the results.
 */
package com.oa.prirolin.fragemnt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.ApprenticeInfo;
import com.oa.prirolin.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

class UpdateProfitTask implements Runnable {
    final MyFriendRequestCallback holder;

    UpdateProfitTask(MyFriendRequestCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Everything is skipped when there is no result yet or tvTodayProfit is still null.
        if (holder.fragment.apprenticeInfo != null && holder.fragment.tvTodayProfit != null) {
            holder.fragment.tvTodayProfit.setText("" + holder.fragment.apprenticeInfo.getTotayCoin());
            holder.fragment.tvYesterdayProfit.setText(holder.fragment.apprenticeInfo.getYesterdayCoin() + "");
            holder.fragment.tvAllProfit.setText(holder.fragment.apprenticeInfo.getTotalCoins() + "");

            if (holder.fragment.page == 0) {
                if (TextUtils.isEmpty(holder.fragment.apprenticeInfo.getMasterUserName())) {
                    holder.fragment.llMaster.setVisibility(View.GONE);
                } else {
                    holder.fragment.llMaster.setVisibility(View.VISIBLE);
                    ImageLoader.loadCircleImage((Context) holder.fragment.getActivity(), holder.fragment.apprenticeInfo.getMasterHeadIcon(), R.drawable.headico_boy, holder.fragment.ivHeadMaster);
                    holder.fragment.tvTitleMaster.setText(TextUtils.isEmpty(holder.fragment.apprenticeInfo.getMasterNickName()) ? holder.fragment.apprenticeInfo.getMasterUserName() : holder.fragment.apprenticeInfo.getMasterNickName());
                    holder.fragment.tvMoneyMaster.setText(holder.fragment.apprenticeInfo.getMasterTotalCoins());
                }
            }

            holder.fragment.tvFriend.setText("我的好友(" + holder.fragment.apprenticeInfo.getApprenticeCount() + ")");
            List<ApprenticeInfo.ApprenticesBean> apprentices = holder.fragment.apprenticeInfo.getApprentices();
            // A short page ends paging: with a pageSize of 20, receiving 12 friends sets isLoading
            // to false, while 20 friends leaves it true, and so does a null list.
            if (apprentices != null && holder.fragment.apprenticeInfo.getApprentices().size() < holder.fragment.pageSize) {
                holder.fragment.isLoading = false;
            } else {
                holder.fragment.isLoading = true;
            }

            // The second argument is true only for page 0, the value FriendRefreshListener resets
            // page to; page is incremented only after this call.
            holder.fragment.adapter.setContent((ArrayList<ApprenticeInfo.ApprenticesBean>) holder.fragment.apprenticeInfo.getApprentices(), holder.fragment.page == 0);
            holder.fragment.page++;

            // When the adapter ends up empty, the invite description and the invite button are
            // shown instead of the list.
            if (holder.fragment.adapter.getCount() == 0) {
                holder.fragment.llEmpty.setVisibility(View.VISIBLE);
                holder.fragment.tvEmptyDes.setText(holder.fragment.getString(R.string.invite_des));
                holder.fragment.tvInvite.setVisibility(View.VISIBLE);
            } else {
                holder.fragment.llEmpty.setVisibility(View.GONE);

            }
        }
    }
}
