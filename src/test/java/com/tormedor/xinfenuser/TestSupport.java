package com.tormedor.xinfenuser;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.tormedor.xinfenuser.net.RetrofitClient;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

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
        Dispatcher dispatcher = dispatcher();
        if (dispatcher != null) {
            dispatcher.cancelAll();
            waitUntil(() -> dispatcher.runningCallsCount() == 0);
        }
        Backend.start();
        Backend.reset();
    }

    /** Waits until the app's Retrofit calls have all been answered and their callbacks run. */
    static void settle() {
        Dispatcher dispatcher = dispatcher();
        waitUntil(() -> dispatcher == null || dispatcher.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dispatcher dispatcher() {
        try {
            Field field = RetrofitClient.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            return retrofit == null ? null : ((OkHttpClient) retrofit.callFactory()).dispatcher();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper, 100 ms of its clock at a time, until the condition holds; the app's
     * network answers arrive from other threads meanwhile. Fails after 15 s of real time.
     */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            pause();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** As waitFor, but runs only what is due, without moving the main looper's clock. */
    static void waitUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            pause();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Row i of a list, after laying the list out tall enough for every row of a test. */
    static View row(RecyclerView rv, int i) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** True once Glide has shown the picture it fetched in the view (its request completed, not failed). */
    static boolean imageLoaded(View view) {
        Request request = new DrawableImageViewTarget((ImageView) view).getRequest();
        return request != null && request.isComplete();
    }
}
