/*
 * Network callback for the sign request. On success it parses the JSON response into a Sign stored
 * on the page and posts SignResultTask. On failure it posts NetErrorTask. Both tasks go through
 * UiThreadRunner so that the view work runs on the UI thread.
 */
package com.oa.prirolin.signin;

import com.oa.prirolin.entity.Sign;
import com.oa.prirolin.mobiletool.NetworkHelper;
import com.oa.prirolin.util.UiThreadRunner;
import com.oa.prirolin.util.JsonUtils;

class SignCallback implements NetworkHelper.ResponseCallback<String> {

    final SignInPage owner;

    SignCallback(SignInPage signInPage) {
        this.owner = signInPage;
    }

    @Override
    public void onStart(String classMixinUrl) {
    }

    @Override
    public void onSuccess(String data, String classMixinUrl) {
        // owner.sign is assigned on the callback's thread before the result task is posted.
        owner.sign = JsonUtils.fromJson(Sign.class, data);
        UiThreadRunner.runOnUiThread(new SignResultTask(this));
    }

    @Override
    public void onFail(NetworkHelper.ErrorType errorType, String header, String classMixinUrl) {
        UiThreadRunner.runOnUiThread(new NetErrorTask(this));
    }

    @Override
    public void onStop(String classMixinUrl) {
    }

}
