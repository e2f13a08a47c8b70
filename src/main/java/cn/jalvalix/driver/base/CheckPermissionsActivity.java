/*
 * onResume collects the entries of needPermissions that are not yet granted. With none missing it
 * calls afterCheckPermission directly; otherwise it asks for all of them in one request, and the
 * answer comes back through onRequestPermissionsResult. Both paths clear isNeedCheck, so later
 * resumes skip the check.
 */
package cn.jalvalix.driver.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions that are not granted yet; afterCheckPermission runs once all are.
 * A refusal closes the screen.
 */
public abstract class CheckPermissionsActivity extends BaseActivity {

    /**
     * Subclasses may replace the array. READ_PHONE_STATE is the permission that
     * SystemUtil.getIMEI's getDeviceId call needs.
     */
    protected String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };
    private boolean isNeedCheck = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isNeedCheck) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : needPermissions) {
            if (ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            isNeedCheck = false;
            afterCheckPermission();
        } else {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // This is cleared before the results are read, because the system delivers this callback
        // before the activity resumes again; without it, that onResume would ask once more. The
        // request code is not checked.
        isNeedCheck = false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                finish();
                return;
            }
        }
        afterCheckPermission();
    }

    public abstract void afterCheckPermission();
}
