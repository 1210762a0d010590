/*
 * Enters edit mode from a long press by reusing the edit button's listener, then selects the row
 * that was pressed.
 */
package com.oa.prirolin.fragemnt;

import android.view.View;
import android.widget.AdapterView;

import com.oa.prirolin.entity.FileInfo;

/**
 * A long press on a row outside edit mode enters edit mode with that row selected.
 */
class DownloadLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadFragment fragment;

    DownloadLongClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.downloadAdapter.isEditMode()) {
            // In edit mode the method returns false, so the long press is not consumed.
            return false;
        }
        new DownloadEditClickListener(fragment).onClick(fragment.editButton);
        // position indexes fileInfos, so that list must be in the same order as the adapter rows.
        FileInfo info = fragment.fileInfos.get(position);
        info.setSelected(true);
        fragment.updateSelectionState(true, info);
        fragment.downloadAdapter.notifyDataSetChanged();
        return true;
    }
}
