/*
 * Startup screen that, once the permission check finishes, waits two seconds and then either opens
 * LoginActivity or logs in again with the mobile and password saved by SharePreferenceUtil.
 * afterCheckPermission reads the saved credentials and posts a delayed message to sleepHandler.
 * Message 0 opens the login screen and message 1 calls requestLogin. requestLogin sends
 * DriverApi.login; on success it stores the returned appuser data and opens MainActivity, and any
 * rejected, unparseable or failed response falls back to LoginActivity. Every route calls finish,
 * so this screen never stays on the back stack.
 */
package cn.jalvalix.driver.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.base.CheckPermissionsActivity;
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

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class LaunchActivity extends CheckPermissionsActivity {

    /**
     * Filled in afterCheckPermission before any message is posted; requestLogin sends both and
     * saves them again after a successful login.
     */
    private String mobile, password;
    /**
     * Version code sent with the login request; it stays 0 if the package lookup throws.
     */
    private int versionCode;

    /**
     * Handles the messages posted by afterCheckPermission on the main thread; what 0 means manual
     * login, what 1 means automatic login, and any other value does nothing.
     */
    private Handler sleepHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
                    finish();
                    break;
                case 1:
                    requestLogin();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //自动登录
    private void requestLogin() {
        CookieUtils.saveCookie(ApiHttpClient.getAsyncHttp(), this);
        TLog.d("driver","versionCode=========="+versionCode);
        DriverApi.login(mobile, MD5Util.MD5(password), versionCode, SystemUtil.getIMEI(this),5317, new MyTextHttpResponseHandler() {
            @Override
            public void onResponse(int statusCode, Header[] headers, String response) {
                LogUtil.d("driver", response);
                // After the response, the cookies CookieUtils keeps for the application context
                // are passed back to CookieUtils.setCookies.
                CookieUtils.setCookies(CookieUtils.getCookie(getApplicationContext()));
                TLog.d("driver","cookies-------111=="+CookieUtils.getCookie(getApplicationContext()));
                JSONObject result = null;
                try {
                    result = new JSONObject(response);
                    // optBoolean gives false when "success" is missing, so a reply without the
                    // flag counts as a rejected login; the server "msg" is shown (an empty string
                    // if absent) and the user goes to manual login.
                    if (!result.optBoolean("success")) {
                        ToastUtil.showToast(result.optString("msg"));
                        startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
                        finish();
                        return;
                    }
                    // optString gives the appuser value as raw JSON text; the same string is
                    // parsed into LoginResponse for the application and saved unparsed under
                    // "login_string".
                    String json = result.optString("appuser");
                    LoginResponse loginResponse = JsonUtil.fromJson(json, LoginResponse.class);
                    BaseApplication.context().setLoginResponse(loginResponse);
                    SharePreferenceUtil.getInstance().putStringValue("login_string", json);
                    SharePreferenceUtil.getInstance().putStringValue("working",loginResponse.working);
                    SharePreferenceUtil.getInstance().putStringValue("token", loginResponse.token);
                    // Saving the credentials again keeps the next launch on the automatic-login
                    // path.
                    SharePreferenceUtil.getInstance().putStringValue("mobile", mobile);
                    SharePreferenceUtil.getInstance().putStringValue("password", password);
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON is handled like a network failure, which sends the user to
                    // the login screen.
                    onFailResponse();
                }


            }

            @Override
            public void onFailResponse() {
                startActivity(new Intent(LaunchActivity.this, LoginActivity.class));
                finish();
            }
        });
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    protected void onDestroy() {
        // Drops the pending delayed message, so it cannot start another activity after this one is
        // destroyed.
        sleepHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initView() {
        setTitleBarShow(false);
    }

    @Override
    public void setListener() {

    }

    /**
     * Runs after the permission check and decides the route: both credentials must be non-empty
     * for automatic login. Example: saved mobile "138…" with an empty password posts what 0, so
     * the login screen opens after 2000 ms.
     */
    @Override
    public void afterCheckPermission() {
        mobile = SharePreferenceUtil.getInstance().getStringValue("mobile");
        password = SharePreferenceUtil.getInstance().getStringValue("password");
        try {
            versionCode = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            // The version code is also stored under "versionCode"; LoginActivity writes the same
            // key.
            SharePreferenceUtil.getInstance().putIntValue("versionCode",versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(password)) {
            Message msg = new Message();
            msg.what = 1;
            // Both branches use the same 2000 ms delay, so the launch screen shows for about two
            // seconds whichever route is taken.
            sleepHandler.sendMessageDelayed(msg, 2000);
        } else {
            Message msg = new Message();
            msg.what = 0;
            sleepHandler.sendMessageDelayed(msg, 2000);
        }
    }
}
