/*
 * Ties ChangePassWordActivity's fields to views in its window and routes taps on tv_submit to
 * onViewClicked; unbind undoes all of it. ButterKnife.bind in BaseActivity.onPostCreate creates
 * it, and BaseActivity.onDestroy unbinds it. The super calls hand the same target and source to
 * BaseActivity_ViewBinding.
 */
package cn.jalvalix.driver.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;

public class ChangePassWordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePassWordActivity target;

  private View tvSubmitView;

  @UiThread
  public ChangePassWordActivity_ViewBinding(ChangePassWordActivity target) {
    // The decor view is the root, so the search covers the whole window, title bar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassWordActivity_ViewBinding(final ChangePassWordActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // ButterKnife throws IllegalStateException, with this description, when the id is missing or
    // the view is of another type, so a layout change fails at bind time.
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    // The view is kept in tvSubmitView so unbind can still remove its listener after the activity
    // field has been nulled.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // The debouncing listener drops rapid repeat taps, so one tap does not start two password
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePassWordActivity target = this.target;
    // A second unbind is refused, because this.target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etMobile = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.tvSubmit = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;

    super.unbind();
  }
}
