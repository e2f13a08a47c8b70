/*
 * Covers the launch screen's 2-second delay and where it leads with and without saved credentials,
 * plus the login screen's success and refusal. Each test gets a fresh application, so the saved
 * preferences and the login held by BaseApplication start empty.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.jalvalix.driver.activity.LaunchActivity;
import cn.jalvalix.driver.activity.LoginActivity;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LaunchAndLoginTest extends AppTestCase {

    private LaunchActivity launchWithSaved(String mobile, String password) throws InterruptedException {
        // These are saved before the launch screen starts, since with them it logs in by itself
        // instead of opening the login screen.
        SharePreferenceUtil.getInstance().putStringValue("mobile", mobile);
        SharePreferenceUtil.getInstance().putStringValue("password", password);
        LaunchActivity launch = start(LaunchActivity.class, null);
        // Moves the clock past the launch delay. The login request that follows still takes real
        // time, hence the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(launch::isFinishing);
        return launch;
    }

    @Test
    public void launchWithNothingSavedOpensLoginAfterTwoSeconds() {
        LaunchActivity launch = start(LaunchActivity.class, null);
        // 1900 ms is just short of the delay and the next 100 ms reaches it, so the launch must
        // act between 1900 and 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertFalse(launch.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        started(launch, LoginActivity.class);
    }

    @Test
    public void launchWithSavedLoginLogsInAndOpensMain() throws InterruptedException {
        started(launchWithSaved("13800000001", "123456"), MainActivity.class);
        assertEquals("张师傅", BaseApplication.context().getLoginResponse().name);
        // The duty state is taken from the server at login; this driver is on duty.
        assertEquals("1", saved("working"));
    }

    @Test
    public void launchWithRefusedLoginToastsAndOpensLogin() throws InterruptedException {
        started(launchWithSaved("13800000001", "wrong"), LoginActivity.class);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginOpensMainAndSavesTheLogin() throws InterruptedException {
        LoginActivity login = login("13800000002", "123456");
        started(login, MainActivity.class);
        assertEquals("13800000002", saved("mobile"));
        assertEquals("123456", saved("password"));
        // This driver is off duty, so working is saved as 0, unlike the driver in the launch test.
        assertEquals("0", saved("working"));
        assertEquals(BaseApplication.context().getLoginResponse().token, saved("token"));
    }

    @Test
    public void wrongPasswordToastsAndStays() throws InterruptedException {
        LoginActivity login = login("13800000002", "654321");
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A refused login leaves no driver in BaseApplication.
        assertNull(BaseApplication.context().getLoginResponse());
    }
}
