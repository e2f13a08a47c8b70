/*
 * Covers the main screen after a real login: its drawer, pages and duty switch, opening an order,
 * and the settings and password screens. Two drivers are used. One is on duty and holds an order
 * of its own; the other's order opens as a hand-over. State the Backend keeps, such as duty and
 * passwords, lasts across logins within a test.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;

import cn.jalvalix.driver.activity.ChangePassWordActivity;
import cn.jalvalix.driver.activity.LoginActivity;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.activity.SettingActivity;
import cn.jalvalix.driver.activity.TurnOrderActivity;
import cn.jalvalix.driver.activity.TurnOrderDetailActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainAndSettingTest extends AppTestCase {

    @Test
    public void mainShowsTheDriverAndBothKindsOfOrders() throws InterruptedException {
        MainActivity main = openMain("13800000001");
        // Waits for both counts, since the two lists arrive in answers to requests that are still
        // running.
        waitFor(() -> text(main, R.id.tv_waimai_count).equals("1") && text(main, R.id.tv_paotui_count).equals("1"));
        assertEquals("张师傅", text(main, R.id.tv_account_name));
        assertEquals("13800000001", text(main, R.id.tv_account_mobile));
        // On the main screen, the title bar's back button opens the drawer instead of leaving.
        click(main, R.id.fl_back_but);
        // A second of clock lets the drawer's opening animation run its course.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DrawerLayout drawer = main.findViewById(R.id.dl_drawer_layout);
        drawer.computeScroll(); // the animation step that drawing would take
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        click(main, R.id.tv_paotui);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewpager_order)).getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_paotui).isSelected());
        assertFalse(main.findViewById(R.id.tv_waimai).isSelected());
        click(main, R.id.ll_setting);
        started(main, SettingActivity.class);
    }

    @Test
    public void dutySwitchShowsTheOffDutyBannerOnlyWhileOff() throws InterruptedException {
        MainActivity main = openMain("13800000001");
        assertFalse(shown(main, R.id.rl_xiaxian));
        click(main, R.id.iv_dont_work);
        waitFor(() -> shown(main, R.id.rl_xiaxian));
        assertEquals("0", saved("working"));
        // Logging in again while off duty keeps working at 0, so the duty state is held by the
        // Backend rather than reset at each login.
        login("13800000001", "123456");
        assertEquals("0", saved("working"));
        click(main, R.id.iv_working);
        waitFor(() -> !shown(main, R.id.rl_xiaxian));
        assertEquals("1", saved("working"));
    }

    @Test
    public void ownOrderOpensTurnOrderAndHandedOverOrderItsDetail() throws InterruptedException {
        MainActivity main = openMain("13800000001");
        waitFor(() -> page(main, 0).getCount() == 1);
        // The click is given no view, so it works only because the item listener finds the order
        // by position.
        page(main, 0).performItemClick(null, 0, 0);
        Intent own = started(main, TurnOrderActivity.class);
        assertEquals("101", own.getStringExtra("driver"));
        assertEquals("WM20261214001", own.getStringExtra("code"));

        MainActivity receiver = openMain("13800000002");
        waitFor(() -> page(receiver, 0).getCount() == 1);
        page(receiver, 0).performItemClick(null, 0, 0);
        // For the receiving driver the item opens the hand-over detail instead, with the order
        // code carried under the extra named driver.
        assertEquals("WM20261214004", started(receiver, TurnOrderDetailActivity.class).getStringExtra("driver"));
    }

    @Test
    public void settingsShowTheDriverAndLogOut() throws InterruptedException {
        openMain("13800000001");
        // Started directly without an intent, it relies on the login that openMain left in
        // BaseApplication for the name and mobile it shows.
        SettingActivity setting = start(SettingActivity.class, null);
        assertEquals("张师傅", text(setting, R.id.tv_driver_name));
        assertEquals("13800000001", text(setting, R.id.tv_driver_bind_mobile));
        click(setting, R.id.rl_driver_password);
        started(setting, ChangePassWordActivity.class);
        click(setting, R.id.tv_login_out);
        Intent login = started(setting, LoginActivity.class);
        // Logout must clear the task, so that no earlier screen stays below the login screen.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(setting.isFinishing());
        // Logout clears the saved password but keeps the mobile.
        assertEquals("", saved("password"));
        assertEquals("13800000001", saved("mobile"));
    }

    @Test
    public void changePasswordFromTheLoginScreen() throws InterruptedException {
        LoginActivity login = start(LoginActivity.class, null);
        click(login, R.id.tv_forgetPassWord);
        ChangePassWordActivity change = start(ChangePassWordActivity.class, started(login, ChangePassWordActivity.class));
        setText(change, R.id.et_mobile, "13800000002");
        setText(change, R.id.et_old_password, "123456");
        setText(change, R.id.et_new_password, "654321");
        click(change, R.id.tv_submit);
        waitFor(change::isFinishing);
        assertEquals("密码已修改", ShadowToast.getTextOfLatestToast());
        // Logging in with the new password shows that the Backend stored the change.
        started(login("13800000002", "654321"), MainActivity.class);
    }

    @Test
    public void changePasswordRefusesEmptyFieldsAndAWrongOldPassword() throws InterruptedException {
        ChangePassWordActivity change = start(ChangePassWordActivity.class, null);
        setText(change, R.id.et_mobile, "13800000002");
        setText(change, R.id.et_new_password, "654321");
        click(change, R.id.tv_submit);
        // Checked right after the click with no wait, so the empty-field refusal happens on the
        // device before any request.
        assertEquals("请填写完整", ShadowToast.getTextOfLatestToast());
        setText(change, R.id.et_old_password, "000000");
        click(change, R.id.tv_submit);
        // Counting toasts waits for the second one, the server's refusal, since the first is
        // already the latest toast until it arrives.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("手机号或原密码错误", ShadowToast.getTextOfLatestToast());
        // A refused change keeps the screen open.
        assertFalse(change.isFinishing());
    }
}
