/*
 * Binds the turn-order screen's widgets by id into the activity's fields. Clicks on the type row,
 * the filter row and the refresh row go to onViewClicked, each through a debouncing listener. The
 * RecyclerView and the refresh layout are bound but get no click handlers here. unbind clears the
 * fields and listeners and throws if it is called a second time.
 */
package cn.jalvalix.driver.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TurnOrderActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared in unbind; a null here marks the binding as already released.
   */
  private TurnOrderActivity target;

  /**
   * Click-bound views are kept so unbind can remove their listeners without looking them up again.
   */
  private View llTurnOrderTypeView;

  private View llSeeNoOrderDriverView;

  private View rlRefreshOrderView;

  @UiThread
  public TurnOrderActivity_ViewBinding(TurnOrderActivity target) {
    // Takes the window's decor view as the root, so every id must exist in the activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnOrderActivity_ViewBinding(final TurnOrderActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Lookups throw, quoting the field name, when the id is missing or the view has another type.
    target.tvTurnOrderType = Utils.findRequiredViewAsType(source, R.id.tv_turn_order_type, "field 'tvTurnOrderType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_turn_order_type, "field 'llTurnOrderType' and method 'onViewClicked'");
    target.llTurnOrderType = Utils.castView(view, R.id.ll_turn_order_type, "field 'llTurnOrderType'", LinearLayout.class);
    llTurnOrderTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivJustSeeNoOrderDriver = Utils.findRequiredViewAsType(source, R.id.iv_just_see_no_order_driver, "field 'ivJustSeeNoOrderDriver'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_see_no_order_driver, "field 'llSeeNoOrderDriver' and method 'onViewClicked'");
    target.llSeeNoOrderDriver = Utils.castView(view, R.id.ll_see_no_order_driver, "field 'llSeeNoOrderDriver'", LinearLayout.class);
    llSeeNoOrderDriverView = view;
    // Debouncing drops a repeated tap in quick succession, so one double tap does not flip the
    // filter toggle in onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.driverRecyclerview = Utils.findRequiredViewAsType(source, R.id.driver_recyclerview, "field 'driverRecyclerview'", RecyclerView.class);
    target.driverSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.driver_swipe_refresh_layout, "field 'driverSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_refresh_order, "field 'rlRefreshOrder' and method 'onViewClicked'");
    target.rlRefreshOrder = Utils.castView(view, R.id.rl_refresh_order, "field 'rlRefreshOrder'", RelativeLayout.class);
    rlRefreshOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy is taken and the field nulled first, so a second call fails fast on the check
    // above.
    TurnOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTurnOrderType = null;
    target.llTurnOrderType = null;
    target.ivJustSeeNoOrderDriver = null;
    target.llSeeNoOrderDriver = null;
    target.driverRecyclerview = null;
    target.driverSmartRefreshLayout = null;
    target.rlRefreshOrder = null;

    // Removing the listeners releases the anonymous listeners, which capture the activity.
    llTurnOrderTypeView.setOnClickListener(null);
    llTurnOrderTypeView = null;
    llSeeNoOrderDriverView.setOnClickListener(null);
    llSeeNoOrderDriverView = null;
    rlRefreshOrderView.setOnClickListener(null);
    rlRefreshOrderView = null;

    // The base class is released last, the reverse of the constructor's order.
    super.unbind();
  }
}
