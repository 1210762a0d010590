/*
 * Binds each feature of a plan into a recycled list row, putting its name and description into the
 * row's two text views. A tap anywhere on the row goes to the adapter's click listener with that
 * row's position; with no listener set, the tap does nothing.
 */
package com.lornelia.cloudpcsdk.cloudpc.wiget.adapter;

import android.content.Context;
import android.view.View;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoFun;
import com.lornelia.cloudpcsdk.sunmoonlib.view.adapter.CommonAdapter;

/**
 * The feature rows of a plan's detail: name and description; a tap on a row goes to the listener with its
 * position.
 */
public class ServiceInfoActLVAdapter extends CommonAdapter<ServiceInfoFun> {

    public ServiceInfoActLVAdapter(Context context, OnClickListener listener) {
        super(context, R.layout.dl_view_serviceinfo_fun_item, listener);
    }

    @Override
    public void convert(ViewHolder holder, ServiceInfoFun item, final int position) {
        holder.getTextView(R.id.serviceInfoAct_fun_name).setText(item.getName());
        holder.getTextView(R.id.serviceInfoAct_fun_desc).setText(item.getDesc());
        // A new listener is set on every bind because rows are reused. It replaces the one from
        // the row's earlier entry, so the position reported is the entry shown now.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v, position);
                }
            }
        });
    }
}
