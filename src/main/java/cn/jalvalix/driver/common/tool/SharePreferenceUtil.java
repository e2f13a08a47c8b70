/*
 * Reads and writes string and int values in the app's private preferences file named driver. The
 * file is reached through BaseApplication, so callers need no Context.
 */
package cn.jalvalix.driver.common.tool;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jalvalix.driver.base.BaseApplication;

public class SharePreferenceUtil {

    private final SharedPreferences preferences;

    private SharePreferenceUtil(Context context) {
        preferences = context.getSharedPreferences("driver", Context.MODE_PRIVATE);
    }

    public static SharePreferenceUtil getInstance() {
        return new SharePreferenceUtil(BaseApplication.context());
    }

    public void putStringValue(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // a write already sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public String getStringValue(String key) {
        // A key that was never written reads as an empty string.
        return preferences.getString(key, "");
    }

    public void putIntValue(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
