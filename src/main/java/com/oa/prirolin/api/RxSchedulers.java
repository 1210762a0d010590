package com.oa.prirolin.api;

import b.a.l;

public class RxSchedulers {
    public static <T> l<T, T> ioMainTransformer() {
        return new IoMainTransformer();
    }
}
