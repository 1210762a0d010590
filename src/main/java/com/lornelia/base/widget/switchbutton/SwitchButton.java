/*
 * A Switch that registers one internal framework listener in its constructor and forwards each
 * checked change to a separate listener typed on SwitchButton.
 */
package com.lornelia.base.widget.switchbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * An on/off switch (a copy of an open switch-button library) that tells its own listener, with the
 * switch itself, whenever its checked state changes.
 */
public class SwitchButton extends android.widget.Switch {
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling super installs the forwarder as the framework's listener. The public setter
        // below is a different method that takes a different listener type, so it only stores into
        // the field and never replaces the forwarder.
        super.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made before a listener is set, or after it is set to null, are dropped
                // silently.
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(SwitchButton.this, isChecked);
                }
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
