// Stand-in for the Android device: starts the backend stand-in and, under Robolectric, opens the
// manifest's launcher activity with its permissions granted, types the mobile and password given on
// the command line into the login screen when it shows, and follows each screen the app opens,
// printing it with its visible texts. Not a test: README's start command runs its main.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.activity.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        System.setProperty("start.mobile", args.length > 0 ? args[0] : "");
        System.setProperty("start.password", args.length > 1 ? args[1] : "");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // Grants every requested permission at once, so the app never sees a denial, whereas a
        // device asks the user for dangerous permissions at run time.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        boolean typed = false;
        while (intent != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle();
            print(activity);
            if (activity instanceof LoginActivity && !typed) {
                typed = true;
                ((TextView) activity.findViewById(R.id.et_mobile)).setText(System.getProperty("start.mobile"));
                ((TextView) activity.findViewById(R.id.et_password)).setText(System.getProperty("start.password"));
                activity.findViewById(R.id.tv_login).performClick();
                settle();
            }
            // Only the newest started activity is followed: the earlier one is never paused, and
            // results set with setResult reach no caller, unlike the back stack on a device.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        printToast();
    }

    /** Lets 3 s of the app's time pass, and a second for the backend's answers to arrive. */
    private static void settle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void print(Activity activity) {
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("== " + activity.getClass().getSimpleName() + texts);
        printToast();
    }

    private static void printToast() {
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
