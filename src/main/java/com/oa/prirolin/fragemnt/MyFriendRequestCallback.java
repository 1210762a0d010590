/*
 * Receives the friend earnings response for MyFriendFragment. onSuccess parses the body into the
 * fragment's apprenticeInfo, and each outcome queues its view work with UiThreadRunner: an update
 * task on success, an error task on failure and a stop-refresh task in onStop.
 */
package com.oa.prirolin.fragemnt;

import com.oa.prirolin.entity.ApprenticeInfo;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class MyFriendRequestCallback implements NetworkHelper.ResponseCallback<String> {
  final MyFriendFragment fragment;

  MyFriendRequestCallback(MyFriendFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onStart(String url) {
    // intentionally empty
  }

  @Override
  public void onSuccess(String data, String url) {
    // Parsing happens before the task is posted, so the update task reads a result that is already
    // stored.
    fragment.apprenticeInfo = JsonUtils.fromJson(ApprenticeInfo.class, data);
    UiThreadRunner.runOnUiThread(new UpdateProfitTask(this));
  }

  @Override
  public void onFail(NetworkHelper.ErrorType error, String exception, String url) {
    UiThreadRunner.runOnUiThread(new NetErrorTask(this));
  }

  @Override
  public void onStop(String url) {
    UiThreadRunner.runOnUiThread(new StopRefreshTask(this));
  }
}
