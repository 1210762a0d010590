/*
 * Forwards Handler messages to a listener held only weakly, so a pending message does not keep the
 * listener alive; once the listener is collected, its messages are dropped.
 */
package com.oa.prirolin.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakMessageHandler extends Handler {
   private final WeakReference<MessageListener> ref;

   /**
    * The default Handler constructor uses the calling thread's Looper, so this must be created on
    * a thread that has one.
    */
   public WeakMessageHandler(MessageListener l) {
      this.ref = new WeakReference<>(l);
   }

   @Override
   public void handleMessage(Message msg) {
      MessageListener listener = ref.get();
      // Null messages are skipped as well.
      if (listener != null && msg != null) {
         listener.handleMsg(msg);
      }
   }

   public interface MessageListener {
      void handleMsg(Message msg);
   }
}
