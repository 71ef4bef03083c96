/*
 * Starts the app from the package's launch intent, unlike GameTest.startGame, which names
 * SplashActivity directly and grants permissions in advance. Here MainActivity's own permission
 * request is answered as granted, and then the loaded page and the UC adapter's init log are
 * checked.
 */
package com.telrorix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.evronor.apiadapter.uc.ActivityAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The app's start, as the README runs it: launcher, UC init, splash, MainActivity, permissions allowed. */
public class StartTest extends GameTest {

    @Test
    public void launcherGoesThroughSplashToTheGamePage() throws Exception {
        // Gives null when the manifest declares no launcher activity.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Intent next = launch(launcher);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // Two grant results are passed, so the test expects MainActivity to request exactly two
        // permissions.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        WebView page = main.wvRmsg;
        // These lines only print for a reader of the test output; the assertions follow.
        System.out.println("launcher: " + launcher.getComponent().getClassName());
        System.out.println("activity: " + main.getClass().getName());
        System.out.println("page url: " + shadowOf(page).getLastLoadedUrl());
        System.out.println("toast: " + (ShadowToast.shownToastCount() > 0 ? ShadowToast.getTextOfLatestToast() : "(none)"));
        assertEquals("http://h5game.example/play/index.html", shadowOf(page).getLastLoadedUrl());
        // The text must match the adapter's log message exactly, including its spelling.
        assertTrue(ShadowLog.getLogsForTag(ActivityAdapter.TAG).stream().anyMatch(log -> log.msg.equals("init successed")));
    }
}
