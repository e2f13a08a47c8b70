/*
 * Ties RideRouteActivity's distance and time labels to views in its window and clears them in
 * unbind; there are no click handlers to wire.
 */
package cn.jalvalix.driver.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity_ViewBinding;

public class RideRouteActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RideRouteActivity target;

  @UiThread
  public RideRouteActivity_ViewBinding(RideRouteActivity target) {
    // The decor view is the root, so the search covers the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RideRouteActivity_ViewBinding(RideRouteActivity target, View source) {
    super(target, source);

    this.target = target;

    // ButterKnife throws IllegalStateException, with this description, if either label is missing
    // or not a TextView.
    target.tvRouteDistance = Utils.findRequiredViewAsType(source, R.id.tv_route_distance, "field 'tvRouteDistance'", TextView.class);
    target.tvRouteTime = Utils.findRequiredViewAsType(source, R.id.tv_route_time, "field 'tvRouteTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RideRouteActivity target = this.target;
    // A second unbind is refused, because this.target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRouteDistance = null;
    target.tvRouteTime = null;

    super.unbind();
  }
}
