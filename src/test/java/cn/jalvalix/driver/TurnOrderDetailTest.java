/*
 * Tests the screen where a driver answers an order that another driver handed over, using data
 * from backend.json. openDetail opens the screen and waits for the asynchronous load to finish.
 * answer then taps accept or refuse, waits for the screen to finish and checks the toast. Accept
 * and refuse are checked again on the main screen of the driver who should now list the order, so
 * the server must keep the change within a test.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.LinearLayout;

import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.activity.RideRouteActivity;
import cn.jalvalix.driver.activity.TurnOrderDetailActivity;
import cn.jalvalix.driver.module.TurnOrderDrtailInfo.GoodsSellRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TurnOrderDetailTest extends AppTestCase {

    /** Driver 2 opens order WM20261214004, which driver 3 handed over (backend.json). */
    private static TurnOrderDetailActivity openDetail() throws InterruptedException {
        started(login("13800000002", "123456"), MainActivity.class);
        TurnOrderDetailActivity detail = start(TurnOrderDetailActivity.class,
                new Intent().putExtra("driver", "WM20261214004"));
        waitFor(() -> text(detail, R.id.tv_driver_address).length() > 0);
        return detail;
    }

    private static void answer(int button, String toast) throws InterruptedException {
        TurnOrderDetailActivity detail = openDetail();
        click(detail, button);
        // Waiting for the finish makes sure the answer's toast has been shown, and its text is the
        // msg that Backend.dealTurn returns.
        waitFor(detail::isFinishing);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theDetailFillsItsViews() throws InterruptedException {
        TurnOrderDetailActivity detail = openDetail();
        assertEquals("385m", text(detail, R.id.tv_distance));
        assertEquals("¥25.5", text(detail, R.id.tv_order_price));
        assertEquals("到商家取", text(detail, R.id.tv_come_to_where));
        assertEquals("顺路，麻烦帮送", text(detail, R.id.tv_turn_order_remark));
        assertEquals("王师傅", text(detail, R.id.tv_driver_name));
        assertEquals("浙江省杭州市上城区中山南路66号", text(detail, R.id.tv_customer_address));
        assertEquals("北山街道曙光路", text(detail, R.id.tv_driver_address));
        LinearLayout goods = detail.findViewById(R.id.ll_order_contain);
        assertEquals(3, goods.getChildCount());
        // Each goods row is a single TextView reading name, ×count and ¥price.
        assertEquals("定胜糕 ×2 ¥8", ((android.widget.TextView) goods.getChildAt(0)).getText().toString());
    }

    @Test
    public void anOrderNotHandedOverOrAFailedGeocodeCrashesNothing() throws InterruptedException {
        started(login("13800000002", "123456"), MainActivity.class);
        TurnOrderDetailActivity detail = start(TurnOrderDetailActivity.class,
                new Intent().putExtra("driver", "WM20261214001"));
        // This order is not handed to driver 2, so Backend.turnDetail answers 转单不存在 and the closed
        // dialog is the only sign that the load has ended.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(detail, R.id.iv_customer_call_phone);
        click(detail, R.id.linearlayout_shop_address);
        // A failed geocode: a null result and a code other than the 1000 that the geocode shadow
        // sends.
        detail.onRegeocodeSearched(null, 1802);
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void acceptMakesTheOrderThisDrivers() throws InterruptedException {
        answer(R.id.tv_receive_order, "接单成功");
        MainActivity main = openMain("13800000002");
        // Driver 2 owns no orders in the data, as the turn list shows him with 0. So the single
        // row is the accepted order, no longer flagged turn, since dealTurn cleared turnTo and set
        // driver.
        waitFor(() -> page(main, 0).getCount() == 1);
        GoodsSellRecord order = (GoodsSellRecord) page(main, 0).getItemAtPosition(0);
        assertEquals("WM20261214004", order.ordercode);
        assertTrue(!order.turn);
    }

    @Test
    public void refuseLeavesTheOrderWithTheSender() throws InterruptedException {
        answer(R.id.tv_refuse_order, "已拒绝转单");
        MainActivity sender = openMain("13800000003");
        // Refusing only clears turnTo, so driver 3 keeps the order beside his other one.
        waitFor(() -> page(sender, 0).getCount() == 2);
        assertEquals("WM20261214004", ((GoodsSellRecord) page(sender, 0).getItemAtPosition(1)).ordercode);
    }

    @Test
    public void callIconsDialOnlyWithThePermission() throws InterruptedException {
        TurnOrderDetailActivity detail = openDetail();
        click(detail, R.id.iv_customer_call_phone);
        assertNull(shadowOf(detail).getNextStartedActivity());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(detail, R.id.iv_customer_call_phone);
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000024", call.getDataString());
    }

    @Test
    public void anAddressRowShowsTheRidingRoute() throws InterruptedException {
        TurnOrderDetailActivity detail = openDetail();
        click(detail, R.id.linearlayout_customer_address);
        Intent route = started(detail, RideRouteActivity.class);
        // The extras are the customer address's coordinates, as strings with four decimals.
        assertEquals("30.2400", route.getStringExtra("endsLat"));
        assertEquals("120.1700", route.getStringExtra("endLng"));
        RideRouteActivity ride = start(RideRouteActivity.class, route);
        fix(30.2430, 120.1680);
        waitFor(() -> text(ride, R.id.tv_route_distance).length() > 0);
        // The route shadow measures the straight line from the fix to 30.2400,120.1700: about 334
        // m north-south and 192 m east-west there, 385 m in all. At 4 m/s that is 96 s, shown as
        // about 2 minutes.
        assertEquals("距离 385m", text(ride, R.id.tv_route_distance));
        assertEquals("约 2 分钟", text(ride, R.id.tv_route_time));
    }
}
