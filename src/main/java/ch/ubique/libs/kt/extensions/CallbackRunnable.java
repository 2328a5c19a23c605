/*
 * Wraps a Kotlin no-argument callback as a Runnable, so it can go wherever a Runnable is expected.
 * When variant is 0, run passes the callback to ViewUtils.runCallback; for any other value it
 * invokes the callback itself.
 */
package ch.ubique.libs.kt.extensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackRunnable implements Runnable {
   // selects whether the callback is handed to ViewUtils or invoked directly
   public final int variant;
   public final Function0<Unit> callback;

   public CallbackRunnable(Function0 callback, int variant) {
      this.variant = variant;
      this.callback = callback;
   }

   @Override
   public final void run() {
      switch(this.variant) {
      case 0:
         ViewUtils.runCallback(this.callback);
         break;
      default:
         this.callback.invoke();
      }

   }
}
