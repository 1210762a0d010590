/*
 * Supplies a ViewPager with a fixed set of guide pages, one per drawable in guideImages. Each page
 * is a freshly inflated layout whose image is loaded from that resource and then added to the
 * container. The layout object doubles as the page key, so destroyItem removes it and
 * isViewFromObject compares by identity.
 */
package com.lornelia.gamestream.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;

public class GameStreamGuideVpAdapter extends PagerAdapter {

    private static final int[] guideImages = {
            R.drawable.dl_ic_game_stream_guide_01,
            R.drawable.dl_ic_game_stream_guide_02,
            R.drawable.dl_ic_game_stream_guide_03
    };

    @Override
    public int getCount() {
        // Three pages; adding a drawable to the array adds a page with no other change needed.
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(container.getContext())
                .inflate(R.layout.dl_item_game_stream_guide, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.iv_game_stream_guide);
        ImageLoadUtils.loadImageFromResId(imageView,guideImages[position]);
        container.addView(layout);
        return layout;
    }
}
