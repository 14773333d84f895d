/*
 * Forwards an error to the platform's uncaught-exception pre-handler on API levels 26 and 27. It
 * looks up a static getter on Thread by reflection once and caches the result in a volatile field.
 * The field's initial self-reference means the lookup has not run yet. The element registers under
 * the exception-handler continuation key through its base class.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class AndroidPreHandlerExceptionHandler extends ContextElementBase implements ContextElement {
   // holds itself until the pre-handler getter has been looked up, then the Method or null
   private volatile Object _preHandler;

   public AndroidPreHandlerExceptionHandler() {
      super(ContinuationKeys.exceptionHandlerKey);
      this._preHandler = this;
   }

   public final void invokePreHandler(Throwable error) throws IllegalAccessException, InvocationTargetException {
      int sdkInt = Build.VERSION.SDK_INT;
      // Only API levels 26 and 27 are handled; on any other level the method returns without doing
      // anything.
      if (26 <= sdkInt && sdkInt < 28) {
         Object cached = this._preHandler;
         Thread.UncaughtExceptionHandler handler = null;
         Method getter;
         if (cached != this) {
            getter = (Method)cached;
         } else {
            try {
               getter = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
               // The getter is invoked with a null receiver below, so a method that is not both
               // public and static is treated as absent.
               if (!Modifier.isPublic(getter.getModifiers()) || !Modifier.isStatic(getter.getModifiers())) {
                  getter = null;
               }
            } catch (Throwable e) {
               getter = null;
            }

            // Null is cached too, so a failed lookup is not retried on later calls.
            this._preHandler = getter;
         }

         Object result;
         if (getter != null) {
            result = getter.invoke(null);
         } else {
            result = null;
         }

         if (result instanceof Thread.UncaughtExceptionHandler) {
            handler = (Thread.UncaughtExceptionHandler)result;
         }

         if (handler != null) {
            handler.uncaughtException(Thread.currentThread(), error);
         }

      }
   }
}
