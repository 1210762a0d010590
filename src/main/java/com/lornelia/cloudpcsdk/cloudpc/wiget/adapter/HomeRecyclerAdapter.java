/*
 * Extends the shared RecyclerAdapter with one item layout for all three modes. convert fills an
 * item from a ServiceType or a Products entry according to its runtime class. The adapter
 * registers itself as the item-click listener so it can add its mode before passing the tap on.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.Products;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceType;
import com.lornelia.cloudpcsdk.cloudpc.utils.GlideUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.RecyclerAdapter;

/**
 * The home screen's lists: mode 0 the often-used plans, 1 the plan kinds (ServiceType), 2 a page of recommended
 * plans. Each item view carries its entry as tag; a tap reports the view, position and mode.
 */
public class HomeRecyclerAdapter extends RecyclerAdapter<Object> implements RecyclerAdapter.OnItemClickListener {

    public interface OnItemClickedListener {
        void onItemClicked(View v, int position, int adapterMode);
    }

    private final Activity mActivity;
    private final int mMode;
    private OnItemClickedListener mListener;

    public HomeRecyclerAdapter(Activity activity, RecyclerView recyclerView, int mode) {
        super(recyclerView, R.layout.dl_view_home_item);
        mActivity = activity;
        mMode = mode;
        setOnItemClickListener(this);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        mListener = listener;
    }

    @Override
    public void convert(ViewHolder helper, Object item, int position) {
        // Entries are typed Object so one adapter can hold both kinds; an entry of any other class
        // leaves the recycled view as it was.
        if (item instanceof ServiceType) {
            ServiceType kind = (ServiceType) item;
            helper.getTextView(R.id.homeFrag_item_name).setText(kind.getName());
            GlideUtil.loadUrl(mActivity, helper.getImageView(R.id.homeFrag_item_img), kind.getPic());
        } else if (item instanceof Products) {
            Products product = (Products) item;
            helper.getTextView(R.id.homeFrag_item_name).setText(product.getName());
            helper.getTextView(R.id.homeFrag_item_desc).setText(product.getIntro());
            // The description is set in every mode but shown only in mode 2, so in modes 0 and 1
            // it is hidden even though it holds the current text.
            helper.getTextView(R.id.homeFrag_item_desc).setVisibility(mMode == 2 ? View.VISIBLE : View.GONE);
            GlideUtil.loadUrl(mActivity, helper.getImageView(R.id.homeFrag_item_img), product.getPic());
        }
    }

    @Override
    public void onItemClick(RecyclerView parent, View itemView, int position) {
        // A tap that arrives before a listener is set is dropped.
        if (mListener != null) {
            mListener.onItemClicked(itemView, position, mMode);
        }
    }
}
