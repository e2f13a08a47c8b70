/*
 * Finds the device's position and asks AMap for a riding route from there to the point given in
 * the intent, then shows the first path's distance and time. initData builds the end point and the
 * RouteSearch before it requests location, so both are ready when a fix arrives. The first
 * non-null fix removes the location listener and starts the search. Only the ride callback does
 * anything; the other three exist because RouteSearch.OnRouteSearchListener requires them.
 */
package cn.jalvalix.driver.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;

import cn.jalvalix.driver.R;
import cn.jalvalix.driver.base.BaseActivity;
import cn.jalvalix.driver.common.tool.LocationUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

/** A riding route from the current fix to "endsLat" / "endLng": its distance and time. */
public class RideRouteActivity extends BaseActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.tv_route_distance)
    TextView tvRouteDistance;
    @BindView(R.id.tv_route_time)
    TextView tvRouteTime;

    /**
     * Fixed once in initData and used as the destination of every search.
     */
    private LatLonPoint end;
    private RouteSearch routeSearch;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_route);
    }

    @Override
    public void initView() {
        setTitleText(R.string.ride_route);
        setBackButVisibility(true);
    }

    @Override
    public void initData() {
        // Both extras must be present and parse as numbers; otherwise Double.valueOf throws before
        // any location request is made.
        end = new LatLonPoint(Double.valueOf(getIntent().getStringExtra("endsLat")),
                Double.valueOf(getIntent().getStringExtra("endLng")));
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(this);
        // The activity itself is the listener, so onLocationChanged below receives the fixes.
        LocationUtils.getInstance(this).requestLocationUpdates(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null fix is ignored and the listener stays registered to wait for the next one.
        if (aMapLocation != null) {
            // The listener is removed before the search starts, so later fixes do not start
            // further searches.
            LocationUtils.getInstance(this).removeLocationUpdatesListener();
            LatLonPoint start = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            routeSearch.calculateRideRouteAsyn(new RouteSearch.RideRouteQuery(new RouteSearch.FromAndTo(start, end)));
        }
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        // No result, or an empty path list, shows no_route and leaves the time text as it was.
        if (rideRouteResult == null || rideRouteResult.getPaths() == null || rideRouteResult.getPaths().isEmpty()) {
            tvRouteDistance.setText(R.string.no_route);
            return;
        }
        // Only the first path AMap returns is shown.
        RidePath path = rideRouteResult.getPaths().get(0);
        // Math.round turns the distance into a whole number for the format string.
        tvRouteDistance.setText(getString(R.string.route_distance, Math.round(path.getDistance())));
        // The duration is divided by 60, rounding up. For example, 61 gives (61 + 59) / 60 = 2, 60
        // gives 1 and 0 gives 0.
        tvRouteTime.setText(getString(R.string.route_time, (path.getDuration() + 59) / 60));
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is also removed here in case the screen closes before any fix arrived.
        LocationUtils.getInstance(this).removeLocationUpdatesListener();
    }
}
