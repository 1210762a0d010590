/*
 * When the chest view reports an update, reloads the controller's website data with false.
 */
package com.oa.prirolin.activity.task;

class DialogDismissCallback implements ChestView.Callback2 {
    final MainPageController owner;

    DialogDismissCallback(MainPageController mainPageController) {
        owner = mainPageController;
    }

    @Override
    public void onChestUpdated() {
        owner.loadWebsiteData(false);
    }
}
