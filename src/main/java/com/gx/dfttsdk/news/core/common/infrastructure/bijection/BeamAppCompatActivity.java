/*
 * Base activity that relays Android lifecycle callbacks to two receivers: an optional
 * ActivityDelegate built in initDelegate, and a PresenterHelper bound to this activity that drives
 * the presenter. Every override calls super first, then the delegate if it is set, then the helper
 * where the helper has a matching hook. The delegate is only built at the start of onCreate, while
 * the helper exists from construction. Subclasses reach the presenter through getPresenter.
 */
package com.gx.dfttsdk.news.core.common.infrastructure.bijection;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.gx.dfttsdk.news.core.common.infrastructure.LifecycleDelegate;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;

public abstract class BeamAppCompatActivity<PresenterType extends Presenter> extends FragmentActivity {

    /**
     * Created by the field initializer, so it already exists when onCreate runs. It receives only
     * create, activity-created, resume, pause, save-state, activity-result, destroy and finishing
     * events; start, stop and the other callbacks go to the delegate alone.
     */
    private PresenterHelper<PresenterType> presenterHelper = new PresenterHelper<>(this);

    private ActivityDelegate delegate;

    /**
     * Called from onCreate right after super.onCreate. Subclasses override it to do more setup at
     * that point, as BeamBaseActivity does to build its content frame. An override that skips
     * super leaves delegate null, so every relay below is skipped.
     */
    public void initDelegate() {
        delegate = LifecycleDelegate.create(this);
    }

    public PresenterType getPresenter() {
        return presenterHelper.getPresenter();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (delegate != null) {
            delegate.onActivityResult(requestCode, resultCode, data);
        }
        presenterHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);

        if (delegate != null) {
            delegate.onAttachFragment(fragment);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (delegate != null) {
            delegate.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (delegate != null) {
            delegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        if (delegate != null) {
            delegate.onContentChanged();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initDelegate must run before delegate.onCreate so that the new delegate sees the
        // creation call. The presenter helper is told last, with the same bundle.
        initDelegate();

        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        }
        presenterHelper.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (delegate != null) {
            delegate.onDestroy();
        }
        presenterHelper.onDestroy();
        // isFinishing separates a final close from a destroy caused by recreation, such as a
        // configuration change. onFinishing is sent only in the first case, so the presenter can
        // outlive a rotation.
        if (isFinishing()) {
            presenterHelper.onFinishing();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        if (delegate != null) {
            delegate.onLowMemory();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (delegate != null) {
            delegate.onNewIntent(intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (delegate != null) {
            delegate.onPause();
        }
        presenterHelper.onPause();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (delegate != null) {
            delegate.onPostCreate(savedInstanceState);
        }
        // onPostCreate runs after onStart and onRestoreInstanceState, so the presenter hears that
        // its view is created only once restored state is in place.
        presenterHelper.onActivityCreated();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if (delegate != null) {
            delegate.onPostResume();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (delegate != null) {
            delegate.onRestart();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (delegate != null) {
            delegate.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (delegate != null) {
            delegate.onResume();
        }
        presenterHelper.onResume();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        if (delegate != null) {
            delegate.onResumeFragments();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        if (delegate != null) {
            delegate.onSaveInstanceState(outState);
        }
        // The helper writes into the same bundle after super and the delegate have saved, so the
        // presenter's entries sit alongside the activity's own.
        presenterHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (delegate != null) {
            delegate.onStop();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);

        if (delegate != null) {
            delegate.onTrimMemory(level);
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        if (delegate != null) {
            delegate.onUserLeaveHint();
        }
    }
}
