/*
 * Supplies the shared title bar, a wait dialog and the setup sequence for every screen. A subclass
 * calls setContentView after super.onCreate, and its layout is inflated into fl_content of
 * activity_base. Binding waits for onPostCreate, after the subclass's onCreate has inflated its
 * layout, so the bar's views and the subclass's views are found in one pass. onDestroy dismisses
 * the dialog and unbinds.
 */
package cn.jalvalix.driver.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.jalvalix.driver.R;

/**
 * Every screen: a title bar above the content. The subclass's layout goes below the bar; once
 * onCreate is done the views are bound and initView, initData and setListener run in that order.
 */
public abstract class BaseActivity extends Activity {

    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.fl_back_but)
    FrameLayout flBackBut;

    private Unbinder unbinder;
    private ProgressDialog waitDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // super is called directly because the override below only inflates into fl_content, which
        // this base layout provides.
        super.setContentView(R.layout.activity_base);
    }

    @Override
    public void setContentView(int layoutResID) {
        // This must run after onCreate has set activity_base, which the subclass's call to
        // super.onCreate ensures; otherwise fl_content is not found.
        getLayoutInflater().inflate(layoutResID, (FrameLayout) findViewById(R.id.fl_content), true);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Binding here, not in onCreate, waits until the subclass layout exists; a required view
        // missing from either layout makes this call throw.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        setListener();
    }

    public abstract void initView();

    /**
     * An optional hook with an empty default, while initView and setListener must be provided.
     */
    public void initData() {
    }

    public abstract void setListener();

    public void setTitleBarShow(boolean show) {
        rlTitleBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitleText(int resId) {
        tvTitle.setText(resId);
    }

    public void setBackButVisibility(boolean visible) {
        flBackBut.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Bound to fl_back_but for every subclass; a subclass that sets its own click listener on the
     * view after binding replaces this action.
     */
    @OnClick(R.id.fl_back_but)
    public void onBackButClicked() {
        finish();
    }

    public void showWaitDialog() {
        // The dialog is created on first use and then reused, so repeated calls show the same
        // dialog.
        if (waitDialog == null) {
            waitDialog = new ProgressDialog(this);
            waitDialog.setMessage(getString(R.string.please_wait));
        }
        waitDialog.show();
    }

    public void hideWaitDialog() {
        // Does nothing if the dialog was never created, so every reply path can call it.
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed first, so a screen that closes during a request does not leave
        // it showing.
        hideWaitDialog();
        // unbinder is still null if the screen is destroyed before onPostCreate ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
