/*
 * Checks that after loggedIn(), a second login whose user has realName "0" and age "0" is answered
 * by extend function 105 as not verified with age -1, while the stored UserInfo keeps age "0".
 */
package com.evronor.apiadapter.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.evronor.BaseCallBack;
import com.evronor.Extend;
import com.evronor.User;
import com.evronor.entity.UserInfo;
import com.telrorix.test.GameTest;

import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class UserAdapterTest extends GameTest {

    @Test
    public void unverifiedPlayerAfterAVerifiedOneIsNotReportedVerified() throws Exception {
        loggedIn();
        UserInfo next = User.getInstance().getUserInfo(main);
        next.setChannelToken("20001@@@token2");
        next.setRealName("0");
        next.setAge("0");
        // Feeds the altered user straight into the adapter's login notifier.
        UserAdapter.getInstance().loginNotifier.onSuccess(next);

        final List<JSONObject> answers = new ArrayList<>();
        // The callback must fire before callFunctionWithParamsCallBack returns, because
        // answers.get(0) is read right after the call.
        Extend.getInstance().callFunctionWithParamsCallBack(main, 105, new BaseCallBack() {
            @Override
            public void onSuccess(JSONObject data) {
                answers.add(data);
            }
        });
        assertFalse(answers.get(0).getBoolean("realName"));
        assertEquals(-1, answers.get(0).getInt("age"));
        assertEquals("0", next.getAge());
    }
}
