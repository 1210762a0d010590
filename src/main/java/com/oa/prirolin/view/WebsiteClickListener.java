/*
 * Click listener that deletes its stored website through the owning QuickNavigationView and then
 * dismisses the dialog, both on every click.
 */
package com.oa.prirolin.view;

import android.app.Dialog;
import android.view.View;

import com.oa.prirolin.domain.WebsiteInfo;

class WebsiteClickListener implements View.OnClickListener {
    final WebsiteInfo website;
    final QuickNavigationView owner;
    final Dialog dialog;

    WebsiteClickListener(final QuickNavigationView owner, final WebsiteInfo website, final Dialog dialog) {
        this.owner = owner;
        this.website = website;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        this.owner.deleteWebsite(this.website);
        this.dialog.dismiss();
    }
}
