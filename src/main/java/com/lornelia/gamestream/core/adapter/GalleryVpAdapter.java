/*
 * Pages a ViewPager through a list of image URLs, one zoomable photo page per entry. Each page
 * inflates its own layout and forwards taps on the photo to the optional OnTapListener. It also
 * loads its URL through ImageLoadUtils with a listener that hides the loading indicator on success
 * or cross-fades it to an error text on failure. The inflated page view is the key object, so
 * instantiateItem, destroyItem and isViewFromObject all depend on that same view being returned
 * and removed.
 */
package com.lornelia.gamestream.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.lornelia.base.util.ViewUtils;
import com.lornelia.base.widget.photoview.OnViewTapListener;
import com.lornelia.base.widget.photoview.PhotoView;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;
import com.lornelia.gamestream.core.widget.loading.Loading;

import java.util.List;
import java.util.concurrent.TimeoutException;

public class GalleryVpAdapter extends PagerAdapter {
    private List<String> imageUrls;
    /**
     * May be null, in which case taps on a photo are ignored.
     */
    OnTapListener tapListener;


    public GalleryVpAdapter(List<String> imageUrls, OnTapListener tapListener) {
        this.imageUrls = imageUrls;
        this.tapListener = tapListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Page count follows the list directly, so the list must not be null.
        return imageUrls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = ViewUtils.inflate(R.layout.dl_layout_item_gallery, container);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview_gallery);
        final TextView errorView = (TextView) view.findViewById(R.id.tv_error);
        final Loading loadingView = (Loading) view.findViewById(R.id.progressbar_gallery);

        photoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (tapListener != null) {
                    tapListener.onTap();
                }
            }
        });

        // Position indexes imageUrls directly, so it stays within 0..size-1 as reported by
        // getCount.
        ImageLoadUtils.loadImage(photoView, imageUrls.get(position), new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                // A null exception is replaced so the print and the cause check below have an
                // object; its cause is null, so it falls through to the generic error text.
                if (e == null) {
                    e = new NullPointerException();
                }
                e.printStackTrace();
                int errorStrResId;
                // Only a failure whose direct cause is a TimeoutException picks the timeout
                // message; for example a wrapped TimeoutException shows dl_gallery_load_timeout,
                // while a deeper-nested timeout or any other error shows dl_gallery_load_error.
                if (e != null && e.getCause() instanceof TimeoutException) {
                    errorStrResId = R.string.dl_gallery_load_timeout;
                } else {
                    errorStrResId = R.string.dl_gallery_load_error;
                }
                errorView.setText(errorStrResId);
                ViewUtils.crossFade(loadingView, errorView);
                // Returning false leaves Glide's own handling of the failure in place after the
                // error text is shown.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                ViewUtils.fadeOut(loadingView);
                return false;
            }
        });
        container.addView(view);
        return view;
    }


    public interface OnTapListener {
        void onTap();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the same view it added to the
        // container.
        return view == object;
    }
}
