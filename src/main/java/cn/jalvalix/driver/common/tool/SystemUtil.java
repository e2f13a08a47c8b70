/*
 * Gives a text identifier for the device from the telephony service, falling back to the secure
 * settings.
 */
package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class SystemUtil {

    /** The device id; where the system withholds it, the Android id. */
    public static String getIMEI(Context context) {
        String id = null;
        try {
            // getDeviceId needs READ_PHONE_STATE. It may also return null, which falls back the
            // same way as a refusal.
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            // Android 10 and later give the device id to system apps only.
        }
        return id != null ? id : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
