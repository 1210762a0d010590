/*
 * Bottom-anchored popup offering five choices for the current page. The constructor inflates the
 * layout, routes every option to onClick and builds a focusable PopupWindow; show places it at the
 * bottom of the screen. Each tap first dismisses the popup, then calls the one Listener method
 * picked by the tapped view's id, while cancel only dismisses.
 */
package com.oa.prirolin.view;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MainActivity;

/**
 * Popup of the "添加收藏" menu item: saves the current page as a bookmark, to the home page, to
 * the launcher, or opens it for editing before it is saved.
 */
public class FavoritePopup implements View.OnClickListener {
    private final View anchor;
    private final PopupWindow popupWindow;
    private final Listener listener;

    public FavoritePopup(View anchor, MainActivity activity, Listener listener) {
        this.anchor = anchor;
        this.listener = listener;
        // The PopupWindow below supplies the size, full width and content height, so no parent is
        // needed here.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_favorite, null);
        contentView.findViewById(R.id.tv_add_favorite).setOnClickListener(this);
        contentView.findViewById(R.id.tv_add_home).setOnClickListener(this);
        contentView.findViewById(R.id.tv_add_desktop).setOnClickListener(this);
        contentView.findViewById(R.id.tv_edit).setOnClickListener(this);
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
        // The last argument makes the popup focusable, so it takes key focus while showing and the
        // back key dismisses it.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background drawable is set so that the outside-touch dismissal below takes
        // effect; without a background, older platform versions ignore it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void show() {
        // The anchor only supplies the window token; gravity BOTTOM with zero offsets puts the
        // popup along the bottom edge of that window.
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the popup is gone before any listener opens a new screen, and
        // tv_cancel needs no branch of its own.
        popupWindow.dismiss();
        int id = v.getId();
        // Ids map to listener methods as written: tv_add_home calls onPageRefresh and
        // tv_add_desktop calls shareCurrent, so a change on either side must keep this pairing.
        if (id == R.id.tv_add_favorite) {
            listener.addFavorite();
        } else if (id == R.id.tv_add_home) {
            listener.onPageRefresh();
        } else if (id == R.id.tv_add_desktop) {
            listener.shareCurrent();
        } else if (id == R.id.tv_edit) {
            listener.editNeturl();
        }
    }

    /**
     * The four ways the current page can be saved.
     */
    public interface Listener {
        /**
         * Adds a launcher shortcut to the page.
         */
        void shareCurrent();

        /**
         * Opens the page's title and url for editing; the result is saved as a bookmark.
         */
        void editNeturl();

        /**
         * Saves the page as a bookmark.
         */
        void addFavorite();

        /**
         * Adds the page to the home page's quick navigation.
         */
        void onPageRefresh();
    }
}
