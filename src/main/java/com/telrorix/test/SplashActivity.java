package com.telrorix.test;

import android.content.Intent;
import android.graphics.Color;

import com.evronor.GameSplashActivity;

public class SplashActivity extends GameSplashActivity {

    @Override
    public void onSplashStop() {
        /**
         * 这个方法为启动页结束后应该执行的代码。最常见的操作应该是开始执行Activity
         *
         * This method is final control by developer.You should put Activity startActivity(Intent) here.
         */

        Intent intent = new Intent(this,MainActivity.class);
        // Finishing after starting MainActivity keeps Back from returning to the splash screen.
        startActivity(intent);
        finish();
    }

    @Override
    public int getBackgroundColor() {
        //启动页背景色。请使用android.graphics.Color中的定义色
        return Color.WHITE;
    }
}
