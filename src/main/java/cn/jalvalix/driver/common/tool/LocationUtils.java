/*
 * A single instance owns the AMap client and is itself that client's listener. It forwards each
 * fix to whichever listener last called requestLocationUpdates. Only one listener is served at a
 * time: a new request replaces the previous one, and removing it stops locating for everyone.
 */
package cn.jalvalix.driver.common.tool;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;

/** Holds the one AMapLocationClient and hands each of its fixes to the screen that asked for them. */
public class LocationUtils implements AMapLocationListener {

    private static LocationUtils instance;
    private final AMapLocationClient locationClient;
    private AMapLocationListener listener;

    private LocationUtils(Context context) {
        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(this);
    }

    public static synchronized LocationUtils getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so that the long-lived client does not hold on to
            // the first caller's activity.
            instance = new LocationUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void requestLocationUpdates(AMapLocationListener listener) {
        this.listener = listener;
        locationClient.startLocation();
    }

    public void removeLocationUpdatesListener() {
        listener = null;
        locationClient.stopLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (listener != null) {
            listener.onLocationChanged(aMapLocation);
        }
    }
}
