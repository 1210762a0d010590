/*
 * Handles a tap on a share-template tile. It marks only the tapped item as selected and renders a
 * new share image for that template with the user's invite code and total money. It then shows the
 * image in iv_content and refreshes the list so the selection marks redraw.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.util.ImageLoader;
import com.oa.prirolin.util.ShareImageUtil;

import java.io.File;
import java.util.List;

class ShareImageSelectListener implements ShareActivity.ShareAdapter.OnItemClickListener {

    final ShareActivity activity;
    final List items;

    ShareImageSelectListener(ShareActivity shareActivity, List list) {
        activity = shareActivity;
        items = list;
    }

    @Override
    public void onItemClick(View view, int position) {
        for (Object item2 : items) {
            ((ShareActivity.ShareItem) item2).selected = false;
        }
        ((ShareActivity.ShareItem) items.get(position)).selected = true;
        // Positions 0 and 1 use one colour value and every other position uses another. Only
        // position 0 gets width 720; the rest get 710, and 220 is passed for every position.
        int color = (position == 0 || position == 1) ? -256 : -65536;
        int width = position == 0 ? 720 : 710;
        // Template files are numbered from 1, so position 2 renders share_image_3.png. The result
        // is stored in shareImage, which ShareSaveClickListener later shares.
        activity.shareImage = new File(ShareImageUtil.createShareImage(activity,
                AccountManager.getInstance(activity).loadLoginInfo(activity).getInviteCode(),
                AccountManager.getInstance(activity).loadLoginInfo(activity).getAllMoney(), "share_image_" + (position + 1) + ".png",
                color, 220, width));
        ImageLoader.loadImageFromFile(activity, activity.shareImage, activity.iv_content);
        activity.adapter.notifyDataSetChanged();
    }
}
