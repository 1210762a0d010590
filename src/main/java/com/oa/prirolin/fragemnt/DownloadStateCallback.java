/*
 * Passes each selection change on to updateSelectionState unchanged.
 */
package com.oa.prirolin.fragemnt;

import com.oa.prirolin.adapter.DownloadManageAdapter;
import com.oa.prirolin.entity.FileInfo;

/**
 * A row's check box was tapped: the fragment's action buttons follow the selection.
 */
class DownloadStateCallback implements DownloadManageAdapter.StatechangeCallback {
    final DownloadFragment fragment;

    DownloadStateCallback(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void change(boolean add, FileInfo info) {
        // The long-press path passes true here when it selects a row.
        fragment.updateSelectionState(add, info);
    }
}
