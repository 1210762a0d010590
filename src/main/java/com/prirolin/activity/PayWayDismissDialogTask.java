/*
 * Runnable that reaches loadingDialog through the callback's activity; submitExchange creates that
 * dialog once and reuses it, so dismissing only hides it until the next submission shows it again.
 */
package com.prirolin.activity;

 /**
  * Dismisses the pay-way loading dialog on the UI thread once a request stops.
  */
 class PayWayDismissDialogTask implements Runnable {
         final PayWayRequestCallback listener;

        PayWayDismissDialogTask( PayWayRequestCallback listener ) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // The dialog may never have been created, so null is checked before dismissing.
            if (listener.activity.loadingDialog != null) {
                listener.activity. loadingDialog.dismiss();
            }
        }
    }
