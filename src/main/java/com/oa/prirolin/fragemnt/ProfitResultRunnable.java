/*
 * Applies a parsed profit page to the fragment on the UI thread. It updates the header on the
 * first page, hands rows to the adapter, decides whether more pages exist, advances pageIndex, and
 * switches between the list and the empty state.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.entity.InviteProfitBean;

/**
 * 拉取成功后在 UI 线程更新邀请收益列表的 Runnable。
 *
 * <p>处理第一页的人数标题、列表数据、是否还有下一页以及空态切换。
 */
class ProfitResultRunnable implements Runnable {

    final ProfitCallback owner;
    final InviteProfitBean bean;

    ProfitResultRunnable(ProfitCallback owner, InviteProfitBean bean) {
        this.owner = owner;
        this.bean = bean;
    }

    @Override
    public void run() {
        if (bean != null) {
            // Only page one replaces inviteProfitBean and the friend-count title; later pages keep
            // the header from the first reply.
            if (owner.fragment.pageIndex == 0) {
                owner.fragment.inviteProfitBean = bean;
                owner.fragment.nameText.setText("昵称(人数:" + owner.fragment.inviteProfitBean
                        .getFriendNumber() + ")");
            }
            if (bean.getProfitList() != null && bean.getProfitList().size() > 0) {
                // The flag passed to setDatas is true only for page one. An empty or null list
                // skips the adapter call entirely.
                owner.fragment.inviteProfitAdapter.setDatas(bean.getProfitList(), owner.fragment
                        .pageIndex == 0);
            }
            // 返回满一页时认为还有下一页
            if ((bean.getProfitList() != null && bean.getProfitList().size() >= owner.fragment
                    .pageSize)) {
                // Example: if pageSize is 20, a reply with 20 rows enables the next
                // scroll-triggered load, while 19 rows or a null list stops paging.
                owner.fragment.isLoading = true;
            } else {
                owner.fragment.isLoading = false;
            }
            // pageIndex advances after every non-null reply, including empty ones.
            owner.fragment.pageIndex++;
            // An empty adapter after page one shows the invite description together with the
            // invite button, in place of the loading or error text.
            if (owner.fragment.inviteProfitAdapter.getCount() == 0) {
                owner.fragment.emptyLayout.setVisibility(View.VISIBLE);
                owner.fragment.emptyDes.setText(owner.fragment.getString(R.string.invite_des));
                owner.fragment.inviteButton.setVisibility(View.VISIBLE);
            } else {
                owner.fragment.emptyLayout.setVisibility(View.GONE);
            }
        }
    }

}
