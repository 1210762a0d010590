/*
 * Click handler for the confirmation dialog in FavoritesActivity. The type code fixed at
 * construction chooses the action: clear the website list, remove one history entry, remove one
 * favorite, remove one entry from the grouped websites, or call deleteSelectedWebsites. In-memory
 * lists and adapters are updated on the click thread, while persistence runs as a task on the
 * TaskExecutor singleton. Every path, including an unknown type, ends by dismissing the activity's
 * clearDialog.
 */
package com.oa.prirolin;

import android.view.View;

import com.oa.prirolin.signin.TaskExecutor;

class FavoritesDeleteListener implements android.view.View.OnClickListener {
    final FavoritesActivity activity;
    final int type;
    final com.oa.prirolin.domain.WebsiteInfo info;
    final com.oa.prirolin.entity.FavoritesItem item;

    FavoritesDeleteListener(FavoritesActivity activity, int type, com.oa.prirolin.domain.WebsiteInfo info, com.oa.prirolin.entity.FavoritesItem item) {
        this.activity = activity;
        this.type = type;
        this.info = info;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        int i;

        // Type 3 empties the website list and refreshes the tree before the background FetchTask
        // is queued.
        if (type == 3) {
            activity.websites.clear();
            activity.updateTreeNodes();
            TaskExecutor.getInstance().execute(new FetchTask(this));
        } else if (type == 0) {
            // A null entry means there is nothing to remove, so the dialog is only dismissed.
            if (info != null) {
                activity.websiteInfos.remove(info);
                activity.historyAdapter.notifyDataSetChanged();
                TaskExecutor.getInstance().execute(new FetchHistoryTask(this));
            } else {
                activity.clearDialog.dismiss();
                return;
            }
        } else if (type == 1) {
            if (item != null) {
                activity.favoriteItems.remove(item);
                activity.favoriteAdapter.notifyDataSetChanged();
                TaskExecutor.getInstance().execute(new TopNewsOpenTask(this));
            } else {
                activity.clearDialog.dismiss();
                return;
            }
        } else if (type == 2) {
            // Type 2 searches every group for the first entry whose URL and time both equal
            // info's. When it is found, the entry is removed, the tree is refreshed,
            // SaveWebsiteRunnable is queued and the method returns. The return stops the index
            // loop right after the removal. With no match, control falls through to the plain
            // dismiss.
            for (com.oa.prirolin.domain.WebsitesInfo siteInfo : activity.websites) {
                if (siteInfo != null && siteInfo.getInfos() != null) {
                    for (i = 0; i < siteInfo.getInfos().size(); i++) {
                        com.oa.prirolin.domain.WebsiteInfo existing = (com.oa.prirolin.domain.WebsiteInfo) siteInfo.getInfos().get(i);
                        if (existing != null && info != null && existing.getUrl().equals(info.getUrl()) && existing.getTime().equals(info.getTime())) {
                            siteInfo.getInfos().remove(i);
                            activity.updateTreeNodes();
                            TaskExecutor.getInstance().execute(new SaveWebsiteRunnable(this));
                            activity.clearDialog.dismiss();
                            return;
                        }
                    }
                }
            }
        } else if (type == 4) {
            activity.deleteSelectedWebsites();
        }
        activity.clearDialog.dismiss();
    }
}
