/*
 * Tests that role data reaches UCGameSdk with defaults for empty fields, and that an order's
 * result follows UCGameSdk's pay answer. UCGameSdk logs each submitRoleData under the tag
 * "UCGameSdk", and the tests read those logs back. The pay answer is held on the shared UCGameSdk
 * singleton, so a test that changes it must restore it.
 */
package com.telrorix.test;

import static org.junit.Assert.assertTrue;

import com.evronor.apiadapter.uc.ActivityAdapter;
import com.telrorix.test.Interface.Js2AndroidInterface;

import cn.uc.gamesdk.UCGameSdk;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class RoleAndPayTest extends GameTest {

    @Test
    public void roleReachesUcWithDefaultsForEmptyFields() throws Exception {
        // The defaults are expected to be: zone 9999, zone name "undefine", role id 1 and level 0.
        // The create time 1700000000123 in milliseconds becomes 1700000000 in seconds.
        new Js2AndroidInterface(startGame()).setGameRoleInfo("", "", "hero", "", "", "", "", "", "1700000000123", true, "99");
        String submitted = ShadowLog.getLogsForTag("UCGameSdk").get(0).msg;
        for (String field : new String[] {"zoneId=9999", "zoneName=undefine", "roleId=1", "roleName=hero", "roleLevel=0", "roleCTime=1700000000"}) {
            assertTrue(submitted, submitted.contains(field));
        }
        // Both an empty create time and a non-numeric one are expected to give roleCTime=0.
        for (String createTime : new String[] {"", "17000000x0"}) {
            new Js2AndroidInterface(main).setGameRoleInfo("1", "s1", "hero", "7", "0", "0", "3", "", createTime, true);
            List<ShadowLog.LogItem> submits = ShadowLog.getLogsForTag("UCGameSdk");
            assertTrue(submits.get(submits.size() - 1).msg.contains("roleCTime=0"));
        }
    }

    @Test
    public void unpaidOrderFails() throws Exception {
        pay(loggedIn());
        await(() -> ShadowToast.showedToast("支付失败！"));
        assertTrue(ShadowLog.getLogsForTag(ActivityAdapter.TAG).stream().anyMatch(log -> log.msg.equals("pay failed: unpaid")));
    }

    @Test
    public void paidOrderSucceeds() throws Exception {
        Js2AndroidInterface js = loggedIn();
        // The answer lives on the static singleton, so the finally block resets it to unpaid for
        // later tests.
        UCGameSdk.defaultSdk().setPayAnswer(true);
        try {
            pay(js);
            await(() -> ShadowToast.showedToast("支付成功！"));
        } finally {
            UCGameSdk.defaultSdk().setPayAnswer(false);
        }
    }

    private static void pay(Js2AndroidInterface js) {
        // UCGameSdk.pay fails with "missing ..." unless amount, cpOrderId, accountId and sign are
        // all non-empty. Because unpaidOrderFails expects "unpaid", the app must supply all four
        // values, including a sign taken from GameServer's order answer.
        js.pay("1", "s1", "hero", "7", "0", "0", "3", "", "goods6", "60元宝", "cp-1", 1, 6.0, "");
    }
}
