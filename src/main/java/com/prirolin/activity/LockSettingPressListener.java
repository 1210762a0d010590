/*
 * Butter Knife click binding that forwards a debounced click to LockScreenSetting.onViewClicked,
 * which chooses the action from the view.
 */
package com.prirolin.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

 class LockSettingPressListener extends DebouncingOnClickListener {
         final LockScreenSetting_ViewBinding binding;
         final LockScreenSetting setting;

         LockSettingPressListener( LockScreenSetting_ViewBinding binding,  LockScreenSetting setting) {
            this.binding = binding;
            this.setting = setting;
        }

        @Override
        public void doClick( View view) {
            // Repeat clicks dropped by the debouncing base class never reach this call.
            setting.onViewClicked(view);
        }
    }
