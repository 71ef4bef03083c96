/*
 * Extends the base application class and, once its startup has run, registers a listener for the
 * app moving between foreground and background.
 */
package com.telrorix.test;

import com.telrorix.test.util.AppFrontBackHelper;

public class GameApplication extends com.evronor.GameApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // 注册APP前后台切换回调
        new AppFrontBackHelper().register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
            // 切换到前台
            }
            @Override
            public void onBack() {
            // 切换到后台
            }
        });
    }
}
