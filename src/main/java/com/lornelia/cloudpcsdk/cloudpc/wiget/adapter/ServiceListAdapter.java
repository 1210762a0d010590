/*
 * Fills each recycled row of the plan list from a Products entry: name and intro as text, and the
 * picture loaded from its URL into the row's image view.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.Products;
import com.lornelia.cloudpcsdk.cloudpc.utils.GlideUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.RecyclerAdapter;

/**
 * The plan list: picture, name and intro of each plan; the item view carries its Products as tag.
 */
public class ServiceListAdapter extends RecyclerAdapter<Products> {

    /**
     * Handed to the image loader with every row, so the pictures load for the screen that holds
     * the list.
     */
    private final Activity mActivity;

    public ServiceListAdapter(Activity activity, RecyclerView recyclerView) {
        super(recyclerView, R.layout.dl_view_servicelist_item);
        mActivity = activity;
    }

    @Override
    public void convert(ViewHolder helper, Products item, int position) {
        helper.getTextView(R.id.serviceListAct_item_name).setText(item.getName());
        helper.getTextView(R.id.serviceListAct_item_intro).setText(item.getIntro());
        GlideUtil.loadUrl(mActivity, helper.getImageView(R.id.serviceListAct_item_img), item.getPic());
    }
}
