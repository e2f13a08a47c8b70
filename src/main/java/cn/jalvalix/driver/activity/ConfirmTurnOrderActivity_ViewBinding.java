/*
 * Ties ConfirmTurnOrderActivity's driver labels, take-type button, remark field and confirm button
 * to views in its window. Taps on tv_confirm go to onViewClicked. unbind clears the fields and the
 * listener, then lets BaseActivity_ViewBinding clear its own.
 */
package cn.jalvalix.driver.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;

public class ConfirmTurnOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ConfirmTurnOrderActivity target;

  private View tvConfirmView;

  @UiThread
  public ConfirmTurnOrderActivity_ViewBinding(ConfirmTurnOrderActivity target) {
    // The decor view is the root, so views from both activity_base and the screen's own layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmTurnOrderActivity_ViewBinding(final ConfirmTurnOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife throws IllegalStateException, with this description, when the id is missing or
    // the view is of another type.
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverMobile = Utils.findRequiredViewAsType(source, R.id.tv_driver_mobile, "field 'tvDriverMobile'", TextView.class);
    // The cast to RadioButton is what lets onViewClicked read isChecked to pick the take type.
    target.rbComeToShop = Utils.findRequiredViewAsType(source, R.id.rb_come_to_shop, "field 'rbComeToShop'", RadioButton.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // The view is kept so unbind can detach its listener after the activity field is nulled.
    tvConfirmView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not send the handover
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmTurnOrderActivity target = this.target;
    // A second unbind is refused, because this.target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDriverName = null;
    target.tvDriverMobile = null;
    target.rbComeToShop = null;
    target.etRemark = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;

    super.unbind();
  }
}
