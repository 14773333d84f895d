/*
 * Checks where the splash screen hands over after its countdown: to LoginActivity with no saved
 * user, to MainActivity once a UserBean is saved. setUp nulls ObjectUtils.prefs so a user saved by
 * another test in the same JVM is not seen.
 */
package com.tormedor.xinfenuser;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import com.tormedor.xinfenuser.activity.LoginActivity;
import com.tormedor.xinfenuser.activity.MainActivity;
import com.tormedor.xinfenuser.activity.SplashActivity;
import com.tormedor.xinfenuser.bean.UserBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import unnamed.ObjectUtils;

/** The start job: the splash counts down, then opens login, or home with a saved login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        ObjectUtils.prefs = null;
    }

    private static String screenAfterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Four seconds of main-looper time let the splash countdown run out;
        // getNextStartedActivity returns null if no screen has started by then.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    @Test
    public void loggedOutGoesToLogin() {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void loggedInGoesHome() {
        // The saved user holds just an id, phone and token, which is enough for the splash to go
        // home.
        UserBean user = new com.google.gson.Gson().fromJson("{\"userId\":1,\"phone\":\"13800000000\",\"token\":\"t1\"}", UserBean.class);
        ObjectUtils.saveUser(user);
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }
}
