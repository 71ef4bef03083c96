/*
 * Switches the activity between the two landscape orientations from angles sent by an orientation
 * sensor in messages with what 888 and the angle in arg1.
 */
package com.telrorix.test.orientation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;

public class ChangeOrientationHandler extends Handler {
    private Activity activity;

    public ChangeOrientationHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 根据方向传感器传来的角度判断是否要反转横屏方向
            case 888:
                int orientation = msg.arg1;

                // For example 90 selects reverse landscape and 270 normal landscape; 180, angles
                // near 0, and exactly 45, 135, 225 or 315 leave the orientation unchanged.
                if (orientation > 45 && orientation < 135) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (orientation > 225 && orientation < 315) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;
        }

        // Every message, handled or not, is still passed to the base handler.
        super.handleMessage(msg);
    }
}
