// Stand-in for AMap's route web service, which can't be reached here: a Robolectric shadow of
// RouteSearch, registered for every run in robolectric.properties. A riding route is one RidePath
// as long as the straight line between the points, at a riding speed of 4 m/s, answered on the
// main looper.
package stubs;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;

@Implements(RouteSearch.class)
public class ShadowRouteSearch {

    private static final double RIDING_METRES_PER_SECOND = 4;
    private RouteSearch.OnRouteSearchListener listener;

    @Implementation
    protected void setRouteSearchListener(RouteSearch.OnRouteSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void calculateRideRouteAsyn(RouteSearch.RideRouteQuery query) {
        LatLonPoint from = query.getFromAndTo().getFrom();
        LatLonPoint to = query.getFromAndTo().getTo();
        double metres = Backend.metres(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
        RidePath path = new RidePath();
        path.setDistance((float) metres);
        path.setDuration(Math.round(metres / RIDING_METRES_PER_SECOND));
        final RideRouteResult result = new RideRouteResult();
        result.setRideQuery(query);
        // Sends a single path with no steps and a straight-line length, while AMap's service
        // follows roads and splits each path into steps.
        result.setPaths(Collections.singletonList(path));
        new Handler(Looper.getMainLooper()).post(() -> listener.onRideRouteSearched(result, 1000));
    }
}
