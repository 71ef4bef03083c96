/*
 * Tests the app's account flows: login hands the user to the game page, logout reloads it, the
 * server refuses an empty sid, real-name data reaches a callback, and a minor's role submission
 * opens a dialog. Each test begins from GameTest's startGame or loggedIn, which run the app
 * against GameServer and the UCGameSdk class. The app's User singleton is shared, and GameTest
 * logs out any user a test leaves behind.
 */
package com.telrorix.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;

import com.evronor.BaseCallBack;
import com.evronor.Extend;
import com.evronor.User;
import com.evronor.entity.UserInfo;
import com.evronor.net.Connect;
import com.evronor.notifier.LoginNotifier;
import com.qk.plugin.qkfx.AlertDialog;
import com.telrorix.test.Interface.Js2AndroidInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class AccountTest extends GameTest {

    @Test
    public void loginSendsTheUserToThePageAndAgainOnceLoggedIn() throws Exception {
        Js2AndroidInterface js = loggedIn();
        UserInfo user = User.getInstance().getUserInfo(main);
        // Mode 0 is MODE_PRIVATE; the assertion expects login to have persisted the UID under
        // "UID" in the "userData" preferences.
        SharedPreferences saved = main.getSharedPreferences("userData", 0);
        assertEquals(user.getUID(), saved.getString("UID", ""));
        // The first sendUserToken, made by the login itself, uses single quotes. The second, made
        // by a page-driven login while already logged in, uses double quotes. Both strings are
        // pinned exactly, so changing either quoting or the leading "9" breaks the test.
        assertEquals("javascript:sendUserToken('9', '" + user.getUID() + "', '', '" + user.getToken() + "')",
                shadowOf(main.wvRmsg).getLastEvaluatedJavascript());

        // A second login while logged in is expected to resend the token rather than start a fresh
        // sign-in.
        js.login();
        assertEquals("javascript:sendUserToken(\"9\", \"" + user.getUID() + "\", \"\", \"" + user.getToken() + "\")",
                shadowOf(main.wvRmsg).getLastEvaluatedJavascript());
    }

    @Test
    public void logoutReloadsTheGamePage() throws Exception {
        Js2AndroidInterface js = loggedIn();
        // Moving the page to battle.html first means the index.html assertion proves that logout
        // loaded it.
        main.wvRmsg.loadUrl("http://h5game.example/play/battle.html");
        js.logout();
        assertTrue(ShadowToast.showedToast("注销成功"));
        assertFalse(User.getInstance().isLogin(main));
        assertEquals("http://h5game.example/play/index.html", shadowOf(main.wvRmsg).getLastLoadedUrl());
    }

    @Test
    public void serverRefusesALoginWithoutSid() throws Exception {
        startGame();
        UserInfo user = new UserInfo();
        // GameServer answers an empty sid with the message "empty sid". The assertion expects
        // Connect to pass that message on as onFailed's code; onSuccess would record "logged in"
        // instead.
        user.setUID("");
        final List<String> failures = new ArrayList<>();
        Connect.getInstance().login(main, user, new LoginNotifier() {
            @Override
            public void onSuccess(UserInfo user) {
                failures.add("logged in");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onFailed(String code, String msg) {
                failures.add(code);
            }
        });
        // The answer comes over HTTP, so the callback may arrive later; await polls while draining
        // the main looper.
        await(() -> !failures.isEmpty());
        // A one-element list is required, so the assertion also fails on a second callback.
        assertEquals("[empty sid]", failures.toString());
    }

    @Test
    public void realNameInfoReachesTheCallback() throws Exception {
        loggedIn();
        final List<JSONObject> answers = new ArrayList<>();
        // No await follows, so the callback must have run before this call returns.
        Extend.getInstance().callFunctionWithParamsCallBack(main, 105, new BaseCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                answers.add(data);
            }
        });
        assertEquals(User.getInstance().getUserInfo(main).getUID(), answers.get(0).getString("uid"));
        // GameServer sends age "1" and realName "1"; the test expects these surfaced as 18 and
        // true.
        assertEquals(18, answers.get(0).getInt("age"));
        assertTrue(answers.get(0).getBoolean("realName"));
    }

    @Test
    public void minorsRoleGetsTheQkfxDialogWhoseCloseEndsTheGame() throws Exception {
        Js2AndroidInterface js = loggedIn();
        // Without this override, adultsRoleGetsNoDialog shows that the same submission opens no
        // dialog.
        User.getInstance().getUserInfo(main).setAge("0");
        js.setGameRoleInfo("1", "s1", "hero", "7", "0", "0", "3", "", "1700000000", true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && dialog.isShowing());
        // Clicking the dialog's view with id 10004 is expected to finish MainActivity.
        dialog.findViewById(10004).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void adultsRoleGetsNoDialog() throws Exception {
        loggedIn().setGameRoleInfo("1", "s1", "hero", "7", "0", "0", "3", "", "1700000000", true);
        // Null means no dialog has been shown at any point during this test.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
