/*
 * Walks the account screens end to end under Robolectric against a local NdtServer, using AppHost
 * to launch the launcher activity, follow the screens it starts, type, tap and read toasts. Every
 * test gets a freshly started server and a new login screen with its consent dialog up, so most
 * tests begin by agreeing. State carries between steps through shared preferences, the DataManager
 * user and the server's own records, such as the SMS codes it sent and the passwords it stores.
 * Requests answer on other threads, so steps wait on toasts, dialogs or finishing instead of
 * idling once.
 */
package com.solsanex.ndt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solsanex.ndt.activity.LoginActivity;
import com.solsanex.ndt.activity.MainActivity;
import com.solsanex.ndt.activity.SetPasswordActivity;
import com.solsanex.ndt.service.DownloadService;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.server.NdtServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account jobs from the launcher (J1–J6): privacy consent, login, auto-login and guest
 * browsing, registration and password reset with SMS codes, the policy pages, and the main screen
 * with its upgrade, against stubs/server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Read for the SMS codes it sent, so tests can type the right one.
     */
    private NdtServer server;
    private Activity login;

    /**
     * Restarts the server from its data file before each test, so accounts registered or passwords
     * changed in one test do not reach the next, then launches the manifest's launcher, which must
     * be the login screen.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        login = AppHost.launch();
        assertTrue(login instanceof LoginActivity);
    }

    /**
     * The consent dialog is the first one shown, and tapping agree must close every dialog.
     */
    private void agree() {
        AppHost.dialogs().get(0).findViewById(R.id.agree).performClick();
        assertTrue(AppHost.dialogs().isEmpty());
    }

    /**
     * Runs the click handler of the index-th ClickableSpan that getSpans returns for the view's
     * text, as a tap on that link would.
     */
    private static void tapLink(TextView view, int index) {
        Spanned text = (Spanned) view.getText();
        text.getSpans(0, text.length(), ClickableSpan.class)[index].onClick(view);
    }

    /** The web screen loaded this page of the server, and the server serves it with this text. */
    private static void assertPage(Activity web, String path, String text) throws Exception {
        String url = shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
        // ndt.domain is set by AppHost.startServer to this server's address.
        assertEquals(System.getProperty("ndt.domain") + path, url);
        // Fetches the same URL from the server to confirm that it serves the expected page text.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(text));
        }
    }

    @Test
    public void consentStartsTheSdksAndItsLinkOpensThePrivacyPolicy() throws Exception {
        // push was turned off before
        login.getSharedPreferences("ndt_push", Context.MODE_PRIVATE).edit().putBoolean("push", false).apply();
        // The link in the consent text opens the web screen even before consent is given.
        Dialog consent = AppHost.dialogs().get(0);
        tapLink(consent.findViewById(R.id.link), 0);
        assertPage(AppHost.follow(login), "/test/app/company/zhengce.htm", "隐私政策");

        agree();
        // Consent is stored under privacy_confirm_v1 in the preferences file named after
        // LoginActivity.
        assertTrue(login.getSharedPreferences(LoginActivity.class.getName(), Context.MODE_PRIVATE)
                .getBoolean("privacy_confirm_v1", false));
        // With push turned off beforehand, agreeing leaves JPush stopped.
        assertTrue(JPushInterface.isPushStopped(login));
    }

    @Test
    public void consentGivenAfterTheScreenTurnsIsKept() {
        // Dismissing without agreeing leaves consent unsaved; the rebuilt and recreated login
        // screen shows the dialog again.
        AppHost.dialogs().get(0).dismiss();
        Robolectric.buildActivity(LoginActivity.class).setup().recreate();
        // The dialog after recreation comes up through the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        agree();
        assertTrue(login.getSharedPreferences(LoginActivity.class.getName(), Context.MODE_PRIVATE)
                .getBoolean("privacy_confirm_v1", false));
    }

    @Test
    public void theLoginAgreementOpensTheUserAgreement() throws Exception {
        agree();
        // Index 1 picks the second link in the login agreement text, which the next line expects
        // to be the user agreement.
        tapLink(login.findViewById(R.id.agree), 1);
        assertPage(AppHost.follow(login), "/test/app/company/xieyi.htm", "用户协议");
    }

    @Test
    public void loginOpensTheFourTabsWhoseUpgradeDownloadsTheNewVersion() throws Exception {
        agree();
        // 13800000001 with 123456 is an account in the server's data file; its nickname then comes
        // back through DataManager.
        assertEquals("登录成功", AppHost.logIn(login, "13800000001", "123456"));
        assertEquals("张工", DataManager.getDataManager().getUser().getNickname());
        // Logging in also stores the push alias "1" in the jpush_stand_in preferences.
        assertEquals("1", login.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));

        Activity main = AppHost.follow(login);
        assertTrue(main instanceof MainActivity);
        // Four tabs: home, Q&A, share and Mine, in the order AppHost.tab lists them.
        assertEquals(4, ((TabWidget) main.findViewById(android.R.id.tabs)).getTabCount());
        // the data file's version 2 is newer than the app's 1
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        assertTrue(AppHost.texts(main).contains("发现了新版本，是否需要更新"));
        AppHost.click(main, "更新");
        // startedService skips the service that the analytics SDK starts, leaving the download
        // intent.
        Intent download = AppHost.startedService(main);
        Intent started = download;
        // The intent carries the offered version 2 and, under "url", the address of the package to
        // fetch.
        assertEquals(2, download.getIntExtra("version", 0));
        // The service is built by hand from that intent; creating it and running startCommand with
        // start id 1 performs the download, which ends in a success toast.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class, started);
        assertEquals("下载成功", AppHost.toastOf(() -> service.create().startCommand(0, 1)));
        // the finished download stops the service, by its last start id or by none
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertTrue(shadowOf(service.get()).getStopSelfId() <= 1);

        // The install screen is given an APK MIME type and a FileProvider content Uri whose file
        // name holds the version.
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(Uri.parse("content://com.solsanex.ndt.FileProvider/apk/ndt_2.apk"), install.getData());
        // The saved file must match the served bytes exactly.
        try (InputStream served = new URL(download.getStringExtra("url")).openStream()) {
            assertArrayEquals(served.readAllBytes(),
                    Files.readAllBytes(Paths.get(main.getExternalCacheDir().getPath(), "ndt_2.apk")));
        }
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() {
        agree();
        // The server's error message becomes the toast; a failed login starts no screen, sets no
        // user and keeps the login screen open.
        assertEquals("用户名或密码错误", AppHost.logIn(login, "13800000001", "wrong"));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(DataManager.getDataManager().getUser());
        assertFalse(login.isFinishing());
    }

    @Test
    public void savedCredentialsLogInAtTheStart() throws Exception {
        // Prior consent and saved credentials make the launched login screen log in by itself.
        login.getSharedPreferences(LoginActivity.class.getName(), Context.MODE_PRIVATE).edit()
                .putBoolean("privacy_confirm_v1", true)
                .putString("username", "13800000002")
                .putString("password", "654321")
                .apply();
        Activity again = AppHost.launch();
        // Waits until the login screen finishes once the automatic login answers.
        AppHost.await(again::isFinishing);
        assertEquals("李工", DataManager.getDataManager().getUser().getNickname());
        assertTrue(AppHost.follow(again) instanceof MainActivity);
    }

    @Test
    public void skippingRegistrationBrowsesAsAGuest() throws Exception {
        agree();
        // Opens registration; its skip result, handed back to login, makes login open the main
        // screen with no user.
        AppHost.click(login, "注册");
        Activity register = AppHost.follow(login);
        AppHost.click(register, "跳过");
        AppHost.returnResult(register, login);

        Activity main = AppHost.follow(login);
        assertTrue(main instanceof MainActivity);
        assertNull(DataManager.getDataManager().getUser());
        TabWidget tabs = main.findViewById(android.R.id.tabs);
        // Tab 3 is Mine: a guest tapping it gets the please-log-in toast, and the tab host stays
        // on tab 0.
        assertEquals("请登录后再进行操作", AppHost.toastOf(tabs.getChildTabViewAt(3)::performClick));
        assertEquals(0, ((TabHost) main.findViewById(R.id.tabhost)).getCurrentTab());
    }

    @Test
    public void registeringWithTheSmsCodeMakesAnAccountThatLogsIn() throws Exception {
        agree();
        AppHost.click(login, "注册");
        Activity register = AppHost.follow(login);
        AppHost.type(register, R.id.phone, "13900000009");
        TextView send = ((CommonInputView) register.findViewById(R.id.sms)).getSuffix();
        AppHost.toastOf(send::performClick);
        // After sending, the send button shows its remaining seconds and is disabled.
        assertEquals("剩余59秒", send.getText().toString());
        assertFalse(send.isEnabled());

        // receivedCode gives the code the server sent to this number, so the right one is typed.
        AppHost.type(register, R.id.sms, server.receivedCode("13900000009"));
        AppHost.type(register, R.id.password, "secret9");
        AppHost.type(register, R.id.nickname, "王工");
        AppHost.type(register, R.id.email, "wang@example.com");
        AppHost.toastOf(register.findViewById(R.id.submit)::performClick);
        // Registration finishes with a result; handed back to login, it starts no screen.
        AppHost.returnResult(register, login);
        assertNull(shadowOf(login).getNextStartedActivity());

        // The new account logs in with the password chosen at registration.
        assertEquals("登录成功", AppHost.logIn(login, "13900000009", "secret9"));
        assertEquals("王工", DataManager.getDataManager().getUser().getNickname());
    }

    @Test
    public void registrationRefusesAMissingFieldAUsedNumberAndAWrongCode() throws Exception {
        agree();
        AppHost.click(login, "注册");
        Activity register = AppHost.follow(login);
        View send = ((CommonInputView) register.findViewById(R.id.sms)).getSuffix();
        // An empty phone number is refused on the send tap.
        assertEquals("手机号不能为空", AppHost.toastOf(send::performClick));
        AppHost.type(register, R.id.phone, "13800000001");
        // 13800000001 is already an account in the server data, so sending a code is refused.
        assertEquals("该手机号已注册", AppHost.toastOf(send::performClick));
        // 王工 changed his phone, and still logs in with this number
        AppHost.type(register, R.id.phone, "13800000003");
        assertEquals("该手机号已注册", AppHost.toastOf(send::performClick));

        AppHost.type(register, R.id.phone, "13900000008");
        AppHost.toastOf(send::performClick);
        // Picks a code sure to differ from the one sent: 000000, unless that was the real code,
        // then 111111.
        String wrong = "000000".equals(server.receivedCode("13900000008")) ? "111111" : "000000";
        AppHost.type(register, R.id.sms, wrong);
        AppHost.type(register, R.id.password, "secret8");
        AppHost.type(register, R.id.nickname, "赵工");
        // The missing email is refused first; only with it filled in does the wrong code get
        // rejected.
        assertEquals("电子邮箱不能为空", AppHost.toastOf(register.findViewById(R.id.submit)::performClick));
        AppHost.type(register, R.id.email, "zhao@example.com");
        assertEquals("验证码错误", AppHost.toastOf(register.findViewById(R.id.submit)::performClick));
        // A failed registration keeps the screen open.
        assertFalse(register.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        agree();
        AppHost.click(login, "忘记密码");
        Activity reset = AppHost.follow(login);
        View send = ((CommonInputView) reset.findViewById(R.id.sms)).getSuffix();
        AppHost.type(reset, R.id.phone, "13900000007");
        // Reset refuses a number with no account.
        assertEquals("该手机号未注册", AppHost.toastOf(send::performClick));
        AppHost.type(reset, R.id.phone, "13800000002");
        AppHost.toastOf(send::performClick);
        AppHost.type(reset, R.id.sms, server.receivedCode("13800000002"));
        // With the valid code, submitting opens SetPasswordActivity.
        reset.findViewById(R.id.submit).performClick();

        Activity set = AppHost.follow(reset);
        assertTrue(set instanceof SetPasswordActivity);
        ((TextView) set.findViewById(R.id.newp)).setText("renewed");
        ((TextView) set.findViewById(R.id.newp2)).setText("renewe");
        // The two new passwords must match, so "renewed" against "renewe" is refused.
        assertEquals("两次输入的密码不相同", AppHost.toastOf(set.findViewById(R.id.submit)::performClick));
        ((TextView) set.findViewById(R.id.newp2)).setText("renewed");
        assertEquals("找回密码成功", AppHost.toastOf(set.findViewById(R.id.submit)::performClick));
        // Handing the set-password result back must leave the reset screen finishing too.
        AppHost.returnResult(set, reset);
        assertTrue(reset.isFinishing());

        // After the reset the old password fails and the new one logs in.
        assertEquals("用户名或密码错误", AppHost.logIn(login, "13800000002", "654321"));
        assertEquals("登录成功", AppHost.logIn(login, "13800000002", "renewed"));
    }
}
