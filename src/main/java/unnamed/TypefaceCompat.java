/*
 * Resolves a Typeface from a font family and caches successes. The platform helper is chosen once
 * by API level when the class loads. For provider families, requestFont tries an installed system
 * family, then the fetcher's cache, then either a blocking fetch, with or without a timeout, or an
 * asynchronous fetch shared by all callers of the same key; other families are loaded from font
 * files through the helper. Any non-null result is stored under a key built from the resource and
 * style.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Creates Typeface instances from font families, either from a font provider or from font
 * files, and caches the results.
 */
public abstract class TypefaceCompat {
  /**
   * Created with a size of 16 and keyed by createCacheKey strings.
   */
  public static final SimpleLruCache typefaceCache = new SimpleLruCache(16);
  public static PrefsUtil impl;

  static {
    if (Build.VERSION.SDK_INT >= 29) {
      impl = new Api29Impl();
    } else if (Build.VERSION.SDK_INT >= 28) {
      impl = new Api28Impl();
    } else if (Build.VERSION.SDK_INT >= 26) {
      impl = new Api26Impl();
    } else {
      // Below API 26 the API 24 helper is used only when its reflective method was found;
      // otherwise the legacy helper is chosen.
      Method addFontMethod = Api24Impl.addFontMethod;
      if (addFontMethod == null) {
        Log.w("TypefaceCompatApi24Impl",
            "Unable to collect necessary private methods.Fallback to legacy implementation.");
      }
      if (addFontMethod != null) {
        impl = new Api24Impl();
      } else {
        impl = new LegacyImpl();
      }
    }
  }

