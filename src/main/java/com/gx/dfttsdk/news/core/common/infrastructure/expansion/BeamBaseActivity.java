package com.gx.dfttsdk.news.core.common.infrastructure.expansion;

import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gx.dfttsdk.news.core.common.infrastructure.LifecycleDelegate;
import com.gx.dfttsdk.news.core.common.infrastructure.bijection.BeamAppCompatActivity;
import com.gx.dfttsdk.news.core.common.infrastructure.bijection.Presenter;
import com.gx.dfttsdk.news.core.common.infrastructure.expansion.delegate.ActivityDelegate;

/**
 * 基础界面(Activity)
 */
public class BeamBaseActivity<T extends Presenter> extends BeamAppCompatActivity<T> {

    /**
     * Separate from the parent's delegate: created lazily by getDelegate and not fed lifecycle
     * events by this class.
     */
    private ActivityDelegate delegate2;

    private FrameLayout rootContent;

    private FrameLayout contentFrame;

    public FrameLayout getContentRoot() {
        return rootContent;
    }

    /**
     * Runs from the parent's onCreate, so the content frame is in place before any subclass calls
     * setContentView.
     */
    @Override
    public void initDelegate() {
        super.initDelegate();
        setupContentFrame();
    }

    private void setupContentFrame() {
        // rootContent is the window's content container, captured before contentFrame replaces its
        // children.
        rootContent = (FrameLayout) findViewById(android.R.id.content);

        contentFrame = new FrameLayout(this);
        // super is called directly because this class's setContentView would add the frame inside
        // itself.
        super.setContentView(contentFrame);
    }

    public ActivityDelegate createDelegate() {
        return LifecycleDelegate.create(this);
    }

    /**
     * Lazy and final: the first call fixes the delegate, so overriding createDelegate only matters
     * before that call.
     */
    public final ActivityDelegate getDelegate() {
        if (delegate2 == null) {
            delegate2 = createDelegate();
        }
        return delegate2;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button always closes the activity instead of being passed on.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with contentFrame as parent but not attached, so layout params from the XML
        // root are honoured before addView.
        setContentView(getLayoutInflater().inflate(layoutResID, contentFrame, false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // Views are added, not replaced; calling setContentView twice stacks both layouts inside
        // contentFrame.
        contentFrame.addView(view, params);
    }

    /**
     * Finds a view that was identified by the id attribute from the XML that was processed in onCreate(Bundle).
     *
     * @param id the view's id to search for
     * @return The view if found, or null otherwise.
     */
    @NonNull
    protected final <E extends View> E lookupView(@IdRes int id) {
        // Despite @NonNull, the result is null when the id is missing.
        return findViewById(id);
    }

    /**
     * Finds a view below the given root by its id.
     *
     * @param root the root of the search
     * @param id   the view's id to search for
     * @return the view if found, or null otherwise
     */
    @NonNull
    protected final <E extends View> E lookupView(@NonNull View root, @IdRes int id) {
        return root.findViewById(id);
    }

    /**
     * Finds a view that was identified by the id attribute from the XML that was processed in onCreate(Bundle).
     *
     * @param id the view's id to search for
     * @return The view if found, or null otherwise.
     */
    @NonNull
    protected final <E extends View> E findView(@IdRes int id) {
        return findViewById(id);
    }

    /**
     * Finds a view below the given root by its id.
     *
     * @param root the root of the search
     * @param id   the view's id to search for
     * @return the view if found, or null otherwise
     */
    @NonNull
    protected final <E extends View> E findView(@NonNull View root, @IdRes int id) {
        return root.findViewById(id);
    }

}
