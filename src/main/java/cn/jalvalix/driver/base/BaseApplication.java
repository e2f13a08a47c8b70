/*
 * Keeps a static handle to the running Application, set in onCreate, together with the logged-in
 * driver, so code without a Context can reach resources, preferences and the current login.
 */
package cn.jalvalix.driver.base;

import android.app.Application;

import cn.jalvalix.driver.module.LoginResponse;

public class BaseApplication extends Application {

    private static BaseApplication instance;
    private LoginResponse loginResponse;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication context() {
        // Null until onCreate has run.
        return instance;
    }

    public LoginResponse getLoginResponse() {
        return loginResponse;
    }

    public void setLoginResponse(LoginResponse loginResponse) {
        this.loginResponse = loginResponse;
    }
}
