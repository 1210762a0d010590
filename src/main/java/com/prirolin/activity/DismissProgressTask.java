package com.prirolin.activity;

// Runnable to dismiss progress dialog upon stopping request.
class DismissProgressTask implements Runnable {

    final ExchangeSubmitCallback holder;

    DismissProgressTask(ExchangeSubmitCallback holder) { this.holder = holder; }

    @Override
    public void run() {
        // The dialog may never have been created, so it is checked for null first.
        if (this.holder.activity.loadingDialog != null) {
            this.holder.activity.loadingDialog.dismiss();
        }
    }
}
