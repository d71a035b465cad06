/*
 * Checks how UserUtils restores a saved login from SharedPreferences and how it judges a session.
 * A helper writes a user as fastjson text together with a login time set a given number of days
 * back, then reads it back through getUserInfo, so the 30-day limit is tested on both sides. The
 * second test covers the emptiness checks and the status-code lookup.
 */
package com.zalvador.meteodata.common;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.zalvador.meteodata.bean.res.UserInfo;
import com.zalvador.meteodata.data.LData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The saved session: a user is kept for 30 days after logging in, and a session needs its SID. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserUtilsTest {

    /**
     * Saves a user whose login time lies the given number of days plus one minute in the past. It
     * returns whatever getUserInfo rebuilds from those preferences, which may be null.
     */
    private static UserInfo restoredAfterDays(int days) {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setSID("sid-1");
        user.setLoginid("wang");
        // 24L makes the sum long arithmetic; 31 days is 2,678,400,000 ms, which overflows an int.
        // The extra 60000 ms puts the time just past the day boundary, so 30 means 30 days and 1
        // minute ago.
        String loggedIn = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(new Date(System.currentTimeMillis() - days * 24L * 3600 * 1000 - 60000));
        // Mode 0 is MODE_PRIVATE. commit() writes synchronously, so getUserInfo on the next line
        // sees both keys.
        context.getSharedPreferences(LData.USER_INFO, 0).edit()
                .putString(LData.USER_INFO_ALL, JSON.toJSONString(user))
                .putString(LData.USER_INFO_FIRST_TIME, loggedIn).commit();
        return UserUtils.getUserInfo(context);
    }

    @Test
    public void aSavedUserIsRestoredWithinThirtyDaysOnly() {
        // At 30 days and a minute the user comes back with its SID and login id intact. At 31 days
        // and a minute getUserInfo gives null.
        UserInfo user = restoredAfterDays(30);
        assertEquals("sid-1", user.getSID());
        assertEquals("wang", user.getLoginid());
        assertNull(restoredAfterDays(31));
    }

    @Test
    public void aSessionNeedsBothItsSidAndLoginId() {
        // A user with a login id but no SID counts as empty for isEmptySid and also for
        // isEmptySidAndId, so one missing part is enough. isEmptyId accepts null and gives true.
        UserInfo user = new UserInfo();
        user.setLoginid("wang");
        assertTrue(UserUtils.isEmptySid(user));
        assertTrue(UserUtils.isEmptySidAndId(user));
        assertTrue(UserUtils.isEmptyId(null));
        // getStatus maps a code string to its entry in Constants.USER_STATUS. Code 3 gives an
        // empty string rather than an error.
        assertEquals(Constants.USER_STATUS[2], UserUtils.getStatus("2"));
        assertEquals("", UserUtils.getStatus("3"));
    }
}
