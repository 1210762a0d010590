/*
 * Its one constructor requires a theme resource, so every subclass dialog must pass its own style.
 */
package com.songheng.framework.base;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs, built with a dialog theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
