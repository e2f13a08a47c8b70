/*
 * Shows the logged-in driver's name and mobile and handles taps on the settings rows. The password
 * row opens ChangePassWordActivity and the logout button ends the session. Name and mobile are
 * read once in initData from the application's login response, so that response must be set when
 * this screen opens.
 */
package cn.jalvalix.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.base.BaseApplication;
import cn.jalvalix.driver.common.tool.SharePreferenceUtil;
import cn.jalvalix.driver.common.ui.CircleImageView;
import cn.jalvalix.driver.module.LoginResponse;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.civ_driver_avater)
    CircleImageView civDriverAvater;
    @BindView(R.id.rl_driver_avater)
    RelativeLayout rlDriverAvater;
    @BindView(R.id.tv_driver_name)
    TextView tvDriverName;
    @BindView(R.id.rl_driver_name)
    RelativeLayout rlDriverName;
    @BindView(R.id.tv_driver_bind_mobile)
    TextView tvDriverBindMobile;
    @BindView(R.id.rl_driver_bind_mobile)
    RelativeLayout rlDriverBindMobile;
    @BindView(R.id.tv_driver_password)
    TextView tvDriverPassword;
    @BindView(R.id.rl_driver_password)
    RelativeLayout rlDriverPassword;
    @BindView(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @BindView(R.id.tv_login_out)
    TextView tvLoginOut;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void initView() {
        setTitleText(R.string.setting);
        setBackButVisibility(true);
    }

    @Override
    public void initData() {
        // The values are read once, so they show the login response as it was when the screen was
        // created.
        LoginResponse loginResponse = BaseApplication.context().getLoginResponse();
        tvDriverName.setText(loginResponse.name);
        tvDriverBindMobile.setText(loginResponse.mobile);
    }

    @Override
    public void setListener() {

    }

    @OnClick({R.id.rl_driver_avater, R.id.rl_driver_name, R.id.rl_driver_bind_mobile, R.id.rl_driver_password,
            R.id.rl_about_us, R.id.tv_login_out})
    public void onViewClicked(View view) {
        // Only the password row and the logout button have a case below.
        switch (view.getId()) {
            case R.id.rl_driver_password:
                startActivity(new Intent(this, ChangePassWordActivity.class));
                break;
            case R.id.tv_login_out:
                // The stored password and login string are blanked, and the in-memory login
                // response is cleared, before the login screen starts.
                SharePreferenceUtil.getInstance().putStringValue("password", "");
                SharePreferenceUtil.getInstance().putStringValue("login_string", "");
                BaseApplication.context().setLoginResponse(null);
                Intent intent = new Intent(this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the login screen
                // cannot return to MainActivity or to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
                break;
        }
    }
}
