/*
 * Emits the cached string stored under one key, or nothing, and then completes.
 */
package com.oa.prirolin.util;

import android.text.TextUtils;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import com.oa.prirolin.mobiletool.Setting;

final class CacheReadSource implements FlowableOnSubscribe<String> {
    final String key;

    CacheReadSource(String k) {
        this.key = k;
    }

    @Override
    public void subscribe(FlowableEmitter<String> emitter) {
        try {
            String value = PreferenceHelper.getString(Setting.getInstance(), key, null);
            // Null and empty are both treated as no cache, so subscribers see only completion.
            if (!TextUtils.isEmpty(value)) {
                emitter.onNext(value);
            }
        } catch (Exception e) {
        }
        // Completion is signalled even after a read failure, because the exception is swallowed
        // above, so subscribers never get onError from this source.
        emitter.onComplete();
    }
}
