package com.oa.prirolin.api;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.annotations.NonNull;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

final class IoMainTransformer implements FlowableTransformer {
    @Override
    public Publisher apply(@NonNull Flowable upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }
}
