/*
 * Sets up shared state for fragments when they are created: the host activity as context, its
 * resources and the fragment manager, plus pixel sizes for several kinds of grid items taken from
 * dimension resources. Widths add one shared padding total to a base item width. Heights scale the
 * unpadded base width by a fixed ratio. Subclasses read these package-visible fields, which hold
 * their default zero until onCreate has run.
 */
package com.oa.prirolin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dorlatra.wnbrowser.R;

@SuppressLint({"ValidFragment"})
public class BaseFragment extends Fragment {
    public Context context;
    public Resources resources;
    int albumItemHeight;
    int albumItemWidth;
    FragmentManager fragmentManager;
    int fontItemHeight;
    int fontItemWidth;
    int hotAlbumItemHeight;
    int hotAlbumItemWidth;
    int themeItemHeight;
    int wallpaperItemHeight;
    int wallpaperItemWidth;

    // Returns false by default; DownloadManageActivity runs the normal back action only when the
    // current page's fragment returns true here, so a subclass has to override this to let back
    // proceed.
    public boolean consumeBackPress() {
        return false;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = getActivity();
        this.resources = this.context.getResources();
        this.fragmentManager = getFragmentManager();
        // Padding added to each item width: twice the content padding plus twice the item padding,
        // e.g. 8 px and 4 px give 16 + 8 = 24 px.
        int dimensionPixelSize = (this.resources.getDimensionPixelSize(R.dimen.decor_content_padding) * 2) + (this.resources.getDimensionPixelSize(R.dimen.decor_item_padding) * 2);
        this.wallpaperItemWidth = this.resources.getDimensionPixelSize(R.dimen.decor_wallpaper_item_width) + dimensionPixelSize;
        // The height is computed from the unpadded width and truncated by the int cast, e.g. 180
        // px gives 180 / 9 * 16 = 320 px.
        this.wallpaperItemHeight = (int) ((((float) this.resources.getDimensionPixelSize(R.dimen.decor_wallpaper_item_width)) / 9.0f) * 16.0f);
        // Only a height is derived for theme items; no padded theme width is stored.
        this.themeItemHeight = (int) ((((float) this.resources.getDimensionPixelSize(R.dimen.decor_theme_item_width)) / 9.0f) * 16.0f);
        this.albumItemWidth = this.resources.getDimensionPixelSize(R.dimen.decor_album_item_width) + dimensionPixelSize;
        // E.g. a 152 px width gives 152 / 76 * 23 = 46 px; the hot album height below uses the
        // same ratio.
        this.albumItemHeight = (int) ((((float) this.resources.getDimensionPixelSize(R.dimen.decor_album_item_width)) / 76.0f) * 23.0f);
        this.hotAlbumItemWidth = this.resources.getDimensionPixelSize(R.dimen.decor_hotalbum_item_width) + dimensionPixelSize;
        this.hotAlbumItemHeight = (int) ((((float) this.resources.getDimensionPixelSize(R.dimen.decor_hotalbum_item_width)) / 76.0f) * 23.0f);
        this.fontItemWidth = this.resources.getDimensionPixelSize(R.dimen.decor_font_item_width) + dimensionPixelSize;
        // E.g. a 62 px width gives 62 / 31 * 15 = 30 px.
        this.fontItemHeight = (int) ((((float) this.resources.getDimensionPixelSize(R.dimen.decor_font_item_width)) / 31.0f) * 15.0f);
    }
}
