/*
 * Hands the context and channel list straight to DragGridAdapter and overrides nothing, so every
 * row, id and drag rule comes from that parent.
 */
package com.gx.dfttsdk.sdk.news.business.adapter;

import android.content.Context;

import com.gx.dfttsdk.sdk.news.bean.ColumnTag;
import com.gx.dfttsdk.sdk.news.common.widget.draggridview.DragGridAdapter;

import java.util.List;

/**
 * The channel screen's other channels: one name each (never selected, edited or dragged); an item's
 * id is its index.
 */
public class ChannelOtherAdapter extends DragGridAdapter {

    public ChannelOtherAdapter(Context context, List<ColumnTag> channels) {
        super(context, channels);
    }
}
