package com.oa.prirolin.util;

import b.a.g_2;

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
  public static <T> g_2 getCachedObservable(String cacheKey, Class<T> cls) {
    return g_2.a(new CacheReadSource(cacheKey), b.a.a_2.DROP)
      .a(new JsonParseFunction(cls))
      .b(b.a.i.b_2.b());
  }

  /**
   * 保存到缓存
   * @param key   缓存key
   * @param json  缓存json
   */
  public static void putCache(String key, String json) {
    DelayedLoadRunnable.getInstance(Setting.getInstance()).putString(key, json);
  }
}
