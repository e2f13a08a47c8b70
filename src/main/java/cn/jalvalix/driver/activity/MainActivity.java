/*
 * Home screen: two ListViews in a ViewPager, filled from DriverApi.getOrderList, plus a drawer
 * with the account, the duty switch and the settings entry. BaseActivity runs initView, initData
 * and setListener after binding. initView builds the pages, initData fills the drawer from the
 * login response and the stored duty state, and setListener wires the drawer button, the page
 * changes and the row taps. onResume reloads both pages whenever the screen returns. The duty
 * state changes only after the server accepts it.
 */
package cn.jalvalix.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.common.ui.CircleImageView;
import cn.jalvalix.driver.module.LoginResponse;
import cn.jalvalix.driver.module.TurnOrderDrtailInfo.GoodsSellRecord;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The driver's orders, takeout (waimai) and errand (paotui) on two pages, and a drawer with the
 * driver, the duty switch and the settings.
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.lla_tab) LinearLayout lla_tab;
    /**
     * titleBack is the same fl_back_but view that BaseActivity binds as flBackBut; setListener
     * gives it a different click action here.
     */
    @BindView(R.id.fl_back_but) FrameLayout titleBack;
    @BindView(R.id.civ_account_avater) CircleImageView civAccountAvater;
    @BindView(R.id.tv_account_name) TextView tvAccountName;
    @BindView(R.id.tv_account_mobile) TextView tvAccountMobile;
    @BindView(R.id.ll_history_job) LinearLayout llHistoryJob;
    @BindView(R.id.ll_order_statistics) LinearLayout llOrderStatistics;
    @BindView(R.id.ll_commission_report) LinearLayout llCommissionReport;
    @BindView(R.id.ll_setting) LinearLayout llSetting;
    @BindView(R.id.iv_working) ImageView ivWorking;
    @BindView(R.id.tv_working) TextView tvWorking;
    @BindView(R.id.iv_dont_work) ImageView ivDontWork;
    @BindView(R.id.tv_dont_work) TextView tvDontWork;
    @BindView(R.id.dl_drawer_layout) DrawerLayout dlDrawerLayout;
    @BindView(R.id.viewpager_order) ViewPager mViewpagerOrder;
    @BindView(R.id.tv_waimai) TextView tvWaimai;
    @BindView(R.id.tv_paotui) TextView tvPaotui;
    @BindView(R.id.tv_reservation) ImageView tvReservation;
    @BindView(R.id.tv_paotui_count) TextView tvPaotuiCount;
    @BindView(R.id.tv_waimai_count) TextView tvWaimaiCount;
    @BindView(R.id.ll_test) LinearLayout ll_test;
    @BindView(R.id.rl_xiaxian) RelativeLayout rl_xiaxian;
    @BindView(R.id.tv_xiaxian) TextView tv_xiaxian;

    /** The two pages: takeout orders (type "1") and errand orders (type "2"). */
    private final ListView[] orderLists = new ListView[2];

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    public void initView() {
        setTitleText(R.string.app_name);
        setBackButVisibility(true);
        // Here the title button opens the drawer, so it says so.
        ((TextView) titleBack.getChildAt(0)).setText(R.string.menu);
        // Each page gets its own ListView and OrderAdapter, created once; requestOrders later
        // finds the adapter by page index.
        for (int i = 0; i < orderLists.length; i++) {
            orderLists[i] = new ListView(this);
            orderLists[i].setAdapter(new OrderAdapter());
        }
        // The page objects are the ListViews themselves, so isViewFromObject is an identity check
        // and instantiateItem returns the view it adds.
        mViewpagerOrder.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return orderLists.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(orderLists[position]);
                return orderLists[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view is enough, because the ListView stays in orderLists and is
                // added again when the pager needs that page.
                container.removeView((View) object);
            }
        });
        // The page listener is only added in setListener and reports changes, so the starting tab
        // is marked here.
        selectTab(0);
    }

    @Override
    public void initData() {
        // The login response must be set when this screen opens. It is read once, so a changed
        // name or mobile shows only when the screen is created again.
        LoginResponse loginResponse = BaseApplication.context().getLoginResponse();
        tvAccountName.setText(loginResponse.name);
        tvAccountMobile.setText(loginResponse.mobile);
        // A missing "working" value is not "1", so a screen with no stored state shows off duty.
        showWorking(SharePreferenceUtil.getInstance().getStringValue("working"));
    }

    @Override
    public void setListener() {
        // This replaces the finish action BaseActivity binds to the same view, because setListener
        // runs after binding; the button opens the drawer instead.
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlDrawerLayout.openDrawer(GravityCompat.START);
            }
        });
        // Swiping keeps the tab highlight in step with the page; tab taps go the other way through
        // setCurrentItem.
        mViewpagerOrder.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // One listener serves both pages, and the tapped item is taken from the adapter of
        // whichever list was touched.
        AdapterView.OnItemClickListener orderClick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsSellRecord order = (GoodsSellRecord) parent.getItemAtPosition(position);
                Intent intent;
                // Orders with turn set open TurnOrderDetailActivity with ordercode under "driver".
                // Any other order opens TurnOrderActivity with id under "driver" and ordercode
                // under "code".
                if (order.turn) {
                    intent = new Intent(MainActivity.this, TurnOrderDetailActivity.class);
                    intent.putExtra("driver", order.ordercode);
                } else {
                    intent = new Intent(MainActivity.this, TurnOrderActivity.class);
                    intent.putExtra("driver", order.id);
                    intent.putExtra("code", order.ordercode);
                }
                startActivity(intent);
            }
        };
        for (ListView orderList : orderLists) {
            orderList.setOnItemClickListener(orderClick);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both lists reload on every resume, so changes made on another screen show on return. The
        // two requests are independent and may answer in either order.
        requestOrders(0, tvWaimaiCount);
        requestOrders(1, tvPaotuiCount);
    }

    private void requestOrders(final int page, final TextView countView) {
        // Page 0 is requested as type "1" and page 1 as type "2". page and countView are fixed at
        // call time, so each reply updates only its own list and count.
        DriverApi.getOrderList(String.valueOf(page + 1), new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    // A failed reply shows msg and leaves the current rows and count as they were.
                    if (!result.optBoolean("success")) {
                        ToastUtil.showToast(result.optString("msg"));
                        return;
                    }
                    List<GoodsSellRecord> orders = JsonUtil.fromJson(result.optString("list"),
                            new TypeToken<List<GoodsSellRecord>>() {}.getType());
                    // The adapter is cleared before adding, so each reply replaces the page
                    // instead of appending. For example, a list of 3 orders leaves 3 rows and the
                    // count view reads "3".
                    OrderAdapter adapter = (OrderAdapter) orderLists[page].getAdapter();
                    adapter.clear();
                    adapter.addAll(orders);
                    countView.setText(String.valueOf(orders.size()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailResponse() {
            }
        });
    }

    @OnClick({R.id.civ_account_avater, R.id.ll_history_job, R.id.ll_order_statistics, R.id.ll_commission_report,
            R.id.ll_setting, R.id.iv_working, R.id.iv_dont_work, R.id.tv_waimai, R.id.tv_paotui, R.id.tv_reservation,
            R.id.ll_test})
    public void onViewClicked(View view) {
        // The avatar and the settings row both open SettingActivity. The tab labels move the
        // pager, which then updates the highlight through onPageSelected.
        switch (view.getId()) {
            case R.id.civ_account_avater:
            case R.id.ll_setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.iv_working:
                // "1" asks to go on duty and "0" to go off; nothing changes on screen until the
                // server replies.
                requestWorking("1");
                break;
            case R.id.iv_dont_work:
                requestWorking("0");
                break;
            case R.id.tv_waimai:
                mViewpagerOrder.setCurrentItem(0);
                break;
            case R.id.tv_paotui:
                mViewpagerOrder.setCurrentItem(1);
                break;
        }
    }

    /**
     * The value is stored under "working" and shown only after a reply with success, so the icons
     * and the stored state follow the server's answer.
     */
    private void requestWorking(final String working) {
        DriverApi.setWorking(working, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String response) {
                try {
                    JSONObject result = new JSONObject(response);
                    ToastUtil.showToast(result.optString("msg"));
                    if (result.optBoolean("success")) {
                        SharePreferenceUtil.getInstance().putStringValue("working", working);
                        showWorking(working);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailResponse() {
            }
        });
    }

    /** working "1" marks iv_working as on and hides rl_xiaxian; anything else marks off duty. */
    private void showWorking(String working) {
        boolean isWorking = TextUtils.equals("1", working);
        // The two icons always take opposite images, so exactly one of on duty and off duty
        // appears selected.
        ivWorking.setImageResource(isWorking ? R.drawable.icon_select : R.drawable.icon_unselect);
        ivDontWork.setImageResource(isWorking ? R.drawable.icon_unselect : R.drawable.icon_select);
        rl_xiaxian.setVisibility(isWorking ? View.GONE : View.VISIBLE);
    }

    private void selectTab(int position) {
        // Both tabs are set on each call, so position 0 or 1 selects exactly one tab and any other
        // value selects neither.
        tvWaimai.setSelected(position == 0);
        tvPaotui.setSelected(position == 1);
    }

    /** An order a row: code, shop and customer address; a handed-over one says so. */
    private class OrderAdapter extends ArrayAdapter<GoodsSellRecord> {

        OrderAdapter() {
            // android.R.layout.simple_list_item_1 has a TextView as its root, which is why getView
            // can cast the row.
            super(MainActivity.this, android.R.layout.simple_list_item_1);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // super.getView reuses convertView when one is given, so only the text needs setting
            // here.
            TextView textView = (TextView) super.getView(position, convertView, parent);
            GoodsSellRecord order = getItem(position);
            // Both formats take ordercode, businessname and useraddress in that order; turn only
            // picks which format is used.
            textView.setText(getString(order.turn ? R.string.order_row_turn : R.string.order_row, order.ordercode,
                    order.businessname, order.useraddress));
            return textView;
        }
    }
}
