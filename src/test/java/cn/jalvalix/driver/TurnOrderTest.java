/*
 * Tests handing an order on: picking the receiving driver on TurnOrderActivity, then confirming on
 * ConfirmTurnOrderActivity. The list fills only after a location fix, from Backend.turnDrivers.
 * That call leaves out the asking driver, keeps only drivers without orders while the no-order
 * filter is on, and sorts by rounded distance.
 */
package cn.jalvalix.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import cn.jalvalix.driver.activity.ConfirmTurnOrderActivity;
import cn.jalvalix.driver.activity.MainActivity;
import cn.jalvalix.driver.activity.TurnOrderActivity;
import cn.jalvalix.driver.module.DriverInfo;
import cn.jalvalix.driver.module.TurnOrderDrtailInfo.GoodsSellRecord;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TurnOrderTest extends AppTestCase {

    /**
     * findViewHolderForAdapterPosition gives null for a row that is not laid out, so call this
     * only once the row is shown.
     */
    private static String row(RecyclerView list, int position) {
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void aFixListsTheDriversAndATapOpensTheConfirmScreen() throws InterruptedException {
        login("13800000001", "123456");
        TurnOrderActivity turn = start(TurnOrderActivity.class,
                new Intent().putExtra("driver", "101").putExtra("code", "WM20261214001"));
        RecyclerView list = turn.findViewById(R.id.driver_recyclerview);
        fix(30.2741, 120.1551);
        // The filter starts on, so only driver 2, with 0 orders, is listed, 807 m from the fix.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("李师傅 13800000002 807m 0单", row(list, 0));

        click(turn, R.id.ll_see_no_order_driver);
        assertEquals(R.drawable.icon_unselect,
                shadowOf(((ImageView) turn.findViewById(R.id.iv_just_see_no_order_driver)).getDrawable()).getCreatedFromResId());
        fix(30.2741, 120.1551);
        // With the filter off, the next fix also lists driver 3 and his 2 orders, after the nearer
        // driver 2.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(row(list, 1), row(list, 1).startsWith("王师傅") && row(list, 1).endsWith("2单"));

        click(turn, R.id.rl_refresh_order);
        // A second of looper time lets the refresh run, and the list then stays empty until the
        // next fix answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, list.getAdapter().getItemCount());
        fix(30.2600, 120.1400);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Driver 3 is 0 m from this fix, so the distance sort puts him first.
        assertTrue(row(list, 0), row(list, 0).startsWith("王师傅 13800000003 0m"));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent confirm = started(turn, ConfirmTurnOrderActivity.class);
        assertEquals("3", ((DriverInfo) confirm.getSerializableExtra("driver")).id);
        // The order id 101, given to TurnOrderActivity in the extra named driver, reaches the
        // confirm screen as code, and Backend.turnOrder finds orders by that id.
        assertEquals("101", confirm.getStringExtra("code"));
        shadowOf(turn).receiveResult(confirm, Activity.RESULT_OK, null);
        assertTrue(turn.isFinishing());
    }

    @Test
    public void aMissingCodeToasts() {
        start(TurnOrderActivity.class, new Intent().putExtra("driver", "101"));
        assertEquals("没有获取到订单号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmHandsTheOrderToTheDriver() throws InterruptedException {
        login("13800000001", "123456");
        DriverInfo driver = new DriverInfo();
        driver.id = "2";
        driver.name = "李师傅";
        ConfirmTurnOrderActivity confirm = start(ConfirmTurnOrderActivity.class,
                new Intent().putExtra("driver", driver).putExtra("code", "101"));
        assertEquals("李师傅", text(confirm, R.id.tv_driver_name));
        setText(confirm, R.id.et_remark, "顺路");
        click(confirm, R.id.tv_confirm);
        waitFor(confirm::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertEquals("转单成功，等待对方接单", ShadowToast.getTextOfLatestToast());

        MainActivity receiver = openMain("13800000002");
        // Driver 2 already has WM20261214004 handed to him in the data, so he now lists two handed
        // orders.
        waitFor(() -> page(receiver, 0).getCount() == 2);
        GoodsSellRecord handed = (GoodsSellRecord) page(receiver, 0).getItemAtPosition(0);
        assertEquals("WM20261214001", handed.ordercode);
        assertTrue(handed.turn);
    }
}
