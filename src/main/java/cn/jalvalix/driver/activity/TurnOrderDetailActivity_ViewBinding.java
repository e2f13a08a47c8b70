/*
 * Connects the views in TurnOrderDetailActivity's layout to its fields and routes every clickable
 * view to onViewClicked. The constructor looks up each view under the root, assigns the fields and
 * attaches debounced click listeners. unbind reverses this once: it nulls the fields, detaches the
 * listeners and then lets the base class release its own bindings, in that order.
 */
package cn.jalvalix.driver.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;
import cn.jalvalix.driver.common.ui.CircleImageView;

public class TurnOrderDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holding null after unbind is what makes a second unbind throw.
   */
  private TurnOrderDetailActivity target;

  /**
   * The clicked views are kept here so unbind can detach their listeners, including the two
   * address layouts, which have no field on the activity.
   */
  private View ivShopCallPhoneView;
  private View ivCustomerCallPhoneView;
  private View ivDriverCallPhoneView;
  private View tvRefuseOrderView;
  private View tvReceiveOrderView;
  private View linearlayoutShopAddressView;
  private View linearlayoutCustomerAddressView;

  @UiThread
  public TurnOrderDetailActivity_ViewBinding(TurnOrderDetailActivity target) {
    // With no root given, lookups start at the window's decor view, which covers the whole content
    // set in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TurnOrderDetailActivity_ViewBinding(final TurnOrderDetailActivity target, View source) {
    // The base class binds its own views first, before this class fills the activity's fields.
    super(target, source);

    this.target = target;

    View view;
    // A missing view or one of the wrong class raises an exception carrying the quoted field
    // description, so layout ids and field types must match.
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
    target.tvShopAddress = Utils.findRequiredViewAsType(source, R.id.tv_shop_address, "field 'tvShopAddress'", TextView.class);
    // The view is fetched untyped first because it serves as both the field value and the listener
    // host; castView then checks its type for the field.
    view = Utils.findRequiredView(source, R.id.iv_shop_call_phone, "field 'ivShopCallPhone' and method 'onViewClicked'");
    target.ivShopCallPhone = Utils.castView(view, R.id.iv_shop_call_phone, "field 'ivShopCallPhone'", ImageView.class);
    ivShopCallPhoneView = view;
    // The debouncing listener ignores a click that arrives before the previous one is reset, so a
    // quick double tap does not send two accept or refuse requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCustomerAddress = Utils.findRequiredViewAsType(source, R.id.tv_customer_address, "field 'tvCustomerAddress'", TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'tvCustomerName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone' and method 'onViewClicked'");
    target.ivCustomerCallPhone = Utils.castView(view, R.id.iv_customer_call_phone, "field 'ivCustomerCallPhone'", ImageView.class);
    ivCustomerCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvOrderPrice = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tvOrderPrice'", TextView.class);
    target.llOrderContain = Utils.findRequiredViewAsType(source, R.id.ll_order_contain, "field 'llOrderContain'", LinearLayout.class);
    target.tvOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tvOrderRemark'", TextView.class);
    target.tvCreatOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_creat_order_time, "field 'tvCreatOrderTime'", TextView.class);
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", TextView.class);
    target.tvPossibleSendTime = Utils.findRequiredViewAsType(source, R.id.tv_possible_send_time, "field 'tvPossibleSendTime'", TextView.class);
    target.ivDriverAvater = Utils.findRequiredViewAsType(source, R.id.iv_driver_avater, "field 'ivDriverAvater'", CircleImageView.class);
    target.tvDriverName = Utils.findRequiredViewAsType(source, R.id.tv_driver_name, "field 'tvDriverName'", TextView.class);
    target.tvDriverAddress = Utils.findRequiredViewAsType(source, R.id.tv_driver_address, "field 'tvDriverAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_driver_call_phone, "field 'ivDriverCallPhone' and method 'onViewClicked'");
    target.ivDriverCallPhone = Utils.castView(view, R.id.iv_driver_call_phone, "field 'ivDriverCallPhone'", ImageView.class);
    ivDriverCallPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvComeToWhere = Utils.findRequiredViewAsType(source, R.id.tv_come_to_where, "field 'tvComeToWhere'", TextView.class);
    target.tvTurnOrderRemark = Utils.findRequiredViewAsType(source, R.id.tv_turn_order_remark, "field 'tvTurnOrderRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refuse_order, "field 'tvRefuseOrder' and method 'onViewClicked'");
    target.tvRefuseOrder = Utils.castView(view, R.id.tv_refuse_order, "field 'tvRefuseOrder'", TextView.class);
    tvRefuseOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive_order, "field 'tvReceiveOrder' and method 'onViewClicked'");
    target.tvReceiveOrder = Utils.castView(view, R.id.tv_receive_order, "field 'tvReceiveOrder'", TextView.class);
    tvReceiveOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This layout is bound only for clicks and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.linearlayout_shop_address, "method 'onViewClicked'");
    linearlayoutShopAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearlayout_customer_address, "method 'onViewClicked'");
    linearlayoutCustomerAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied and cleared before anything else, so a repeated call fails at the check
    // instead of running twice.
    TurnOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code on the activity that touches these fields sees null, so the views
    // cannot be used after unbind.
    target.tvDistance = null;
    target.tvShopName = null;
    target.tvShopAddress = null;
    target.ivShopCallPhone = null;
    target.tvCustomerAddress = null;
    target.tvCustomerName = null;
    target.ivCustomerCallPhone = null;
    target.tvOrderNum = null;
    target.tvOrderPrice = null;
    target.llOrderContain = null;
    target.tvOrderRemark = null;
    target.tvCreatOrderTime = null;
    target.tvOrderCode = null;
    target.tvPossibleSendTime = null;
    target.ivDriverAvater = null;
    target.tvDriverName = null;
    target.tvDriverAddress = null;
    target.ivDriverCallPhone = null;
    target.tvComeToWhere = null;
    target.tvTurnOrderRemark = null;
    target.tvRefuseOrder = null;
    target.tvReceiveOrder = null;

    // Each stored view gets its listener removed, so the view no longer holds an anonymous class
    // that refers back to the activity.
    ivShopCallPhoneView.setOnClickListener(null);
    ivShopCallPhoneView = null;
    ivCustomerCallPhoneView.setOnClickListener(null);
    ivCustomerCallPhoneView = null;
    ivDriverCallPhoneView.setOnClickListener(null);
    ivDriverCallPhoneView = null;
    tvRefuseOrderView.setOnClickListener(null);
    tvRefuseOrderView = null;
    tvReceiveOrderView.setOnClickListener(null);
    tvReceiveOrderView = null;
    linearlayoutShopAddressView.setOnClickListener(null);
    linearlayoutShopAddressView = null;
    linearlayoutCustomerAddressView.setOnClickListener(null);
    linearlayoutCustomerAddressView = null;

    // The base bindings are released last, mirroring the constructor, where they were created
    // first.
    super.unbind();
  }
}
