/*
 * Checks the app core under Robolectric: how NdtBuilder signs requests and where it sends them,
 * DataManager's user and uid, the dates model classes derive from epoch milliseconds, a
 * digit-limiting text watcher, SdkUtil's file URIs and push switch, ImageSearcher's dirty flag
 * when cancelled, and QQ sharing without QQ. Tests share process-wide state through the
 * DataManager singleton and the ndt.domain system property, so tearDown resets both after each
 * test. Host is an empty BaseActivity that gives ImageSearcher and Share a running activity.
 */
package com.solsanex.ndt;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.EditText;

import com.google.gson.Gson;
import com.solsanex.ndt.model.Answer;
import com.solsanex.ndt.model.Job;
import com.solsanex.ndt.model.News;
import com.solsanex.ndt.model.User;
import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.util.ImageSearcher;
import com.solsanex.ndt.util.NumberTextWatcher;
import com.solsanex.ndt.util.Share;
import com.solsanex.net.request.RequestParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The app core that every request and list rests on: the logged-in user, the server setting and
 * the dates the lists show.
 */
@RunWith(RobolectricTestRunner.class)
public class NdtCoreTest {

    @After
    public void tearDown() {
        System.clearProperty("ndt.domain");
        // With the user cleared, the next test starts as a guest.
        DataManager.getDataManager().setUser(null);
    }

