/*
 * Runs the entrance of the coin badge built by ToastUtils.showCoinAnimation. It may play a coin
 * sound, then slides the ShimmerLayout up into place while fading it in, and hands the player to
 * MusicAnimationListener.
 */
package com.oa.prirolin.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.mobiletool.Setting;
import com.oa.prirolin.mobiletool.SettingParser;
import com.oa.prirolin.view.ShimmerLayout;

final class CoinAnimTask implements Runnable {
    final Context context;
    final ShimmerLayout layout;
    final FrameLayout.LayoutParams params;
    final TextView view;
    final ViewGroup group;

    CoinAnimTask(Context context, ShimmerLayout layout, FrameLayout.LayoutParams params, TextView view, ViewGroup group) {
        this.context = context;
        this.layout = layout;
        this.params = params;
        this.view = view;
        this.group = group;
    }

    @Override
    public void run() {
        MediaPlayer mediaPlayer = null;
        // Sound plays unless the coins_sound setting is false; any exception from creating or
        // starting the player is swallowed, and the animation runs regardless.
        boolean param = SettingParser.toBoolean(Setting.getBooleanParam(this.context, "coins_sound", true));
        if (param) {
            try {
                mediaPlayer = MediaPlayer.create(this.context, R.raw.coins);
                mediaPlayer.start();
            } catch (Exception e) {
            }
        }

        // The starting offset is bottomMargin plus the text's measured height, and it animates to
        // 0 over 300 ms.
        this.layout.setTranslationY((float) (this.params.bottomMargin + this.view.getMeasuredHeight()));
        this.layout.animate().alpha(1.0f).translationY(0.0f).setDuration(300).setListener(new MusicAnimationListener(this, mediaPlayer)).start();
    }
}
