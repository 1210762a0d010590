/*
 * Switches the adapter's edit mode on or off and restyles the edit, delete and clear-all buttons
 * to match.
 */
package com.oa.prirolin.fragemnt;

import android.graphics.Color;
import android.view.View;

import com.dorlatra.wnbrowser.R;

/**
 * The edit button: enters edit mode, where rows can be selected and the delete and re-download
 * buttons act on them, or leaves it.
 */
class DownloadEditClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    DownloadEditClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The new mode is read from the adapter, so this click and a long press act on one shared
        // state.
        boolean editing = !fragment.downloadAdapter.isEditMode();
        fragment.downloadAdapter.setEditMode(editing);
        if (editing) {
            fragment.editButton.setText(R.string.complete);
            fragment.deleteButton.setVisibility(View.VISIBLE);
            // In edit mode the clear-all button becomes the re-download action.
            fragment.clearAllButton.setText(R.string.re_download);
            // Nothing is selected yet, so the buttons that act on a selection are dimmed.
            fragment.deleteButton.setTextColor(Color.parseColor("#dedede"));
            fragment.clearAllButton.setTextColor(Color.parseColor("#dedede"));
        } else {
            fragment.editButton.setText(R.string.favorite_btn_edit);
            fragment.deleteButton.setVisibility(View.GONE);
            fragment.clearAllButton.setText(R.string.clear_all);
            // Only the clear-all color is reset here; the delete button is hidden, so its dimmed
            // color does not show.
            fragment.clearAllButton.setTextColor(Color.parseColor("#52585c"));
        }
    }
}
