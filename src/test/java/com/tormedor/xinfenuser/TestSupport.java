package com.tormedor.xinfenuser;

import com.tormedor.xinfenuser.net.RetrofitClient;

import java.lang.reflect.Field;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import stubs.Backend;

/** Set-up that every screen test shares: statics outlive a test's Application inside one JVM. */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Ends the app's calls still in flight from the previous test (answered after the reset with
     * 401, they would log this test's user out through RetrofitClient's interceptor), then starts
     * the backend stand-in on its seed data.
     */
    static void startBackend() {
        try {
            Field field = RetrofitClient.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            if (retrofit != null) {
                Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
                dispatcher.cancelAll();
                while (dispatcher.runningCallsCount() > 0) {
                    Thread.sleep(10);
                }
            }
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
        Backend.start();
        Backend.reset();
    }
}
