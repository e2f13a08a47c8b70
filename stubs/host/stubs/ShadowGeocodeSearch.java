// Stand-in for AMap's reverse-geocode web service, which can't be reached here: a Robolectric shadow
// of GeocodeSearch, registered for every run in robolectric.properties. It answers the listener on
// the main looper with the address of the place in places.tsv nearest to the query's point.
package stubs;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import static java.nio.charset.StandardCharsets.UTF_8;

@Implements(GeocodeSearch.class)
public class ShadowGeocodeSearch {

    private GeocodeSearch.OnGeocodeSearchListener listener;

    @Implementation
    protected void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    @Implementation
    protected void getFromLocationAsyn(final RegeocodeQuery query) throws IOException {
        LatLonPoint point = query.getPoint();
        final RegeocodeAddress address = new RegeocodeAddress();
        double nearest = Double.MAX_VALUE;
        try (BufferedReader places = new BufferedReader(
                new InputStreamReader(ShadowGeocodeSearch.class.getResourceAsStream("/places.tsv"), UTF_8))) {
            for (String line; (line = places.readLine()) != null; ) {
                String[] place = line.split("\t");
                double metres = Backend.metres(point.getLatitude(), point.getLongitude(),
                        Double.parseDouble(place[0]), Double.parseDouble(place[1]));
                if (metres < nearest) {
                    nearest = metres;
                    address.setFormatAddress(place[2]);
                }
            }
        }
        // Always answers with code 1000 and only the formatted address set, while AMap's service
        // also fills province, city and district and can report failure codes.
        new Handler(Looper.getMainLooper()).post(() -> listener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000));
    }
}
