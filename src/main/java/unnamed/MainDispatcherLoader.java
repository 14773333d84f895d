/*
 * A static initializer builds the main-thread dispatcher once, when the class loads. It turns a
 * one-element provider list into a list and uses its first entry. A provider plus an available
 * main Looper give a MainDispatcher over a Handler on that Looper. Each missing piece goes to
 * ErrorUtils.raise with a message instead.
 */
package unnamed;

import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {

    public static final MainDispatcher mainDispatcher;

    static {
        MainDispatcherProvider provider = null;
        String property = null;
        try {
            // A SecurityException from the property read is ignored, and property stays null.
            property = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException unused) {
        }
        if (property != null) {
            Boolean.parseBoolean(property);
        }
        Iterator iterator;
        try {
            iterator = Arrays.asList(new MainDispatcherProvider[]{new MainDispatcherProvider()}).iterator();
        } catch (Throwable th) {
            // Any failure while building the provider list is rethrown as a
            // ServiceConfigurationError, which fails class initialization.
            throw new ServiceConfigurationError(th.getMessage(), th);
        }
        IterableAdapter adapter = new IterableAdapter(1, iterator);
        Iterator it = SequenceUtils.toList(new OnceSequence(adapter)).iterator();
        // Only the first provider is used; any further ones are just consumed.
        if (it.hasNext()) {
            provider = (MainDispatcherProvider) it.next();
            while (it.hasNext()) {
                it.next();
            }
        }
        // If ErrorUtils.raise returns normally on either error branch, dispatcher stays null and
        // mainDispatcher is set to null.
        MainDispatcher dispatcher = null;
        if (provider != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new MainDispatcher(HandlerDispatchers.createHandler(mainLooper), false);
            } else {
                ErrorUtils.raise("The main looper is not available");
            }
        } else {
            ErrorUtils.raise("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        mainDispatcher = dispatcher;
    }
}
