/*
 * Collects a mobile number, the old password and a new one, hashes both passwords with MD5Util.MD5
 * and sends them through DriverApi.changePassword. The view fields are filled by the binding
 * before initView runs. A wait dialog covers the request and is hidden on every reply or failure.
 * The screen closes only when the reply's success flag is true.
 */
package cn.jalvalix.driver.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.MD5Util;
import cn.jalvalix.driver.common.tool.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/** Changes the password of a mobile: the server checks the old one. */
public class ChangePassWordActivity extends BaseActivity {

    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
    }

    @Override
    public void initView() {
        setTitleText(R.string.change_password);
        setBackButVisibility(true);
    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        // All three inputs are trimmed, so a value of only spaces counts as empty and the check
        // below stops the request.
        String mobile = etMobile.getText().toString().trim();
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            ToastUtil.showToast(getString(R.string.fill_all));
            return;
        }
        // The dialog is shown here and hidden at the top of both callbacks, so no reply or failure
        // leaves it up.
        showWaitDialog();
        // Both passwords go through the same MD5Util.MD5 call, so the server receives hashes
        // rather than the typed text.
        DriverApi.changePassword(mobile, MD5Util.MD5(oldPassword), MD5Util.MD5(newPassword), new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String response) {
                hideWaitDialog();
                try {
                    JSONObject result = new JSONObject(response);
                    ToastUtil.showToast(result.optString("msg"));
                    // A missing or false success flag keeps the screen open, so the user can
                    // correct the input after reading msg.
                    if (result.optBoolean("success")) {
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
