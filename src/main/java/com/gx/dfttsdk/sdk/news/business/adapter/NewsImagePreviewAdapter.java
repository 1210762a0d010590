/*
 * A ViewPager adapter that shows one zoomable photo per item, loaded from the item's picture URL
 * using the adapter's shared display options. Each page is inflated in instantiateItem, added to
 * the container and returned as its own key, so isViewFromObject compares by identity and
 * destroyItem removes that same view. A tap on the photo or outside it finishes the hosting
 * Activity.
 */
package com.gx.dfttsdk.sdk.news.business.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.gx.dfttsdk.news.core_framework.utils.ObjectUtils;
import com.gx.dfttsdk.sdk.news.R;
import com.gx.dfttsdk.sdk.news.bean.Type;
import com.gx.dfttsdk.sdk.news.common.base.BaseActivity;
import com.gx.dfttsdk.sdk.news.common.image.DisplayOptions;
import com.gx.dfttsdk.sdk.news.common.widget.photoview.OnOutsidePhotoTapListener;
import com.gx.dfttsdk.sdk.news.common.widget.photoview.OnPhotoTapListener;
import com.gx.dfttsdk.sdk.news.common.widget.photoview.PhotoView;

import java.util.List;

/**
 * 图片预览
 */

public class NewsImagePreviewAdapter extends PagerAdapter implements OnPhotoTapListener,
        OnOutsidePhotoTapListener {
    private Context context;
    private LayoutInflater inflater;
    protected DisplayOptions displayOptions;
    private List<Type> items;

    public NewsImagePreviewAdapter(Context context, @NonNull List<Type> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Starts with resource id 0 for the loading, placeholder and error images until a caller
        // rebuilds the options.
        buildDisplayOptions(null, null);
    }

    /**
     * Only an Activity context can be closed; with any other context both tap callbacks do
     * nothing.
     */
    private void finishHostActivity() {
        if (!ObjectUtils.isNull(context) && context instanceof android.app.Activity) {
            ((android.app.Activity) context).finish();
        }
    }

    @Override
    public void onPhotoTap(ImageView view) {
        finishHostActivity();
    }

    @Override
    public void onOutsidePhotoTap(ImageView view, float x, float y) {
        finishHostActivity();
    }

    /**
     * A null id becomes 0, and the loading id also serves as the placeholder. The new options
     * reach only pages instantiated afterwards, because instantiateItem reads the field when it
     * loads each image.
     */
    public void buildDisplayOptions(Integer onLoadingRes, Integer onFailRes) {
        this.displayOptions = new DisplayOptions.DisplayOptionsBuilder()
                .loadingResId(onLoadingRes == null ? 0 : onLoadingRes)
                .placeholderResId(onLoadingRes == null ? 0 : onLoadingRes)
                .errorResId(onFailRes == null ? 0 : onFailRes)
                .build();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return ObjectUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View imageLayout = inflater.inflate(R.layout.shdsn_layout_item_gallery_preview, container, false);
        final PhotoView imageView = (PhotoView) imageLayout.findViewById(R.id.pv);
        final Type item = items.get(position);
        // The adapter itself receives both tap callbacks for every page.
        imageView.setOnPhotoTapListener(this);
        imageView.setOnOutsidePhotoTapListener(this);
        BaseActivity.loadImage(context, item.getPicUrl(), imageView, displayOptions);
        container.addView(imageLayout);
        // The inflated layout, not the PhotoView, is the page key.
        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }
}
