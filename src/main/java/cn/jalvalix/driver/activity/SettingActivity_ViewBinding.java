/*
 * Wires the settings screen's views into its activity. The constructor looks up each widget by id
 * in the source view and stores it in the activity's fields. Clicks on the five row layouts and on
 * the logout text all go to the activity's single onViewClicked handler. The base binding is set
 * up first and torn down last. unbind reverses everything, nulling the activity's fields and
 * detaching the listeners, and it may run only once per binding.
 */
package cn.jalvalix.driver.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;
import cn.jalvalix.driver.common.ui.CircleImageView;

public class SettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, and a second unbind call detects that.
   */
  private SettingActivity target;

  /**
   * Keeps the clickable avatar row so unbind can detach its listener; the other fields ending in
   * View do the same for their views.
   */
  private View rlDriverAvaterView;

  private View rlDriverNameView;

  private View rlDriverBindMobileView;

  private View rlDriverPasswordView;

  private View rlAboutUsView;

  private View tvLoginOutView;

  /**
   * Uses the window's decor view as the root, so every id must be found somewhere in the
   * activity's content hierarchy.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source or the view has another type,
    // and the message names the field.
    target.civDriverAvater = Utils.findRequiredViewAsType(source, R.id.civ_driver_avater, "field 'civDriverAvater'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_driver_avater, "field 'rlDriverAvater' and method 'onViewClicked'");
    target.rlDriverAvater = Utils.castView(view, R.id.rl_driver_avater, "field 'rlDriverAvater'", RelativeLayout.class);
    rlDriverAvaterView = view;
    // Clicks pass through a debouncing listener, so a second tap in quick succession is dropped
    // instead of calling onViewClicked twice. The handler tells the rows apart by the clicked
    // view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_driver_name, "field 'rlDriverName' and method 'onViewClicked'");
    target.rlDriverName = Utils.castView(view, R.id.rl_driver_name, "field 'rlDriverName'", RelativeLayout.class);
    rlDriverNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDriverBindMobile = Utils.findRequiredViewAsType(source, R.id.tv_driver_bind_mobile, "field 'tvDriverBindMobile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_driver_bind_mobile, "field 'rlDriverBindMobile' and method 'onViewClicked'");
    target.rlDriverBindMobile = Utils.castView(view, R.id.rl_driver_bind_mobile, "field 'rlDriverBindMobile'", RelativeLayout.class);
    rlDriverBindMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvDriverPassword = Utils.findRequiredViewAsType(source, R.id.tv_driver_password, "field 'tvDriverPassword'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_driver_password, "field 'rlDriverPassword' and method 'onViewClicked'");
    target.rlDriverPassword = Utils.castView(view, R.id.rl_driver_password, "field 'rlDriverPassword'", RelativeLayout.class);
    rlDriverPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_us, "field 'rlAboutUs' and method 'onViewClicked'");
    target.rlAboutUs = Utils.castView(view, R.id.rl_about_us, "field 'rlAboutUs'", RelativeLayout.class);
    rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The logout entry is a TextView rather than a row layout, but it shares the same handler.
    view = Utils.findRequiredView(source, R.id.tv_login_out, "field 'tvLoginOut' and method 'onViewClicked'");
    target.tvLoginOut = Utils.castView(view, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    tvLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local and the field is cleared before anything else, so a
    // repeated call hits the exception instead of nulling fields that are already null.
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civDriverAvater = null;
    target.rlDriverAvater = null;
    target.tvDriverName = null;
    target.rlDriverName = null;
    target.tvDriverBindMobile = null;
    target.rlDriverBindMobile = null;
    target.tvDriverPassword = null;
    target.rlDriverPassword = null;
    target.rlAboutUs = null;
    target.tvLoginOut = null;

    // Removing the listeners stops these views from holding the anonymous listeners, which capture
    // the activity.
    rlDriverAvaterView.setOnClickListener(null);
    rlDriverAvaterView = null;
    rlDriverNameView.setOnClickListener(null);
    rlDriverNameView = null;
    rlDriverBindMobileView.setOnClickListener(null);
    rlDriverBindMobileView = null;
    rlDriverPasswordView.setOnClickListener(null);
    rlDriverPasswordView = null;
    rlAboutUsView.setOnClickListener(null);
    rlAboutUsView = null;
    tvLoginOutView.setOnClickListener(null);
    tvLoginOutView = null;

    // Base bindings are cleared after this class's own, the reverse of the constructor, where
    // super ran first.
    super.unbind();
  }
}
