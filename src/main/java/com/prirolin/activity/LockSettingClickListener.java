/*
 * Butter Knife click binding for LockScreenSetting that forwards a debounced click on a bound view
 * to setting.onViewClicked.
 */
package com.prirolin.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class LockSettingClickListener extends DebouncingOnClickListener {
         final LockScreenSetting_ViewBinding binding;
         final LockScreenSetting setting;

         LockSettingClickListener( LockScreenSetting_ViewBinding binding,  LockScreenSetting setting ) {
            this.binding = binding;
            this.setting = setting;
        }

        @Override
        public void doClick( View view) {
            // Passes the clicked view through, so onViewClicked picks the action from that view.
            setting.onViewClicked(view);
        }
    }
