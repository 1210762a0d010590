/*
 * Click listener for the like list screen that goes back only when the clicked view is iv_back;
 * other views are ignored.
 */
package com.prirolin.activity;

import android.view.View;

import com.dorlatra.wnbrowser.R;

 class ZanListBackClickListener implements View.OnClickListener {
         final CommentZanListActivity activity;

        ZanListBackClickListener( CommentZanListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick( View v) {
            if (v.getId() == R.id.iv_back) {
                activity.onBackPressed();
            }
        }
    }
