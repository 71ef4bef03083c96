/*
 * Stand-in for the Android support library's ActivityCompat (no registry here serves the
 * support library): only the permission request MainActivity calls, handed on to the platform.
 */
package android.support.v4.app;

import android.app.Activity;

public class ActivityCompat {

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
