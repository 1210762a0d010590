/*
 * Gives items of view type 0 four grid spans and every other item one span, reading the type from
 * the owner's adapter for each position.
 */
package com.oa.prirolin.view;

import android.support.v7.widget.GridLayoutManager;

/** 头部项占4格，普通项占1格 */
class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final QuickNavigationView owner;

    HeaderSpanSizeLookup(QuickNavigationView owner) {
        this.owner = owner;
    }

    @Override
    public int getSpanSize(int position) {
        return this.owner.adapter.getItemViewType(position) == 0 ? 4 : 1;
    }
}
