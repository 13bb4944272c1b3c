package com.solsanex.ndt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.TabWidget;

import com.solsanex.ndt.activity.LoginActivity;
import com.solsanex.ndt.activity.MainActivity;
import com.solsanex.ndt.widget.CommonInputView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (J1, J2, J6): the launcher asks for privacy consent, logs in against stubs/server and
 * opens the four tabs, where the upgrade check is answered.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Activity login;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        login = AppHost.launch();
        assertTrue(login instanceof LoginActivity);
        Dialog consent = AppHost.dialogs().get(0);
        consent.findViewById(R.id.agree).performClick();
        assertTrue(login.getSharedPreferences(LoginActivity.class.getName(), Context.MODE_PRIVATE)
                .getBoolean("privacy_confirm_v1", false));
        assertTrue(AppHost.dialogs().isEmpty());
    }

    @After
    public void tearDown() {
        DataManager.getDataManager().setUser(null);
    }

    private void logIn(String username, String password) {
        ((CommonInputView) login.findViewById(R.id.username)).setText(username);
        ((CommonInputView) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        AppHost.await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void consentThenLoginOpensTheFourTabsAndTheUpgradeOffer() throws Exception {
        logIn("13800000001", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张工", DataManager.getDataManager().getUser().getNickname());

        Activity main = AppHost.follow(login);
        assertTrue(main instanceof MainActivity);
        assertEquals(4, ((TabWidget) main.findViewById(android.R.id.tabs)).getTabCount());
        // the data file's version 2 is newer than the app's 1
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        assertTrue(AppHost.texts(main).contains("发现了新版本，是否需要更新"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() {
        logIn("13800000001", "wrong");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(DataManager.getDataManager().getUser());
        assertFalse(login.isFinishing());
    }
}
