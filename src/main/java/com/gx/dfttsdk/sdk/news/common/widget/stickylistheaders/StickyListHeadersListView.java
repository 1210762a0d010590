/*
 * Lists a StickyListHeadersAdapter's items, drawing a section header above each item whose header
 * id differs from the item before it. setAdapter wraps the adapter in SectionAdapter, which
 * forwards data changes and builds each row as a header and item stacked vertically. A scroll
 * listener watches the first visible item and reports a new header view whenever its header id
 * changes. stickyHeaderId records that last id and is shared with the header click handler.
 */
package com.gx.dfttsdk.sdk.news.common.widget.stickylistheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * A list of sectioned items (StickyListHeadersAdapter): each section's header shows above its first
 * item, and the header of the section at the top is reported as the sticky one.
 */
public class StickyListHeadersListView extends ListView {

    public interface OnHeaderClickListener {
        void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky);
    }

    public interface OnStickyHeaderChangedListener {
        void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId);
    }

    private StickyListHeadersAdapter stickyAdapter;
    private OnHeaderClickListener onHeaderClickListener;
    private OnStickyHeaderChangedListener onStickyHeaderChangedListener;
    /**
     * Long.MIN_VALUE means nothing has been reported yet, so the first scroll onto a section fires
     * the change listener unless an adapter uses that value as a header id.
     */
    private long stickyHeaderId = Long.MIN_VALUE;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed at construction; a later setOnScrollListener call replaces it and sticky
        // changes stop.
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem counts ListView header views; subtracting them gives the
                // adapter position, and a negative result (a header view at the top) is ignored.
                int itemPosition = firstVisibleItem - getHeaderViewsCount();
                if (stickyAdapter == null || itemPosition < 0 || itemPosition >= stickyAdapter.getCount()) {
                    return;
                }
                long headerId = stickyAdapter.getHeaderId(itemPosition);
                if (headerId != stickyHeaderId) {
                    stickyHeaderId = headerId;
                    if (onStickyHeaderChangedListener != null) {
                        // Builds a fresh header view for the listener, with no convertView to
                        // reuse.
                        onStickyHeaderChangedListener.onStickyHeaderChanged(StickyListHeadersListView.this,
                                stickyAdapter.getHeaderView(itemPosition, null, StickyListHeadersListView.this), itemPosition, headerId);
                    }
                }
            }
        });
    }

    /**
     * Only this overload records stickyAdapter; the inherited setAdapter(ListAdapter) does not,
     * which leaves no sections and no sticky tracking.
     */
    public void setAdapter(StickyListHeadersAdapter adapter) {
        stickyAdapter = adapter;
        // null clears both the stored adapter and the list.
        super.setAdapter(adapter == null ? null : new SectionAdapter(adapter));
    }

    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener) {
        this.onHeaderClickListener = onHeaderClickListener;
    }

    public void setOnStickyHeaderChangedListener(OnStickyHeaderChangedListener onStickyHeaderChangedListener) {
        this.onStickyHeaderChangedListener = onStickyHeaderChangedListener;
    }

    /** Shows each item below its section's header when it is the section's first item. */
    private final class SectionAdapter extends BaseAdapter {
        private final StickyListHeadersAdapter delegate;

        SectionAdapter(StickyListHeadersAdapter delegate) {
            this.delegate = delegate;
            // Forwards the delegate's change and invalidate notices so the list refreshes when the
            // wrapped data changes.
            delegate.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return delegate.getCount();
        }

        @Override
        public Object getItem(int position) {
            return delegate.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return delegate.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return delegate.hasStableIds();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Makes a new wrapper on every call; convertView is ignored, and the delegate's
            // getView and getHeaderView always get null to reuse.
            LinearLayout wrapper = new LinearLayout(getContext());
            wrapper.setOrientation(LinearLayout.VERTICAL);
            final long headerId = delegate.getHeaderId(position);
            // Header ids [7, 7, 9] give a header on rows 0 and 2 only; position 0 always gets one.
            if (position == 0 || delegate.getHeaderId(position - 1) != headerId) {
                // Each row makes its own header view, so a section header scrolls with its first
                // item.
                final View header = delegate.getHeaderView(position, null, wrapper);
                header.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onHeaderClickListener != null) {
                            // currentlySticky compares against the last id reported by the scroll
                            // listener, so it is true when this section is the one at the top.
                            onHeaderClickListener.onHeaderClick(StickyListHeadersListView.this, header, position, headerId,
                                    headerId == stickyHeaderId);
                        }
                    }
                });
                wrapper.addView(header);
            }
            wrapper.addView(delegate.getView(position, null, wrapper));
            return wrapper;
        }
    }
}
