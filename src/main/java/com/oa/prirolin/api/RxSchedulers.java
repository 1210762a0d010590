package com.oa.prirolin.api;

import io.reactivex.FlowableTransformer;

public class RxSchedulers {
    public static <T> FlowableTransformer<T, T> ioMainTransformer() {
        return new IoMainTransformer();
    }
}
