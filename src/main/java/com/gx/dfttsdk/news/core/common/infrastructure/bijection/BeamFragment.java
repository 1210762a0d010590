/*
 * Support-library fragment base that forwards lifecycle events to a PresenterHelper created with
 * this fragment, following the same helper protocol as the activity base, and exposes the
 * presenter through getPresenter. Each override calls super before the helper.
 */
package com.gx.dfttsdk.news.core.common.infrastructure.bijection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public class BeamFragment<PresenterType extends Presenter> extends Fragment {
    private PresenterHelper<PresenterType> helper = new PresenterHelper<>(this);

    /**
     * $ and viewId behave the same: the found view is cast to the caller's expected type E. A
     * wrong type fails with ClassCastException at the assignment, and a missing id yields null.
     */
    protected final <E extends View> E $(@NonNull View root, @IdRes int id) {
        return root.findViewById(id);
    }

    @SuppressWarnings("unchecked")
    public PresenterType getPresenter() {
        return helper.getPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Matches the activity base, which sends this same helper call from onPostCreate.
        helper.onActivityCreated();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        helper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        helper.onDestroy();
        // onFinishing is sent only when the host activity itself is finishing, so a fragment
        // removed from a still-running activity gets onDestroy alone.
        if (getActivity().isFinishing()) {
            helper.onFinishing();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        helper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        helper.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        helper.onSaveInstanceState(outState);
    }

    protected final <E extends View> E viewId(@NonNull View root, @IdRes int id) {
        return root.findViewById(id);
    }
}
