/*
 * Shows one order's details, fetched by the order code in the launching Intent, and lets the user
 * call the parties, open a route to the shop or customer, or accept or refuse the order. initData
 * creates the reverse-geocode client and then starts the detail request. A successful reply is
 * parsed into turnOrderDrtailInfo, and fillView copies it into the views, builds the goods rows
 * and starts a reverse geocode whose result lands in onRegeocodeSearched. Click handling in
 * onViewClicked reads turnOrderDrtailInfo, so everything except accept and refuse waits for the
 * reply.
 */
package cn.jalvalix.driver.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.adapter.OrderGoodsAdapter;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.common.ui.CircleImageView;
import cn.jalvalix.driver.module.TurnOrderDrtailInfo;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class TurnOrderDetailActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {
    @BindView(R.id.tv_come_to_where)
    TextView tvComeToWhere;
    @BindView(R.id.tv_turn_order_remark)
    TextView tvTurnOrderRemark;
    @BindView(R.id.tv_refuse_order)
    TextView tvRefuseOrder;
    @BindView(R.id.tv_receive_order)
    TextView tvReceiveOrder;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_shop_name)
    TextView tvShopName;
    @BindView(R.id.tv_shop_address)
    TextView tvShopAddress;
    @BindView(R.id.iv_shop_call_phone)
    ImageView ivShopCallPhone;
    @BindView(R.id.tv_customer_address)
    TextView tvCustomerAddress;
    @BindView(R.id.tv_customer_name)
    TextView tvCustomerName;
    @BindView(R.id.iv_customer_call_phone)
    ImageView ivCustomerCallPhone;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @BindView(R.id.ll_order_contain)
    LinearLayout llOrderContain;
    @BindView(R.id.tv_order_remark)
    TextView tvOrderRemark;
    @BindView(R.id.tv_creat_order_time)
    TextView tvCreatOrderTime;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_possible_send_time)
    TextView tvPossibleSendTime;
    /**
     * Sent both in the detail request and in the accept or refuse call, so all of them act on the
     * same order.
     */
    private String orderCode;
    /**
     * Null until a detail reply with success true has been parsed, and replaced on each such
     * reply.
     */
    private TurnOrderDrtailInfo turnOrderDrtailInfo;
    @BindView(R.id.iv_driver_avater)
    CircleImageView ivDriverAvater;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_address)
    TextView tvDriverAddress;
    @BindView(R.id.iv_driver_call_phone)
    ImageView ivDriverCallPhone;
    /**
     * Must exist before fillView runs, because fillView may call getAddressByLatlng; initData
     * creates it before sending the request for that reason.
     */
    private GeocodeSearch geocodeSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn_order_detail);
    }

    @Override
    public void initView() {
        setTitleText(R.string.trun_order_detail);
        setBackButVisibility(true);
    }

    @Override
    public void initData() {
        // The order code is carried under the extra key "driver", not a key named after the order.
        orderCode = getIntent().getStringExtra("driver");
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        requestTurnOrderDetail();
    }

    private void requestTurnOrderDetail() {
        // The dialog is hidden in both callbacks, including when the body is not valid JSON and
        // the views stay empty.
        showWaitDialog();
        DriverApi.getTurnOrderDetail(orderCode, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String responseString) {
                hideWaitDialog();
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // The screen is filled only when "success" is true. Until then
                    // turnOrderDrtailInfo stays null, and the call and route click handlers read
                    // it, so they do nothing until this branch has run.
                    if (jsonObject.optBoolean("success")) {
                        turnOrderDrtailInfo = JsonUtil.fromJson(responseString, TurnOrderDrtailInfo.class);
                        fillView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailResponse() {
                hideWaitDialog();

            }
        });
    }

    private void fillView() {
        // The distance gets a metre suffix, so a distance of 350 shows as "350m".
        tvDistance.setText(turnOrderDrtailInfo.GoodsSellRecord.distance + "m");
        tvShopName.setText(turnOrderDrtailInfo.GoodsSellRecord.businessname);
        tvShopAddress.setText(turnOrderDrtailInfo.GoodsSellRecord.businessaddr);
        tvCustomerName.setText(turnOrderDrtailInfo.GoodsSellRecord.username);
        // Two fields are joined with no separator, so "Block A" and "Room 3" show as "Block ARoom
        // 3".
        tvCustomerAddress.setText(turnOrderDrtailInfo.GoodsSellRecord.useraddress + turnOrderDrtailInfo.GoodsSellRecord.address);
        tvOrderRemark.setText(turnOrderDrtailInfo.GoodsSellRecord.content);
        tvCreatOrderTime.setText(turnOrderDrtailInfo.GoodsSellRecord.createtime);
        tvOrderCode.setText(turnOrderDrtailInfo.GoodsSellRecord.ordercode);
        tvPossibleSendTime.setText(turnOrderDrtailInfo.GoodsSellRecord.distime);
        tvOrderPrice.setText("¥" + turnOrderDrtailInfo.GoodsSellRecord.totalpay);
        tvDriverName.setText(turnOrderDrtailInfo.GoodsSellRecord.shopper);
        tvTurnOrderRemark.setText(turnOrderDrtailInfo.comment);
        // TextUtils.equals allows a null takeType. Only "0" picks come_to_me; any other value,
        // null included, picks come_to_shop.
        tvComeToWhere.setText(getString(TextUtils.equals("0", turnOrderDrtailInfo.takeType) ? R.string.come_to_me
                : R.string.come_to_shop));
        // The adapter only creates row views here. Each getView call gets no recycled view and no
        // parent, and every row is added to the LinearLayout by hand.
        OrderGoodsAdapter goodsAdapter = new OrderGoodsAdapter(this, turnOrderDrtailInfo.gsc);
        // Clearing first means a second fillView replaces the rows instead of appending a second
        // copy.
        llOrderContain.removeAllViews();
        for (int i = 0; i < turnOrderDrtailInfo.gsc.size(); i++) {
            llOrderContain.addView(goodsAdapter.getView(i, null, null));
            // A divider goes only between rows. Three goods give row, divider, row, divider, row,
            // which is five children; an empty list adds nothing.
            if (i != turnOrderDrtailInfo.gsc.size() - 1) {
                View view = new View(this);
                view.setBackgroundResource(R.color.view_eeeeee);
                // The divider height of 2 is in pixels, because LayoutParams takes raw pixel
                // sizes.
                view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
                llOrderContain.addView(view);
            }
        }
        // Both coordinates arrive as strings. An empty or missing one skips the reverse geocode.
        if (!TextUtils.isEmpty(turnOrderDrtailInfo.latitude) && !TextUtils.isEmpty(turnOrderDrtailInfo.longitude)) {
            getAddressByLatlng(Double.valueOf(turnOrderDrtailInfo.latitude), Double.valueOf(turnOrderDrtailInfo.longitude));
        }
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.linearlayout_shop_address, R.id.linearlayout_customer_address, R.id.iv_shop_call_phone
            , R.id.iv_customer_call_phone, R.id.iv_driver_call_phone, R.id.tv_refuse_order, R.id.tv_receive_order})
    public void onViewClicked(View view) {
        // Accept and refuse need only orderCode, so they still work before the details arrive.
        // Every other view does nothing until turnOrderDrtailInfo is set.
        if (turnOrderDrtailInfo == null && view != tvReceiveOrder && view != tvRefuseOrder) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_customer_call_phone:
                Intent customerCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + turnOrderDrtailInfo
                        .GoodsSellRecord.userphone));
                // ACTION_CALL needs the CALL_PHONE permission. When it is not granted, the click
                // returns silently and the permission is not requested. The same rule applies to
                // the two call cases below.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(customerCall);
                break;
            case R.id.iv_driver_call_phone:
                Intent driverCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + turnOrderDrtailInfo
                        .GoodsSellRecord.shoppermobile));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(driverCall);
                break;
            case R.id.iv_shop_call_phone:
                Intent shopCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + turnOrderDrtailInfo
                        .GoodsSellRecord.businessmobile));
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) !=
                        PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(shopCall);
                break;
            case R.id.linearlayout_customer_address:
                // The route screen receives the end point under the keys "endsLat" and "endLng",
                // spelled differently from each other; the receiving side must use the same keys.
                Intent customerRoute = new Intent(this, RideRouteActivity.class);
                customerRoute.putExtra("endsLat", turnOrderDrtailInfo.GoodsSellRecord.useraddresslat);
                customerRoute.putExtra("endLng", turnOrderDrtailInfo.GoodsSellRecord.useraddresslng);
                startActivity(customerRoute);
                break;
            case R.id.linearlayout_shop_address:
                Intent shopRoute = new Intent(this, RideRouteActivity.class);
                shopRoute.putExtra("endsLat", turnOrderDrtailInfo.GoodsSellRecord.businessaddresslat);
                shopRoute.putExtra("endLng", turnOrderDrtailInfo.GoodsSellRecord.businessaddresslng);
                startActivity(shopRoute);
                break;
            case R.id.tv_receive_order:
                // Status "1" accepts the order and "2", in the next case, refuses it. In both
                // cases the server's msg is shown whatever the outcome, and the screen closes only
                // when success is true.
                DriverApi.dealTurn(orderCode, "1", new MyTextHttpResponseHandler() {
                    @Override
                    public void onResponse(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            ToastUtil.showToast(jsonObject.optString("msg"));
                            if (jsonObject.optBoolean("success")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // No dialog is shown for this call, so a network failure leaves the screen as
                    // it was with no message.
                    @Override
                    public void onFailResponse() {

                    }
                });
                break;
            case R.id.tv_refuse_order:
                DriverApi.dealTurn(orderCode, "2", new MyTextHttpResponseHandler() {
                    @Override
                    public void onResponse(int statusCode, Header[] headers, String responseString) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseString);
                            ToastUtil.showToast(jsonObject.optString("msg"));
                            if (jsonObject.optBoolean("success")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailResponse() {

                    }
                });
                break;
        }
    }

    /**
     * 接口返回经纬度获取地址
     * @param latitude
     * @param longitude
     */
    private void getAddressByLatlng(double latitude, double longitude) {
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        // The search radius is 500 metres around the point, and the input is treated as AMap
        // coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        // The call is asynchronous, and the result arrives through onRegeocodeSearched on the
        // listener set in initData.
        geocodeSearch.getFromLocationAsyn(query);

    }

    /**
     * This fills the driver address row when the reverse geocode started in fillView returns. Only
     * result code CODE_AMAP_SUCCESS with an address fills it, less its first nine characters.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode != AMapException.CODE_AMAP_SUCCESS || regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
            return;
        }
        String formatAddr = regeocodeResult.getRegeocodeAddress()
                .getFormatAddress();
        // A 12-character address keeps its last 3 characters, and an address of 9 characters or
        // fewer is kept whole.
        formatAddr = formatAddr.length() > 9 ? formatAddr.substring(9) : formatAddr;
        tvDriverAddress.setText(formatAddr);
    }

    /**
     * Forward geocoding is never started here. The method is empty only because the listener
     * interface requires it.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }
}
