/*
 * Lets a driver hand an order over to another driver. On each resume, pull-to-refresh or filter
 * toggle, the list is cleared and a location update is requested. Each fix delivered to
 * onLocationChanged sends the order code, the coordinates and the oid filter to DriverApi, and the
 * returned drivers are loaded into the adapter. Tapping a driver opens ConfirmTurnOrderActivity
 * for a result, and a RESULT_OK reply closes this screen as well. Location updates are registered
 * through the shared LocationUtils instance and unregistered in onDestroy.
 */
package cn.jalvalix.driver.activity;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.adapter.DriverListAdapter;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.LocationUtils;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.module.DriverInfo;
import cn.jalvalix.driver.module.TurnOrderDriverSelect;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TurnOrderActivity extends BaseActivity implements AMapLocationListener {

  /**
   * Request code for the confirmation screen; onActivityResult finishes only for this code
   * combined with RESULT_OK.
   */
  public static final int REQ_CODE = 1;
  @BindView(R.id.tv_turn_order_type) TextView tvTurnOrderType;
  @BindView(R.id.ll_turn_order_type) LinearLayout llTurnOrderType;
  @BindView(R.id.iv_just_see_no_order_driver) ImageView ivJustSeeNoOrderDriver;
  @BindView(R.id.ll_see_no_order_driver) LinearLayout llSeeNoOrderDriver;
  @BindView(R.id.driver_recyclerview) RecyclerView driverRecyclerview;
  @BindView(R.id.driver_swipe_refresh_layout) SmartRefreshLayout driverSmartRefreshLayout;
  @BindView(R.id.rl_refresh_order) RelativeLayout rlRefreshOrder;

  /**
   * Last fix received; only its coordinates, copied into lat and lng as strings, are sent with the
   * request.
   */
  private AMapLocation aMapLocation;
  private LinearLayoutManager mLayoutManager;
  private DriverListAdapter driverListAdapter;
  private List<DriverInfo> driverList;
  private String lat;
  private String lng;
  private Location location;
  private String orderId;

  /**
   * The three sort choices built in initData, in the order me, shop, customer, with codes "1" to
   * "3".
   */
  private ArrayList<TurnOrderDriverSelect> selectArrayList = new ArrayList<>();
  private String orderCode;
  /**
   * Filter flag sent with every driver request. It starts at "1", and showIsSeeOrder switches it
   * between "1" and "0".
   */
  private String oid = "1";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_turn_order);
  }

  @Override
  public void initView() {
    setTitleText(R.string.turn_order);
    setBackButVisibility(true);

    mLayoutManager = new LinearLayoutManager(this);
    driverRecyclerview.setLayoutManager(mLayoutManager);

    // Later results reach the adapter through setDriverList, whenever a response arrives or the
    // list is cleared.
    driverListAdapter = new DriverListAdapter(this, driverList);
    driverRecyclerview.setAdapter(driverListAdapter);
  }

  @Override
  public void initData() {
    // Both identifiers come from intent extras. "driver" becomes orderId, which is forwarded to
    // the confirmation screen, and "code" becomes orderCode, which is sent with each driver
    // request.
    orderId = getIntent().getStringExtra("driver");
    orderCode = getIntent().getStringExtra("code");
    // A missing code only shows a toast; the screen keeps running, and later requests pass a null
    // orderCode.
    if (orderCode == null) {
      Toast.makeText(this, "没有获取到订单号", Toast.LENGTH_SHORT).show();
    }

    Log.d("TurnOrderActivity", "requestTurnOrderDriver:-----------------》lat orderCode " + orderCode);

    // Only the "nearest to me" choice starts checked.
    TurnOrderDriverSelect selectMe = new TurnOrderDriverSelect(getString(R.string.distance_to_me_nearly), "1", true);
    TurnOrderDriverSelect selectShop = new TurnOrderDriverSelect(getString(R.string.distance_to_shop_nearly), "2", false);
    TurnOrderDriverSelect selectCustomer = new TurnOrderDriverSelect(getString(R.string.distance_to_customer_nearly), "3", false);

    selectArrayList.add(selectMe);
    selectArrayList.add(selectShop);
    selectArrayList.add(selectCustomer);
  }

  @Override
  public void setListener() {
    driverListAdapter.setOnItemClickListener(new DriverListAdapter.OnRecyclerViewItemClickListener() {
      @Override public void onItemClick(View view, DriverInfo driverInfo) {
        Intent intent = new Intent(TurnOrderActivity.this, ConfirmTurnOrderActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("driver", driverInfo);//参数是Serializable接口类型
        bundle.putString("code", orderId);
        intent.putExtras(bundle);
        // The confirmation screen's reply comes back through onActivityResult under REQ_CODE.
        startActivityForResult(intent, REQ_CODE);
      }
    });

    driverSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override public void onRefresh(final RefreshLayout refreshlayout) {
        // The reload is deferred by 1000 ms on the layout's handler. The spinner is stopped as
        // soon as refreshData returns, and load-more is re-enabled.
        refreshlayout.getLayout().postDelayed(new Runnable() {
          @Override public void run() {
            refreshData();
            refreshlayout.finishRefresh();
            refreshlayout.setLoadmoreFinished(false);
          }
        }, 1000);
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Because this reload runs on every resume, coming back from the confirmation screen without
    // RESULT_OK also clears and refetches the list.
    refreshData();
  }

  @Override
  public void onLocationChanged(AMapLocation aMapLocation) {
    this.aMapLocation = aMapLocation;

    // A null fix is ignored, so the list stays as it was cleared.
    if (aMapLocation != null) {
      lat = String.valueOf(aMapLocation.getLatitude());
      lng = String.valueOf(aMapLocation.getLongitude());

      // Every fix delivered to this listener sends a new request, so repeated updates refetch the
      // whole list each time.
      DriverApi.getTurnOrderDriver(orderCode, lat, lng, oid, new MyTextHttpResponseHandler() {
        @Override
        public void onResponse(int statusCode, Header[] headers, String responseString) {
          try {
            JSONObject jsonObject = new JSONObject(responseString);
            // A response without a true "success" only shows its "msg". Otherwise the "list"
            // field, read as a string, is parsed by Gson into DriverInfo objects and replaces
            // driverList.
            if (jsonObject.optBoolean("success")) {
              Log.d("TurnOrderActivity", "requestTurnOrderDriver:------request-------》lat orderCode " + orderCode);
              Log.d("TurnOrderActivity", "requestTurnOrderDriver:------request--------》lat " + lat);
              Log.d("TurnOrderActivity", "requestTurnOrderDriver: -----request----》lnt" + lng);

              String list = jsonObject.optString("list");
              driverList = JsonUtil.fromJson(list, new TypeToken<ArrayList<DriverInfo>>() {}.getType());
              driverListAdapter.setDriverList(driverList);
            } else {
              ToastUtil.showToast(jsonObject.optString("msg"));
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
  }

  @OnClick({ R.id.ll_turn_order_type, R.id.ll_see_no_order_driver, R.id.rl_refresh_order })
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.ll_turn_order_type:

        break;
      case R.id.ll_see_no_order_driver:
        showIsSeeOrder(oid);
        break;
      // autoRefresh drives the refresh layout's listener, so this button goes through the same
      // 1000 ms delayed reload as a pull.
      case R.id.rl_refresh_order:
        driverSmartRefreshLayout.autoRefresh();
        break;
    }
  }

  /**
   * Toggles the filter from the value passed in, then refetches. For example, oid "1" (the start
   * value) becomes "0" and shows the unselected icon; a second click turns it back to "1" with the
   * selected icon.
   */
  private void showIsSeeOrder(String oid) {
    if (TextUtils.equals("0", oid)) {
      this.oid = "1";
      ivJustSeeNoOrderDriver.setImageResource(R.drawable.icon_select);
    } else {
      this.oid = "0";
      ivJustSeeNoOrderDriver.setImageResource(R.drawable.icon_unselect);
    }
    requestTurnOrderDriver();
  }

  /**
   * Marks only the entry at position as checked and clears the rest; a position outside 0 to
   * size-1 leaves all of them unchecked.
   */
  private void setTypeConditionChecked(ArrayList<TurnOrderDriverSelect> selectList, int position) {
    for (int i = 0; i < selectList.size(); i++) {
      TurnOrderDriverSelect turnOrderDriverSelect = selectList.get(i);
      if (i == position) {
        turnOrderDriverSelect.isChecked = true;
      } else {
        turnOrderDriverSelect.isChecked = false;
      }
    }
  }

  private void requestTurnOrderDriver() {
    // The next fix arrives in onLocationChanged, which requests the drivers.
    LocationUtils.getInstance(this).requestLocationUpdates(this);
  }

  public void refreshData() {
    clearRecyclerViewData();
    requestTurnOrderDriver();
  }

  /**
   * Empties the current list in place when one exists and hands the same reference to the adapter,
   * so the view shows no drivers until the next response.
   */
  private void clearRecyclerViewData() {
    if (driverList != null) {
      driverList.clear();
    }
    driverListAdapter.setDriverList(driverList);
  }

  public interface Callback {
    void onItemClick(int position);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Cancelled or other result codes leave this screen open.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case REQ_CODE:
        finish();
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the listener that requestTurnOrderDriver registered, through the same shared
    // LocationUtils instance.
    LocationUtils.getInstance(this).removeLocationUpdatesListener();
  }
}
