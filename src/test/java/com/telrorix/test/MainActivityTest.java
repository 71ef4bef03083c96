/*
 * Tests MainActivity itself. The checks cover the WebView setup (bridge, locally served assets,
 * URL overriding), back-key exit, accelerometer-driven landscape orientation, urlJump called from
 * a background thread, and AppFrontBackHelper's front and back callbacks. All tests except the
 * last build the game through GameTest.startGame.
 */
package com.telrorix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.telrorix.test.Interface.Js2AndroidInterface;
import com.telrorix.test.util.AppFrontBackHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends GameTest {

    @Test
    public void gamePageIsSetUpWithTheBridgeAndLocalAssets() throws Exception {
        startGame();
        // "BLRmsg" is the name under which the page sees the bridge.
        assertTrue(shadowOf(main.wvRmsg).getJavascriptInterface("BLRmsg") instanceof Js2AndroidInterface);
        assertEquals("http://h5game.example/play/index.html", shadowOf(main.wvRmsg).getLastLoadedUrl());

        WebViewClient client = shadowOf(main.wvRmsg).getWebViewClient();
        // Paths under san3media are expected from local data: a png comes with image/png and a
        // body, blank.json comes with an empty MIME type, and any other path, such as index.js,
        // returns null so the WebView fetches it normally.
        WebResourceResponse asset = client.shouldInterceptRequest(main.wvRmsg, "http://h5game.example/play/san3media/placeholder.png");
        assertEquals("image/png", asset.getMimeType());
        assertNotNull(asset.getData());
        assertEquals("", client.shouldInterceptRequest(main.wvRmsg, "http://h5game.example/play/san3media/blank.json").getMimeType());
        assertNull(client.shouldInterceptRequest(main.wvRmsg, "http://h5game.example/play/index.js"));

        // A URL on another host is expected to load in the same WebView with the bridge removed;
        // going back to the game host restores the bridge, so the page bridge is only present on
        // the game host.
        client.shouldOverrideUrlLoading(main.wvRmsg, "http://ads.example/page.html");
        assertEquals("http://ads.example/page.html", shadowOf(main.wvRmsg).getLastLoadedUrl());
        assertNull(shadowOf(main.wvRmsg).getJavascriptInterface("BLRmsg"));
        client.shouldOverrideUrlLoading(main.wvRmsg, "http://h5game.example/play/battle.html");
        assertTrue(shadowOf(main.wvRmsg).getJavascriptInterface("BLRmsg") instanceof Js2AndroidInterface);
    }

    @Test
    public void backKeyExitsThroughTheChannel() throws Exception {
        // UCGameSdk.exit raises its exit event at once, so the activity is already finishing when
        // onBackPressed returns.
        startGame().onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void tiltTurnsTheScreenToEitherLandscape() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSensors = shadowOf(sensors);
        // The sensor is added before startGame so that MainActivity finds an accelerometer when it
        // registers.
        shadowSensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        startGame();

        // Gravity along +x (9.8, 0, 0) is expected to give LANDSCAPE; along -x (-9.8) it is
        // expected to give REVERSE_LANDSCAPE.
        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 0, 0}).build());
        // The orientation change may be posted, so the looper is drained before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());

        shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {-9.8f, 0, 0}).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE, main.getRequestedOrientation());
    }

    @Test
    public void urlJumpFromThePageToastsTheUrl() throws Exception {
        final Js2AndroidInterface js = new Js2AndroidInterface(startGame());
        // urlJump is called from a thread other than the main one; the toast only appears after
        // the main looper is drained, so the app is expected to post it there.
        Thread bridge = new Thread(() -> js.urlJump("http://h5game.example/news"));
        bridge.start();
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://h5game.example/news", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void frontAndBackFollowTheActivities() {
        final List<String> states = new ArrayList<>();
        new AppFrontBackHelper().register(RuntimeEnvironment.getApplication(), new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                states.add("front");
            }

            @Override
            public void onBack() {
                states.add("back");
            }
        });
        // Only the splash runs here, so its setup is expected to report exactly one front.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals("[front]", states.toString());
        // Pausing and stopping that single activity is expected to add exactly one back.
        splash.pause().stop();
        assertEquals("[front, back]", states.toString());
    }
}
