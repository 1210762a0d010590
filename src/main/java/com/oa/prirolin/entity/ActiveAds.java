/*
 * Keeps a process-wide list of promotional ads fetched from the server and shows them one at a
 * time in an image dialog. When no instance exists, getInstance stores an empty one and starts a
 * request whose parsed response later replaces it. Until that happens the list is null, and
 * showActiveDialog only calls the dismiss callback. Each showActiveDialog call takes the head of
 * the list, removes it and loads its image with Glide, and the dialog is shown only once the image
 * has loaded. The dismiss listener passed in is called with a null view in three cases: when there
 * is no ad, when the image fails to load and when the shown dialog is dismissed.
 */
package com.oa.prirolin.entity;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorlatra.wnbrowser.R;
import com.oa.prirolin.MasterActivity;
import com.oa.prirolin.account.AccountManager;
import com.oa.prirolin.application.BaseApplication;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.AppConfig;
import com.oa.prirolin.util.CacheManager;
import com.oa.prirolin.util.JsonUtils;
import com.oa.prirolin.util.UiThreadRunner;

import java.io.Serializable;
import java.util.List;

public class ActiveAds implements Serializable {
    /**
     * The shared instance; initActiveAds' success callback swaps it for the parsed response, so
     * callers holding an older reference keep the old list.
     */
    private static ActiveAds instance ;
    /**
     * Ads still waiting to be shown; showActiveDialog reads and removes index 0, so the list works
     * as a queue. It stays null if nothing has been parsed into it.
     */
    private List<AdInfo> activeAdlists;

    public static ActiveAds getInstance(){
        if (instance ==null ){
            synchronized (ActiveAds.class) {
                // The fetch starts only while instance is null, and the shown code only ever
                // assigns non-null values. So a failed request leaves the empty instance in place
                // and is not tried again.
                initActiveAds("TaskCenter");
                // Checked again so that a response the callback has already parsed is not
                // overwritten by an empty instance.
                if (instance == null) {
                    instance = new ActiveAds();
                }
            }

        }
        return instance;
    }

    private ActiveAds() {
    }

    /**
     * Returns without calling dismiss when the activity is null, finishing or destroyed.
     * isDestroyed exists only from API 17, hence the version check.
     */
    public static void showActiveDialog(Activity context, View.OnClickListener dismiss) {
        if (context == null) return;
        if (context.isFinishing()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 &&
                context.isDestroyed()) return;

        if (getInstance().getActiveAdlists() == null ||
                getInstance().getActiveAdlists().size() <= 0) {
            if (dismiss != null) {
                dismiss.onClick(null);
            }
            return;
        }
        // imgUrl may be null; a null address is handled as a failed load below.
        String imgUrl = getInstance().getActiveAdlists().get(0).getImageUrl();
        final String url = getInstance().getActiveAdlists().get(0).getUrl();
        final Dialog mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_active_ad, null);
        final ImageView iv = (ImageView) view.findViewById(R.id.iv);
        // The image box is 260/360 by 336/360 of screenWidth2; a width of 1080 gives 780 by 1008
        // px, using integer division.
        int width = BaseApplication.screenWidth2 * 260 / 360;
        int height = BaseApplication.screenWidth2 * 336 / 360;
        JsonUtils.setViewSize(iv, width, height);
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks route on the ad's url: an address starting with http opens through
                // CacheManager.openIntegralActivity, while INVITE_FRIEND or a null or empty url
                // opens MasterActivity. Any other value only dismisses the dialog.
                if (url != null && !TextUtils.isEmpty(url)) {
                    if (url.startsWith("http")) {
                        CacheManager.openIntegralActivity(context, url, true);
                    } else if (url.equals("INVITE_FRIEND")) {
                        JsonUtils.startActivity(context, MasterActivity.class);
                    }
                } else {
                    JsonUtils.startActivity(context, MasterActivity.class);
                }
                mDialog.dismiss();
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
            }
        });

        // A .gif URL is loaded as an animated drawable and any other URL as a bitmap. The dialog
        // only shows once the image is ready, so a failed load shows nothing and calls dismiss
        // straight away.
        if (imgUrl != null && imgUrl.endsWith(".gif")) {
            DrawableTypeRequest<String> builder = Glide.with(context)
                    .load(imgUrl);
            builder.placeholder(R.color.color_eb);
            builder.diskCacheStrategy(DiskCacheStrategy.SOURCE);
            builder.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    if (drawable.isAnimated()) {
                        // A loop count of -1 makes the animation repeat forever.
                        drawable.setLoopCount(-1);
                        drawable.start();
                    }
                    iv.setBackground(drawable);
                    // show runs only after the asynchronous load, and any exception it throws is
                    // swallowed. In that case the ad does not appear and, because the dialog never
                    // opened, dismiss is not called.
                    try {
                        mDialog.show();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (dismiss != null) {
                        dismiss.onClick(null);
                    }
                }
            });

        } else {
            BitmapTypeRequest<String> builder = Glide.with(context)
                    .load(imgUrl).asBitmap();
            builder.placeholder(R.color.color_eb);
            builder.into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                    iv.setImageBitmap(bitmap);
                    try {
                        mDialog.show();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (dismiss != null) {
                        dismiss.onClick(null);
                    }
                }
            });
        }

        // Fires after a shown dialog closes; it reports to the caller and clears Glide's request
        // on the image view.
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismiss != null) {
                    dismiss.onClick(null);
                }
                Glide.clear(iv);
            }
        });
        mDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The ad is removed at once, before its image has loaded, so it is used up even if loading
        // fails and the next call shows the following one.
        getInstance().getActiveAdlists().remove(0);
    }

    /**
     * Builds the URL from the type, its fingerprint and the common parameters, then posts it. Only
     * a non-null parse of the response replaces instance, and failures are ignored.
     */
    private static void initActiveAds(String type) {
        String url = AppConfig.activeAdsUrl + "?Type=" + type + "&FingerPrint=" + AccountManager
                .computeFingerprint(type) + JsonUtils.getCommonParams();
        Log.e("initActiveAdsurl", url);
        NetworkHelper.postRequest(UiThreadRunner.getContext(), url, null, String.class, false, true, new NetworkHelper
                .ResponseCallback<String>() {
            @Override
            public void onStart(String path) {

            }

            @Override
            public void onSuccess(String result, String path) {
                ActiveAds activeAds = JsonUtils.fromJson(ActiveAds.class, result);
                if (activeAds != null) {
                    instance = activeAds;
                }
            }

            @Override
            public void onFail(NetworkHelper.ErrorType type, String result, String path) {

            }

            @Override
            public void onStop(String path) {

            }
        });
    }

    public List<AdInfo> getActiveAdlists() {
        return activeAdlists;
    }

    public void setActiveAdlists(List<AdInfo> activeAdlists) {
        this.activeAdlists = activeAdlists;
    }

    /**
     * Holds one entry's dialog image address and click url as read by showActiveDialog. It is
     * separate from the top-level AdInfo entity class.
     */
    public class AdInfo implements Serializable{
        private String imageUrl ;
        private String url ;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
