/*
 * Binds a list of strings into a RecyclerView, loading each one into an image view through
 * GlideUtil and opening the gallery screen when an image is tapped.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.GlideUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.RecyclerAdapter;
import com.lornelia.gamestream.core.ui.gallery.GalleryActivity;

public class ServiceInfoActRVAdapter extends RecyclerAdapter<String> {

    private Activity mActivity;

    public ServiceInfoActRVAdapter(Activity activity, RecyclerView rv) {
        super(rv, R.layout.dl_view_gameinfo_recycview_item);
        this.mActivity = activity;
    }

    @Override
    public void convert(RecyclerAdapter.ViewHolder helper, String item, final int position) {
        final ImageView imageView = helper.getImageView(R.id.gameInfoAct_item_img);
        GlideUtil.loadUrl(mActivity, imageView, item);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery gets the whole current data list plus the position captured at bind
                // time, so it can open on the tapped image.
                GalleryActivity.launchForGalleryActivity(imageView.getContext(), position, getDatas());
            }
        });
    }
}
