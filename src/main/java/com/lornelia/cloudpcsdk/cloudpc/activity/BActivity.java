/*
 * Base Activity for the SDK's screens. In onCreate it reads the subclass's generic superclass,
 * creates the presenter class named by the second type argument, attaches itself and calls the
 * presenter's onCreate; onDestroy undoes this and removes the screen from ActivityStack. It also
 * slides out on finish, shows only non-empty toasts, and offers a countdown dialog that connects a
 * freed plan.
 */
package com.lornelia.cloudpcsdk.cloudpc.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.websocket.DataBean;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.iview.Contract;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityStack;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the SDK's screens: makes the presenter named by the second type argument, attaches
 * this screen as its view and keeps the screen in ActivityStack.
 */
public abstract class BActivity<V extends Contract.BaseView, P extends BasePresenter<V>> extends Activity
        implements Contract.BaseView {
    /**
     * Stays null when the subclass gives no class as its second type argument, as with a raw
     * extends BActivity, so code that uses it must check first.
     */
    protected P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().addActivity(this);
        // Only the direct superclass is read, so a class that extends a subclass of BActivity sees
        // no type arguments and gets no presenter unless its own extends clause carries them.
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            // args[1] is a Class only for a concrete presenter type. A type variable or a
            // parameterized type is skipped and leaves mPresenter null.
            if (args.length > 1 && args[1] instanceof Class) {
                try {
                    // newInstance needs a public no-argument constructor. Any failure becomes a
                    // RuntimeException, and the activity is not created.
                    mPresenter = ((Class<P>) args[1]).newInstance();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                mPresenter.attachView((V) this);
                mPresenter.onCreate();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Guarded because screens without a presenter reach this point with mPresenter null.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish, as overridePendingTransition requires, so every close made
        // through finish slides.
        applyExitAnim();
    }

    public void applyExitAnim() {
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showToast(String msg) {
        // Null or empty messages are skipped, so callers can pass a server message that may be
        // missing without checking it.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The queued cloud PC is free (the websocket's push_single_queueing): asks whether to enter it now, for as long as
     * the link's countdown (timeValue seconds) still runs; confirming connects its plan.
     */
    public void connectWaitSuccess(final DataBean.WaitSucc data, int timeValue) {
        HintDialog dialog = new HintDialog(this);
        dialog.setHint(getString(R.string.dl_wait_success));
        dialog.setIsCountTime(true);
        // A countdown of zero or less leaves the dialog's own default time in place.
        if (timeValue > 0) {
            dialog.setCountTime(timeValue);
        }
        dialog.setOnHintBtnClickedListener(new HintDialog.OnHintBtnClickedListener() {
            @Override
            public void onHintBtnClicked(int indexBtn) {
                // Only button index 2 connects; any other index does nothing here.
                if (indexBtn == 2) {
                    connectProduct(data.getProductcode());
                }
            }
        });
        dialog.show();
    }

    /** Connects the plan productCode, as the SDK's connectServer does. */
    public void connectProduct(String productCode) {
        CloudpcSdkProvider.connectServer(this, productCode, null);
    }
}
