/*
 * A row holder's contract: createView builds the row view once, bind fills it for a position, item
 * id and item, and recycle runs when the row is reused.
 */
package com.gx.dfttsdk.sdk.news.common.base.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One list row: it makes its view once, binds an item to it, and refreshes it when the row is recycled.
 */
public interface ItemHolder<T> {
    View createView(Context context, ViewGroup parent);

    void bind(int position, long itemId, T item);

    void recycle();
}
