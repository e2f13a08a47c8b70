/*
 * Manual login screen. initData reads the version code and fills the fields with the saved mobile
 * and password. A tap on tv_login, routed through LoginActivity_ViewBinding to onViewClicked,
 * shows a wait dialog and sends DriverApi.login. On success it stores the appuser data in the
 * application and in preferences, collects cookies through getCookieText and opens MainActivity. A
 * rejected login shows the server message and leaves the user here; the forgot-password text opens
 * ChangePassWordActivity.
 */
package cn.jalvalix.driver.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.common.api.ApiHttpClient;
import cn.jalvalix.driver.common.api.DriverApi;
import cn.jalvalix.driver.common.api.MyTextHttpResponseHandler;
import cn.jalvalix.driver.common.tool.CookieUtils;
import cn.jalvalix.driver.common.tool.JsonUtil;
import cn.jalvalix.driver.common.tool.LogUtil;
import cn.jalvalix.driver.common.tool.MD5Util;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;
import cn.jalvalix.driver.common.tool.SystemUtil;
import cn.jalvalix.driver.common.tool.TLog;
import cn.jalvalix.driver.common.tool.ToastUtil;
import cn.jalvalix.driver.module.LoginResponse;

import com.loopj.android.http.PersistentCookieStore;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {


    /**
     * These fields are assigned by LoginActivity_ViewBinding from the matching R.id views and are
     * null until binding runs.
     */
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forgetPassWord)
    TextView tvForgetPassWord;

    /**
     * Sent with each login request; it stays 0 if the package lookup in initData throws.
     */
    private int versionCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_login);

    }

    @Override
    public void initView() {
        setTitleBarShow(false);
    }

    @Override
    public void initData() {
        try {
            versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            SharePreferenceUtil.getInstance().putIntValue("versionCode",versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Prefilled from the keys that a successful login here or in LaunchActivity writes, so a
        // returning user can just tap login.
        etMobile.setText(SharePreferenceUtil.getInstance().getStringValue("mobile"));
        etPassword.setText(SharePreferenceUtil.getInstance().getStringValue("password"));

        // The forgot-password click is attached in code, while the login click is routed by
        // @OnClick through the binding class.
        tvForgetPassWord.setOnClickListener(new ForgetListener());
        Log.d("LoginActivity", "initData: --------------------->");

    }

    @Override
    public void setListener() {

    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        // Both inputs are trimmed, but empty values are not rejected here and are sent as they
        // are.
        String mobile = etMobile.getText().toString().trim();
        // Declared final because the anonymous response handler saves it; mobile is read there the
        // same way.
        final String password = etPassword.getText().toString().trim();
        CookieUtils.saveCookie(ApiHttpClient.getAsyncHttp(), this);
        // The dialog is hidden in both onResponse and onFailResponse, so every answer from the
        // request closes it.
        showWaitDialog();
        DriverApi.login(mobile, MD5Util.MD5(password), versionCode, SystemUtil.getIMEI(getApplicationContext()),5317, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String response) {
                LogUtil.d("driver", response);
                // Hidden before parsing, so the dialog also closes when the reply is rejected or
                // is not valid JSON.
                hideWaitDialog();
                CookieUtils.setCookies(CookieUtils.getCookie(LoginActivity.this));
                TLog.d("driver","cookies-------111=="+CookieUtils.getCookie(LoginActivity.this));
                JSONObject result = null;
                try {
                    result = new JSONObject(response);
                    TLog.d("登录",""+result);
                    // A missing "success" flag counts as false; the message is shown and the user
                    // stays on this screen to try again.
                    if (!result.optBoolean("success")) {
                        ToastUtil.showToast(result.optString("msg"));
                        return;

                    }
                    String json = result.optString("appuser");
                    LoginResponse loginResponse = JsonUtil.fromJson(json, LoginResponse.class);
                    BaseApplication.context().setLoginResponse(loginResponse);

                    // getCookieText also passes the stored cookie list to CookieUtils; the
                    // returned string is only logged here.
                    String cookie = getCookieText();
                    TLog.d("driver","登录成功，cookie="+cookie);

                    SharePreferenceUtil.getInstance().putStringValue("login_string", json);
                    SharePreferenceUtil.getInstance().putStringValue("working",loginResponse.working);
                    SharePreferenceUtil.getInstance().putStringValue("token", loginResponse.token);
                    SharePreferenceUtil.getInstance().putStringValue("mobile", mobile);
                    SharePreferenceUtil.getInstance().putStringValue("password", password);
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the dialog is already hidden and the user
                    // stays here with no message.
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailResponse() {
                hideWaitDialog();
            }
        });
    }



    /**
     * Reads the cookies kept by loopj's PersistentCookieStore for this context and passes the list
     * to CookieUtils.setCookies. It then builds a "name=value;" string, skipping any cookie whose
     * name or value is empty. Example: cookies a=1 and b with an empty value give "a=1;".
     */
    private String getCookieText() {
        PersistentCookieStore myCookieStore = new PersistentCookieStore(this);
        List<Cookie> cookies = myCookieStore.getCookies();

        CookieUtils.setCookies(cookies);

        for (Cookie cookie : cookies) {
            TLog.d("driver",cookie.getName() + " = " + cookie.getValue());
        }


        // Every pair that is kept ends with ';', including the last one.
        StringBuffer sbCookie = new StringBuffer();
        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            String cookieStr = cookie.getName();
            String cookieValue = cookie.getValue();

            if (!TextUtils.isEmpty(cookieStr) && !TextUtils.isEmpty(cookieValue)) {
                sbCookie.append(cookieStr + "=");
                sbCookie.append(cookieValue + ";");
            }
        }

        TLog.e("cookie", sbCookie.toString());
        return sbCookie.toString();
    }



    /**
     * 跳转忘记密码界面
     */
    private class ForgetListener implements View.OnClickListener {

        /**
         * Opens ChangePassWordActivity without finishing, so Back returns to this login screen.
         */
        @Override
        public void onClick(View view) {
            startActivity(new Intent(LoginActivity.this, ChangePassWordActivity.class));
        }
    }
}
