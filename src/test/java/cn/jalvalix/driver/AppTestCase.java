/*
 * Drives the real activities under Robolectric. Before each test the Backend is started and the
 * checked permissions are granted. Helpers then click, type, read text and preferences, and wait.
 * Answers arrive on loopj's threads and run on the main looper only when a helper idles it, so
 * waitFor polls and click idles first.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.jalvalix.driver.activity.LoginActivity;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.common.tool.LocationUtils;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;

import com.amap.api.location.AMapLocation;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.Backend;

/** Runs the app as it joins itself, against the backend stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        // Granted up front so that a screen checking these permissions finds them held and never
        // requests them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /** Lets the app run what it posted, such as ButterKnife re-enabling clicks, before Robolectric drops it. */
    @After
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds, for 5 s at most, while loopj's answers arrive. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // It polls about every 50 ms, so the 5000 ms limit allows roughly 100 rounds. Each check
        // follows an idle, so a callback that is already queued runs before the first check.
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup takes the activity through create, start and resume to visible, so its onResume
        // work has already begun when this returns.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /** The activity that the given one started, checked to be of the expected class. */
    protected static Intent started(Activity activity, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns, so each call sees the next start,
        // and checking the same start twice fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return intent;
    }

    /** Logs in on the login screen; returns it, finished on success. */
    protected static LoginActivity login(String mobile, String password) throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, null);
        setText(login, R.id.et_mobile, mobile);
        setText(login, R.id.et_password, password);
        // Clearing old toasts first keeps a toast from an earlier step from ending the wait at
        // once.
        ShadowToast.reset();
        click(login, R.id.tv_login);
        // Finishing counts as success and a toast as failure. Either one ends the wait, so the
        // caller must still check which happened.
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    /** Logs in and opens the main screen as the login screen does. */
    protected static MainActivity openMain(String mobile) throws InterruptedException {
        // Passing the intent the login screen built hands over its extras; started fails the test
        // if login did not open the main screen.
        return start(MainActivity.class, started(login(mobile, "123456"), MainActivity.class));
    }

    /** A page of the main screen's orders: 0 takeout, 1 errand. */
    protected static ListView page(MainActivity main, int position) {
        return (ListView) ((ViewPager) main.findViewById(R.id.viewpager_order)).getChildAt(position);
    }

    /** Hands LocationUtils a fix, as AMap's location client would. */
    protected static void fix(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix goes to the singleton built on the application context, so it reaches whatever
        // listener the screen under test registered.
        LocationUtils.getInstance(RuntimeEnvironment.getApplication()).onLocationChanged(fix);
    }

    protected static void click(Activity activity, int id) {
        // Idling first lets ButterKnife's debounce re-enable clicks; without it, a second click in
        // a row would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    protected static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String saved(String key) {
        return SharePreferenceUtil.getInstance().getStringValue(key);
    }

    protected static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
