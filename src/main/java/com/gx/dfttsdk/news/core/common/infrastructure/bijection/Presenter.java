/*
 * Base presenter. PresenterHelper drives its package-private create, createView and destroy, and
 * each stores or clears the view and then calls the matching protected hook. The remaining hooks
 * are called straight through from PresenterHelper.
 */
package com.gx.dfttsdk.news.core.common.infrastructure.bijection;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * The logic half of a screen (Beam's bijection): created for its view by PresenterHelper and told of
 * the view's lifecycle. The view is held from onCreate until onDestroy.
 */
public class Presenter<ViewType> {

    private ViewType view;

    public final ViewType getView() {
        return view;
    }

    void create(ViewType view, Bundle savedState) {
        // The view is stored before onCreate, so getView already works inside that hook.
        this.view = view;
        onCreate(view, savedState);
    }

    void createView(ViewType view) {
        // This stores the view again so a presenter sees the newest view when it is built again.
        this.view = view;
        onCreateView(view);
    }

    void destroy() {
        // onDestroy runs while the view is still set. Only afterwards does getView return null.
        onDestroy();
        view = null;
    }

    protected void onCreate(@NonNull ViewType view, Bundle savedState) {
    }

    protected void onCreateView(@NonNull ViewType view) {
    }

    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroyView() {
    }

    protected void onDestroy() {
    }

    protected void onSave(Bundle state) {
    }

    protected void onResult(int requestCode, int resultCode, Intent data) {
    }
}
