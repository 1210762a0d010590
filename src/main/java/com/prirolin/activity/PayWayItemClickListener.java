/*
 * Opens the binding screen for the tapped pay-way row. An entry whose pay code is "Weichat" opens
 * WechatBindActivity with the row's stored details. Any other entry opens its bind URL through
 * CacheManager.openIntegralActivity.
 */
package com.prirolin.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.oa.prirolin.entity.PayWayInfo;
import com.oa.prirolin.util.CacheManager;

class PayWayItemClickListener implements AdapterView.OnItemClickListener {
    final UserCenterActivity activity;

    PayWayItemClickListener(UserCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        PayWayInfo.PayListBean bean = activity.payList.get(position);
        // The match is exact and case-sensitive, and getPayCode must not return null.
        if (bean.getPayCode().equals("Weichat")) {
            Intent intent = new Intent(activity, WechatBindActivity.class);
            // Each extra is put only when its value is non-empty, so WechatBindActivity gets no
            // key at all for a missing value.
            if (!TextUtils.isEmpty(bean.getAccount())) {
                intent.putExtra("OpenId", bean.getAccount());
            }
            if (!TextUtils.isEmpty(bean.getNickName())) {
                intent.putExtra("NickName", bean.getNickName());
            }
            if (!TextUtils.isEmpty(bean.getName())) {
                intent.putExtra("RealName", bean.getName());
            }
            if (!TextUtils.isEmpty(bean.getHeadUrl())) {
                intent.putExtra("headPath", bean.getHeadUrl());
            }
            activity.startActivity(intent);
        } else {
            CacheManager.openIntegralActivity(activity, bean.getBindUrl(), true);
        }
    }
}
