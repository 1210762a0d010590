/*
 * Runnable posted on a response; it calls onStop with the owner's tag, and does nothing when there
 * is no callback.
 */
package com.oa.prirolin.mobiletool;

class StopTask implements Runnable {
        final DataRequestCallback owner;
        StopTask(DataRequestCallback owner) {
            this.owner = owner;
        }
        @Override
        public void run() {
            if(owner.callback != null)
                owner.callback.onStop(owner.tag);
        }
    }
