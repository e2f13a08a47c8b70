/*
 * Shows the chosen driver from the intent. On confirm, it sends the order code, the driver's id, a
 * take type and the trimmed remark through DriverApi.turnOrder. initData must run before any
 * click, since it fills driverInfo and code; BaseActivity calls it from onPostCreate. A wait
 * dialog covers the request, and only a successful reply ends the screen.
 */
package cn.jalvalix.driver.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.module.DriverInfo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the order under "code" to the driver under "driver": the receiver comes to me or to the
 * shop, with a remark. Success returns RESULT_OK.
 */
public class ConfirmTurnOrderActivity extends BaseActivity {

    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.tv_driver_mobile)
    TextView tvDriverMobile;
    @BindView(R.id.rb_come_to_shop)
    RadioButton rbComeToShop;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Set once in initData from the "driver" extra and read again on confirm for its id.
     */
    private DriverInfo driverInfo;
    private String code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_turn_order);
    }

    @Override
    public void initView() {
        setTitleText(R.string.turn_order);
        setBackButVisibility(true);
    }

    @Override
    public void initData() {
        // Precondition: the "driver" extra holds a DriverInfo; without it driverInfo is null and
        // reading its name throws.
        driverInfo = (DriverInfo) getIntent().getSerializableExtra("driver");
        // A missing "code" extra is not checked here; the value is passed to turnOrder as it is.
        code = getIntent().getStringExtra("code");
        tvDriverName.setText(driverInfo.name);
        tvDriverMobile.setText(driverInfo.mobile);
    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked() {
        // The take type is "1" when rb_come_to_shop is checked and "0" in every other state of the
        // group.
        String takeType = rbComeToShop.isChecked() ? "1" : "0";
        showWaitDialog();
        // The remark is trimmed and may be empty; this screen does no input check before sending.
        DriverApi.turnOrder(code, driverInfo.id, takeType, etRemark.getText().toString().trim(), new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String response) {
                hideWaitDialog();
                try {
                    JSONObject result = new JSONObject(response);
                    ToastUtil.showToast(result.optString("msg"));
                    if (result.optBoolean("success")) {
                        // The result is set before finish so a caller waiting for a result sees
                        // RESULT_OK; a failed or unreadable reply keeps the screen open instead.
                        setResult(RESULT_OK);
                        finish();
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
}
