package com.oa.prirolin.api;

import b.a.g_2;
import b.a.l;

import io.reactivex.annotations.NonNull;

import org.reactivestreams.Publisher;

final class IoMainTransformer implements l {
    @Override
    public Publisher a(@NonNull g_2 upstream) {
        return upstream.b(b.a.i.b_2.b()).a(b.a.i.b_2.b());
    }
}