  /**
   * Creates a Typeface from a font family.
   *
   * @param context A {@link Context}
   * @param family A font family container.
   * @param resources The resources from which {@code family} is obtained.
   * @param id The resource ID.
   * @param path The font path.
   * @param weight The font weight.
   * @param style The font style.
   * @param callback A callback to notify once the loading is completed.
   * @param isRequestFromLayoutInflator If this is requested from LayoutInflator.
   * @return A created {@link Typeface} instance, or null if it is not available yet.
   */
  public static Typeface requestFont(
      Context context,
      FontFamily family,
      Resources resources,
      int id,
      String path,
      int weight,
      int style,
      Curve callback,
      boolean isRequestFromLayoutInflator) {
    Typeface typeface = null;
    if (family instanceof ProviderFamily) {
      ProviderFamily providerFamily = (ProviderFamily) family;
      String systemFamilyName = providerFamily.systemFamilyName;
      Typeface systemFamily = null;
      if (systemFamilyName != null && !systemFamilyName.isEmpty()) {
        systemFamily = Typeface.create(systemFamilyName, Typeface.NORMAL);
        Typeface defaultTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        // Falling back to the default typeface means the family is not installed.
        if (systemFamily == null || systemFamily.equals(defaultTypeface)) {
          systemFamily = null;
        }
      }
      // An installed system family wins at once; the callback, if any, still gets it posted on the
      // main thread.
      if (systemFamily != null) {
        if (callback != null) {
          new Handler(Looper.getMainLooper())
              .post(
                  new DispatchTask(
                      callback,
                      17,
                      systemFamily));
        }
        return systemFamily;
      }
      // From the inflater the fetch blocks only when fetchStrategy is 0; otherwise it blocks
      // exactly when no callback was given. For example, a call from code with no callback gives a
      // blocking fetch with timeout -1, which means no time limit.
      final boolean isBlockingFetch = isRequestFromLayoutInflator ? providerFamily.fetchStrategy == 0
          : callback == null;
      int timeout = isRequestFromLayoutInflator ? providerFamily.timeoutMs
          : -1;
      Handler handler = new Handler(Looper.getMainLooper());
      CallbackDispatcher dispatcher = new CallbackDispatcher();
      dispatcher.callback = callback;
      FontQuery request = providerFamily.request;
      HandlerCallback resultCallback = new HandlerCallback(dispatcher, handler, 10, false);
      // The key joins the request's cache id and the style, e.g. cache id q and style 1 give q-1.
      String cacheKey = (String) request.cacheId + "-" + style;
      Typeface cached = (Typeface) FontFetcher.cache.get(cacheKey);
      if (cached != null) {
        // Even a cache hit reaches the callback through a posted task, so delivery stays on the
        // main thread.
        handler.post(new ResultTask(dispatcher, cached, 4, false));
        typeface = cached;
      } else if (isBlockingFetch) {
        if (timeout == -1) {
          // With no timeout the font is fetched on the calling thread.
          TypefaceResult result = FontFetcher.getFontSync(cacheKey, context, request, style);
          resultCallback.onResult(result);
          typeface = result.typeface;
        } else {
          FontLoadTask task = new FontLoadTask(cacheKey, context, request, style, 0);
          try {
            Future future = FontFetcher.executor.submit(task);
            Object loaded;
            try {
              // A timeout is turned into an InterruptedException so it shares the failure path
              // below; execution errors are rethrown unchecked.
              loaded = future.get(timeout, TimeUnit.MILLISECONDS);
            } catch (ExecutionException e) {
              throw new RuntimeException(e);
            } catch (TimeoutException e) {
              throw new InterruptedException("timeout");
            }
            TypefaceResult result = (TypefaceResult) loaded;
            resultCallback.onResult(result);
            typeface = result.typeface;
          } catch (InterruptedException e) {
            // On timeout or interruption the receiver is sent status -3 through the handler and
            // null is returned.
            Handler callbackHandler = (Handler) resultCallback.handler;
            CallbackDispatcher receiver = (CallbackDispatcher) resultCallback.receiver;
            callbackHandler.post(new StatusTask(receiver, -3, 0));
          }
        }
      } else {
        FontReply reply = new FontReply(0, resultCallback);
        synchronized (FontFetcher.lock) {
          // The lock keeps the check and insert atomic, so only the first request for a key starts
          // a load.
          ArrayList pending = (ArrayList) FontFetcher.pendingReplies.getOrDefault(cacheKey, null);
          if (pending != null) {
            // A request for the same font is already running; wait for its result.
            pending.add(reply);
            // Later callers get null now and their reply waits on the running load.
            return null;
          }
          ArrayList replies = new ArrayList<>();
          replies.add(reply);
          FontFetcher.pendingReplies.put(cacheKey, replies);
        }
        FontLoadTask task = new FontLoadTask(cacheKey, context, request, style, 1);
        ThreadPoolExecutor executor = FontFetcher.executor;
        FontReply finishReply = new FontReply(1, cacheKey);
        // Results come back on the calling thread's looper, or on the main thread when the caller
        // has none.
        Handler replyHandler = Looper.myLooper() == null ? new Handler(Looper.getMainLooper())
            : new Handler();
        ReplyRunnable runnable = new ReplyRunnable();
        runnable.callable = task;
        runnable.consumer = finishReply;
        runnable.handler = replyHandler;
        // The runnable is set up with the load task, finishReply and replyHandler, and is run on
        // the shared executor.
        executor.execute(runnable);
      }
    } else {
      // Font-file families load synchronously; success is posted to the callback on the main
      // thread, while failure calls notifyFailure with -3 directly on this thread.
      typeface =
          impl.loadFromFamily(
              context, (FontFileFamily) family, resources, style);
      if (callback != null) {
        if (typeface != null) {
          new Handler(Looper.getMainLooper())
              .post(
                  new DispatchTask(
                      callback,
                      17,
                      typeface));
        } else {
          callback.notifyFailure(
              -3);
        }
      }
    }
    // Only real results are cached, so an asynchronous request returning null leaves no entry.
    if (typeface != null) {
      typefaceCache.put(
          createCacheKey(resources, id, path, weight, style), typeface);
    }
    return typeface;
  }

  public static String createCacheKey(Resources resources, int id, String path, int weight,
      int style) {
    // Joins package, path, weight, id and style with dashes, e.g. package app, path font/x.ttf,
    // weight 400, id 5 and style 1 give app-font/x.ttf-400-5-1.
    return new StringBuilder(resources.getResourcePackageName(id))
        .append('-')
        .append(path)
        .append('-')
        .append(weight)
        .append('-')
        .append(id)
        .append('-')
        .append(style)
        .toString();
  }
}
