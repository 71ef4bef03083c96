/*
 * Stand-in for the Android support library's ContextCompat (no registry here serves the
 * support library): only the permission check MainActivity calls, handed on to the platform.
 */
package android.support.v4.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
