/*
 * Reads and writes JSON caches in app preferences. putCache stores a raw string under a key, and
 * getCachedObservable reads it back on the IO scheduler and parses it into the requested class.
 */
package com.oa.prirolin.util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

import com.oa.prirolin.mobiletool.Setting;

public class CacheHelper {
  /**
   * 读取缓存
   *
   * @param cacheKey  缓存key
   * @param cls       缓存JavaBean
   * @param <T>       缓存类型
   * @return          发射缓存Bean的流
   */
  public static <T> Flowable getCachedObservable(String cacheKey, Class<T> cls) {
    // The source emits at most one string and then completes, so a missing key gives an empty
    // stream.
    return Flowable.create(new CacheReadSource(cacheKey), BackpressureStrategy.DROP)
      .map(new JsonParseFunction(cls))
      .subscribeOn(Schedulers.io());
  }

  /**
   * 保存到缓存
   * @param key   缓存key
   * @param json  缓存json
   */
  public static void putCache(String key, String json) {
    // Pass the same key to getCachedObservable to read the value back.
    PreferenceHelper.putString(Setting.getInstance(), key, json);
  }
}
