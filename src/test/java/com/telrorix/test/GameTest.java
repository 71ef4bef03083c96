/*
 * Shared harness for the app tests. Before the first test of a class it starts one GameServer on
 * the port taken from AppConfig's server_url, so the app's requests reach it; the server is
 * stopped after the class. After each test any logged-in user is logged out. Subclasses use
 * startGame to go from the splash to MainActivity, stored in main, or loggedIn to also finish a
 * login. Because answers from the server arrive asynchronously, await polls a condition while
 * draining the main looper.
 */
package com.telrorix.test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evronor.User;
import com.evronor.utility.AppConfig;
import com.sun.net.httpserver.HttpServer;
import com.telrorix.test.Interface.Js2AndroidInterface;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import server.GameServer;

/** Runs the app as Android starts it, with the server stand-in on the port that the app's config names. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Static so that one server outlives the per-test instances; stopServer clears it, so the next
     * class gets a fresh server with no accounts.
     */
    private static HttpServer server;
    protected MainActivity main;

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // URL.getPort gives -1 when server_url names no port, and creating the socket address
            // then throws.
            server = GameServer.start(new URL(AppConfig.getInstance().getConfigValue("server_url")).getPort());
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
        server = null;
    }

    @After
    public void logoutLeftUser() {
        // main stays null in tests that never start the game, such as
        // frontAndBackFollowTheActivities.
        if (main != null && User.getInstance().isLogin(main)) {
            User.getInstance().logout(main);
        }
    }

    /** The launcher through UC's init and the splash; returns the activity it starts. */
    protected static Intent launch(Intent launcher) throws Exception {
        // The intent must name an explicit component; its class is loaded by name, and setup runs
        // create, start and resume.
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        // Advances the main looper's clock by three seconds, running anything the splash posted
        // within that span.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Gives null if the splash started nothing.
        return shadowOf(splash).getNextStartedActivity();
    }

    protected MainActivity startGame() throws Exception {
        Intent next = launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // The permissions are granted before MainActivity is built, so it should not wait on a
        // request; StartTest answers the request itself instead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        return main;
    }

    /** The game page's login through UC, the server and back to the app. */
    protected Js2AndroidInterface loggedIn() throws Exception {
        Js2AndroidInterface js = new Js2AndroidInterface(startGame());
        js.login();
        // Login goes through UCGameSdk and an HTTP call to GameServer, so its success toast is
        // awaited rather than checked at once.
        await(() -> ShadowToast.showedToast("登录成功！"));
        return js;
    }

    protected static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            // The check comes after done.call, so a condition that is already true never fails;
            // otherwise polling gives up after ten seconds.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs main-thread work posted by background threads, then sleeps so those threads can
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
