/*
 * Returns the app's distribution channel by passing the context straight to
 * BaseApplication.getUmengChannel.
 */
package com.oa.prirolin;

import android.content.Context;

import com.oa.prirolin.application.BaseApplication;

public class AppInfoHelper{

  public static String getAppChannel(Context context){
    return BaseApplication.getUmengChannel(context);
  }

}
