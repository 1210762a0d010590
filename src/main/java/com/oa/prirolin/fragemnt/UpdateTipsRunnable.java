/*
 * Fills the invite page's tip views from the fragment's inviteFriendTips on the UI thread. Rich
 * texts are converted with Html.fromHtml, and the two optional images are loaded through Glide
 * with a color placeholder or hidden. The work runs only when tips exist and the fragment still
 * has an activity.
 */
package com.oa.prirolin.fragemnt;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.util.FontSizeTagHandler;

/**
 * 拉取成功后在 UI 线程更新邀请页 tips 视图的 Runnable。
 */
class UpdateTipsRunnable implements Runnable {

    final TipsCallback owner;

    UpdateTipsRunnable(TipsCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The activity check runs at execution time, because the fragment can detach between the
        // post and the run, and Glide.with needs a non-null activity.
        if (owner.fragment.inviteFriendTips != null && owner.fragment.getActivity() != null) {
            if (owner.fragment.inviteFriendTips.getInviteTitle() != null &&
                    !TextUtils.isEmpty(owner.fragment.inviteFriendTips.getInviteTitle())) {
                // FontSizeTagHandler(22) handles custom tags in the title; the other texts use plain
                // Html.fromHtml.
                owner.fragment.tvInviteTitle.setText(Html.fromHtml(owner.fragment.inviteFriendTips.
                        getInviteTitle(), null, new FontSizeTagHandler(22)));
            }
            // Each optional text is only set when it is non-empty, so a missing field leaves
            // whatever the view already shows.
            if (!TextUtils.isEmpty(owner.fragment.inviteFriendTips.getTipsTitle())) {
                owner.fragment.titleTips.setText(Html.fromHtml(owner.fragment.inviteFriendTips.
                        getTipsTitle()));
            }
            // The tips description follows the same rule: an empty value keeps the current text.
            if (!TextUtils.isEmpty(owner.fragment.inviteFriendTips.getTipsDes())) {
                owner.fragment.tipsTitleDes.setText(Html.fromHtml(owner.fragment.inviteFriendTips.
                        getTipsDes()));
            }
            // A non-empty first image URL makes rewardImage visible and loads it over a color
            // placeholder; an empty URL hides the view.
            if (!TextUtils.isEmpty(owner.fragment.inviteFriendTips.getImageOneUrl())) {
                owner.fragment.rewardImage.setVisibility(View.VISIBLE);
                DrawableTypeRequest<String> imageRequestBuilder = Glide.with(owner.fragment.getActivity()).load
                        (owner.fragment.inviteFriendTips.getImageOneUrl());
                imageRequestBuilder.placeholder(R.color.color_eb);
                imageRequestBuilder.into(owner.fragment.rewardImage);
            } else {
                owner.fragment.rewardImage.setVisibility(View.GONE);
            }
            // Unlike the other texts, this one is set on every run. Example: an amount of 5
            // renders 快速提现金额 followed by 5元 in #FB5959.
            owner.fragment.fastExchangeMoney.setText(Html.fromHtml("快速提现金额<font color=" +
                    "#FB5959>" + owner.fragment.inviteFriendTips.getFastExchangeMoney() +
                    "元</font>"));
            // The money tip is only replaced when the server sends non-empty text.
            if (!TextUtils.isEmpty(owner.fragment.inviteFriendTips.getTipsMoney())) {
                owner.fragment.moneyTips.setText(Html.fromHtml(owner.fragment.inviteFriendTips.
                        getTipsMoney()));
            }
            // The second image follows the same show-and-load or hide rule, this time for
            // desImage.
            if (!TextUtils.isEmpty(owner.fragment.inviteFriendTips.getImageTwoUrl())) {
                owner.fragment.desImage.setVisibility(View.VISIBLE);
                DrawableTypeRequest<String> imageRequestBuilder = Glide.with(owner.fragment.getActivity
                        ()).load(owner.fragment.inviteFriendTips.getImageTwoUrl());
                imageRequestBuilder.placeholder(R.color.color_eb);
                imageRequestBuilder.into(owner.fragment.desImage);
            } else {
                owner.fragment.desImage.setVisibility(View.GONE);
            }
        }
    }

}
