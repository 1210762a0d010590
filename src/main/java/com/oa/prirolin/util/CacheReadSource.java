package com.oa.prirolin.util;

import android.text.TextUtils;

import b.a.i_2;
import b.a.j_2;

import com.oa.prirolin.mobiletool.Setting;

final class CacheReadSource implements j_2<String> {
    final String key;

    CacheReadSource(String k) {
        this.key = k;
    }

    @Override
    public void a(i_2<String> emitter) {
        try {
            String value = DelayedLoadRunnable.getInstance(Setting.getInstance()).getString(key);
            if (!TextUtils.isEmpty(value)) {
                emitter.onNext(value);
            }
        } catch (Exception e) {
        }
        emitter.onComplete();
    }
}