    @Test
    public void requestsAreSignedByTheUserOrTheSavedCredentialsAndGoToTheDomainSetting() throws Exception {
        // The builder takes its host from this property; the expected URL then adds /test/app and
        // the request path.
        System.setProperty("ndt.domain", "http://127.0.0.1:8086");
        DataManager.getDataManager().setUser(new User("alice", "secret"));
        Map<String, String> params = assertSigned(new NdtBuilder("/user/userInfo.htm").post(), "secret");
        assertEquals("alice", params.get("loginName"));
        // Each request also carries the app's versionCode taken from DataManager.
        assertEquals(String.valueOf(DataManager.versionCode), params.get("versionCode"));

        // a guest signs with what the login screen saved
        DataManager.getDataManager().setUser(null);
        // The guest credentials live in the preferences file named after LoginActivity, under the
        // keys username and password.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.solsanex.ndt.activity.LoginActivity",
                Context.MODE_PRIVATE).edit().putString("username", "bob").putString("password", "pw").commit();
        // get() is signed the same way as post().
        params = assertSigned(new NdtBuilder("/user/userInfo.htm").get(), "pw");
        assertEquals("bob", params.get("loginName"));
    }

    /**
     * Asserts the URL and the signature of a built request, then returns its parameters for
     * further checks.
     */
    private Map<String, String> assertSigned(RequestParams request, String password) throws Exception {
        assertEquals("http://127.0.0.1:8086/test/app/user/userInfo.htm", request.url());
        Map<String, String> params = request.params();
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest((params.get("timestamp") + password + "@ydkb").getBytes(StandardCharsets.UTF_8));
        // %032X on a positive BigInteger gives 32 upper-case hex digits with leading zeros, so a
        // digest starting with byte 0x0A prints "0A" rather than "A".
        assertEquals(String.format("%032X", new BigInteger(1, digest)), params.get("sign"));
        // the time of the request, to the second
        long sent = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).parse(params.get("timestamp")).getTime();
        // Within a minute of now, which allows for slow test runs without accepting a stale
        // timestamp.
        assertTrue(Math.abs(System.currentTimeMillis() - sent) < 60000);
        return params;
    }

    @Test
    public void onlyTheLoggedInUsersUidOwnsAnAnswer() {
        DataManager manager = DataManager.getDataManager();
        manager.setUser(new User("alice", "secret"));
        manager.setUid("7");
        Gson gson = new Gson();
        // An Answer belongs to the current user only when its uid equals the uid set on the
        // manager, here 7.
        assertTrue(gson.fromJson("{\"uid\":\"7\"}", Answer.class).answerByCurrentUser());
        assertFalse(gson.fromJson("{\"uid\":\"8\"}", Answer.class).answerByCurrentUser());
        assertTrue(manager.isSame("7"));
        // A null uid never matches.
        assertFalse(manager.isSame(null));
    }

    @Test
    public void listDatesComeFromEpochMillisecondsAndBadOnesStayEmpty() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.set keeps the milliseconds from getInstance, but none of the formats below show
        // them.
        calendar.set(2026, Calendar.JANUARY, 5, 8, 5, 9);
        String created = String.valueOf(calendar.getTimeInMillis());
        Gson gson = new Gson();
        // Job formats the epoch-millisecond string as a zero-padded year-month-day, and a
        // non-numeric value leaves it null.
        assertEquals("2026-01-05", gson.fromJson("{\"created\":\"" + created + "\"}", Job.class).getCreated());
        assertNull(gson.fromJson("{\"created\":\"yesterday\"}", Job.class).getCreated());
        // News puts its source, a space and the same date together; with a bad date only the
        // source remains.
        assertEquals("网 2026-01-05",
                gson.fromJson("{\"source\":\"网\",\"created\":\"" + created + "\"}", News.class).getStatus());
        assertEquals("网", gson.fromJson("{\"source\":\"网\",\"created\":\"yesterday\"}", News.class).getStatus());
        // Answer uses the long Chinese form with unpadded month and day and a padded 24-hour time.
        assertEquals("2026年1月5日 08:05", gson.fromJson("{\"created\":\"" + created + "\"}", Answer.class).getCreated());
    }

    @Test
    public void theDoseRateFieldKeepsThreeIntegerAndOneFractionDigits() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // At most 3 integer digits and 1 fraction digit: "1234" is cut to "123", and "12.34" to
        // "12.3".
        field.addTextChangedListener(new NumberTextWatcher(3, 1));
        field.setText("1234");
        assertEquals("123", field.getText().toString());
        field.setText("12.34");
        assertEquals("12.3", field.getText().toString());
    }

    /**
     * An empty BaseActivity subclass, so its activity code can run in tests without any app
     * screen.
     */
    public static class Host extends BaseActivity {
    }

    @Test
    public void theFileProviderServesTheAppsFilesAndTheDownloadedApk() {
        Context context = RuntimeEnvironment.getApplication();
        File picture = new File(SdkUtil.getFileDir(context), "pics/1.jpg");
        // Files under the app's files dir are served under the docs path.
        assertEquals("content://com.solsanex.ndt.FileProvider/docs/pics/1.jpg",
                SdkUtil.getFileUri(context, picture).toString());
        File apk = new File(context.getExternalCacheDir(), "ndt.apk");
        // The apk in the external cache dir is served under the apk path.
        assertEquals("content://com.solsanex.ndt.FileProvider/apk/ndt.apk",
                SdkUtil.getFileUri(context, apk).toString());
    }

    @Test
    public void thePushSwitchStopsAndResumesPush() {
        Application app = RuntimeEnvironment.getApplication();
        // A saved "off" for push, written before init so init reads it.
        app.getSharedPreferences("ndt_push", Context.MODE_PRIVATE).edit().putBoolean("push", false).commit();
        // after the privacy consent, a saved "off" stops push
        SdkUtil.init(app);
        assertFalse(SdkUtil.isPushOpen());
        assertTrue(JPushInterface.isPushStopped(app));
        // Switching push back on also resumes JPush.
        SdkUtil.setPushState(true);
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void aCancelledImageScanLeavesTheDatabaseToBeRebuilt() throws Exception {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        Host host = controller.setup().get();
        // A two-byte file in the files dir gives the scan a name to report.
        Files.write(new File(host.getFilesDir(), "1.jpg").toPath(), new byte[]{1, 2});
        SharedPreferences preference = host.getPreference("global_preference");
        // an empty database is scanned, and a dirty one is emptied and scanned
        preference.edit().putBoolean("dirty", false).commit();
        // Each run is cancelled at its first report, so in both cases the flag ends true and the
        // database is rebuilt next time.
        scanAndCancel(host);
        assertTrue(preference.getBoolean("dirty", false));
        scanAndCancel(host);
        assertTrue(preference.getBoolean("dirty", false));
    }

    private static void scanAndCancel(Host host) {
        // A one-element array lets the anonymous Handler reach the searcher that is constructed
        // with it.
        ImageSearcher[] searcher = new ImageSearcher[1];
        searcher[0] = new ImageSearcher(host, new Handler(Looper.getMainLooper()) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                // the picker closes as the first name is reported
                searcher[0].cancel();
                // The message is still delivered after cancel, so the searcher sees its
                // cancellation as it goes on.
                return super.sendMessageAtTime(msg, uptimeMillis);
            }
        });
        // run() is called directly on the test thread, so the scan is finished when it returns.
        searcher[0].run();
    }

    @Test
    public void aQqShareWithoutQqTellsTheUserWhy() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        Host host = controller.setup().get();
        new Share(host).shareMessageToQQ("标题", "摘要", "http://127.0.0.1/news");
        // Share reports the missing app through a toast, read back with ShadowToast.
        assertEquals("未安装QQ，无法分享", ShadowToast.getTextOfLatestToast());
    }
}
