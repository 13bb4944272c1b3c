/*
 * Runs the home tab's screens under Robolectric against a local NdtServer, with each test reaching
 * its screen from the home grid through AppHost helpers. Screens load over the network, so tests
 * poll with AppHost.await rather than asserting at once, and they take the next screen with
 * AppHost.follow. Expected page addresses are built from server.getDomain(), so they follow
 * wherever the server runs. setUp fills the server and main fields again for every test. The
 * download helper is shared by two standards tests and checks the file against the service's
 * progress broadcasts.
 */
package com.solsanex.ndt;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.solsanex.ndt.activity.LoginActivity;
import com.solsanex.ndt.activity.MainActivity;
import com.solsanex.ndt.activity.NewsActivity;
import com.solsanex.ndt.activity.WebActivity;
import com.solsanex.ndt.service.StandardDownloadService;
import com.solsanex.ndt.widget.StandardView;
import com.solsanex.server.NdtServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab's jobs (J7–J10, J26, J27) against stubs/server: the banners and hot news, the online
 * classroom, standards downloaded, opened, shared and deleted with their local record, the
 * institutions and the news. Each test starts logged in at the home grid, with storage allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The searches depend on these two titles: "射线" appears only in RT and "超声" only in UT, so
     * each search keeps one title and drops the other.
     */
    private static final String RT = "NBT 47013.2-2015 承压设备无损检测 第2部分：射线检测";
    private static final String UT = "NBT 47013.3-2015 承压设备无损检测 第3部分：超声检测";

    /**
     * Started fresh for each test; the failed-download test stops it partway through to force a
     * network failure.
     */
    private NdtServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The server is started and storage granted before the home screen is built, so that
        // screen's first requests find both in place.
        server = AppHost.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = AppHost.home();
    }

    @Test
    public void theBannersAndTheHotNewsOpenTheirPages() throws Exception {
        ViewPager banners = main.findViewById(R.id.viewpager);
        // Waits for two banner pages. The expected address numbers banners from one, so current
        // item 0 maps to /ad/1.htm.
        AppHost.await(() -> banners.getAdapter() != null && banners.getChildCount() == 2);
        banners.getChildAt(banners.getCurrentItem()).performClick();
        Activity ad = AppHost.follow(main);
        assertTrue(ad instanceof WebActivity);
        assertEquals(server.getDomain() + "/test/app/ad/" + (banners.getCurrentItem() + 1) + ".htm", AppHost.loadedUrl(ad));

        TextSwitcher hot = main.findViewById(R.id.switcher);
        AppHost.await(() -> ((TextView) hot.getCurrentView()).getText().length() > 0);
        String first = ((TextView) hot.getCurrentView()).getText().toString();
        // Waits until the switcher moves past its first headline, so the text captured next is the
        // one on screen when it is tapped.
        AppHost.await(() -> !first.equals(((TextView) hot.getCurrentView()).getText().toString()));
        String headline = ((TextView) hot.getCurrentView()).getText().toString();
        // Runs the tasks already queued on the main looper, so the switcher has settled before the
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        hot.performClick();
        Activity news = AppHost.follow(main);
        assertTrue(news instanceof NewsActivity);
        AppHost.await(() -> AppHost.texts(news).contains(headline));
    }

    @Test
    public void aGuestIsAskedToLogInForTheModulesAndTheHotNews() throws Exception {
        // Clears the user before a second MainActivity is built, so that activity starts as a
        // guest while main stays logged in.
        DataManager.getDataManager().setUser(null);
        Activity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        AppHost.click(guest, "取消");
        // Moves the looper 200 ms ahead so the dialog dismissed by "取消" has fully closed before
        // the modules are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("请登录之后在进行操作", AppHost.toastOf(() -> AppHost.click(guest, "标准查询")));
        TextSwitcher hot = guest.findViewById(R.id.switcher);
        AppHost.await(() -> ((TextView) hot.getCurrentView()).getText().length() > 0);
        // The hot news has its own prompt, worded differently from the modules' prompt.
        assertEquals("请登录后再进行操作", AppHost.toastOf(hot::performClick));

        AppHost.click(guest, "登录");
        Activity login = AppHost.follow(guest);
        assertTrue(login instanceof LoginActivity);
        // The login screen is opened with navigation=true, marking that it came from the home
        // screen.
        assertTrue(login.getIntent().getBooleanExtra("navigation", false));
    }

    @Test
    public void theOnlineClassroomOpensThePageTheServerGivesTheUser() throws Exception {
        AppHost.click(main, "在线课堂");
        // The classroom page opens only after a reply, so the test waits until an activity has
        // been started before following it.
        AppHost.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity classroom = AppHost.follow(main);
        assertTrue(classroom instanceof WebActivity);
        assertEquals(server.getDomain() + "/test/app/class.htm?uid=1", AppHost.loadedUrl(classroom));
    }

    /** Taps the row's download, runs the service that it starts and waits for the file. */
    private static File download(Activity standards, String name) {
        // Each entry is one broadcast's {current, total} pair, in the order the broadcasts
        // arrived.
        List<long[]> progress = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(new long[] {intent.getLongExtra("current", 0), intent.getLongExtra("total", 0)});
            }
        };
        // Registered before the click so no progress is missed, and unregistered afterwards so the
        // receiver does not outlive this download.
        LocalBroadcastManager.getInstance(standards)
                .registerReceiver(receiver, new IntentFilter(StandardDownloadService.DOWNLOAD_STANDARDS_PROGRESS));
        StandardView action = AppHost.row(standards, name).findViewById(R.id.action);
        action.performClick();
        Intent service = AppHost.startedService(standards);
        // Robolectric only records started services, so the service is built and started here by
        // hand (flags 0, startId 1).
        Robolectric.buildService(StandardDownloadService.class, service).create().startCommand(0, 1);
        AppHost.await(action::isFinished);
        LocalBroadcastManager.getInstance(standards).unregisterReceiver(receiver);
        // Throws if no progress arrived. The last pair must be complete, for example {2048, 2048},
        // and the file on disk must then be 2048 bytes long.
        long[] last = progress.get(progress.size() - 1);
        assertTrue(last[0] > 0 && last[0] == last[1]);
        File file = new File(service.getStringExtra("path"));
        assertEquals(last[1], file.length());
        return file;
    }

    @Test
    public void aStandardIsSearchedDownloadedCountedOpenedSharedAndDeleted() throws Exception {
        Activity standards = AppHost.open(main, "标准查询");
        AppHost.awaitText(standards, RT);
        assertTrue(AppHost.texts(standards).contains(UT));
        AppHost.search(standards, "射线");
        AppHost.await(() -> AppHost.texts(standards).contains(RT) && !AppHost.texts(standards).contains(UT));

        File file = download(standards, RT);
        assertEquals(RT + ".pdf", file.getName());
        // The server counts the download. Listing with the same search filter shows downNum 1
        // after the single download.
        AppHost.await(() -> AppHost.listed("/standard/standardList.htm", "standardNameLike=" + URLEncoder.encode("射线", StandardCharsets.UTF_8)).contains("\"downNum\":1"));

        View row = AppHost.row(standards, RT);
        row.findViewById(R.id.action).performClick();
        // Tapping the action on a downloaded row offers a chooser that wraps a PDF view intent
        // pointing at the downloaded file.
        Intent chooser = shadowOf(standards).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", open.getType());
        assertEquals(file.getName(), open.getData().getLastPathSegment());

        row.findViewById(R.id.share).performClick();
        // the real WeChat SDK takes the file and finds no WeChat app here to hand it to
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq failed")));
        // Deleting removes the file and clears the row's "已下载" mark.
        assertEquals("删除成功", AppHost.toastOf(row.findViewById(R.id.delete)::performClick));
        assertFalse(file.exists());
        AppHost.await(() -> !AppHost.texts(standards).contains("已下载"));
    }

    @Test
    public void downloadedStandardsAreListedSearchedAndDeletedOnThePhone() throws Exception {
        Activity standards = AppHost.open(main, "标准查询");
        AppHost.awaitText(standards, RT);
        download(standards, RT);
        // Both standards are downloaded so the downloaded list has two rows. Only UT's file is
        // kept, because only UT is deleted later.
        File ut = download(standards, UT);

        standards.findViewById(R.id.downloaded).performClick();
        Activity downloaded = AppHost.follow(standards);
        AppHost.awaitText(downloaded, UT);
        assertTrue(AppHost.texts(downloaded).contains(RT));
        AppHost.search(downloaded, "超声");
        AppHost.await(() -> AppHost.texts(downloaded).contains(UT) && !AppHost.texts(downloaded).contains(RT));
        // A search with no match leaves the list unchanged and shows a toast instead.
        assertEquals("暂无数据", AppHost.toastOf(() -> AppHost.search(downloaded, "磁粉")));

        // An empty search shows every downloaded standard again.
        AppHost.search(downloaded, "");
        AppHost.await(() -> AppHost.texts(downloaded).containsAll(Arrays.asList(RT, UT)));
        assertEquals("删除成功", AppHost.toastOf(AppHost.row(downloaded, UT).findViewById(R.id.delete)::performClick));
        AppHost.await(() -> AppHost.texts(downloaded).contains(RT) && !AppHost.texts(downloaded).contains(UT));
        assertFalse(ut.exists());

        downloaded.finish();
        // Passing the downloaded screen's result back makes the standards list refresh. The
        // deleted UT row loses its finished state, and RT keeps it.
        AppHost.returnResult(downloaded, standards);
        AppHost.await(() -> !((StandardView) AppHost.row(standards, UT).findViewById(R.id.action)).isFinished());
        assertTrue(((StandardView) AppHost.row(standards, RT).findViewById(R.id.action)).isFinished());
    }

    @Test
    public void withoutStorageNoStandardsListAndAFailedDownloadSaysSo() throws Exception {
        // Denied before the screen opens, so that screen loads no standards and its downloaded
        // button only shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity refused = AppHost.open(main, "标准查询");
        assertEquals("请授予存储权限之后再执行该操作", AppHost.toastOf(refused.findViewById(R.id.downloaded)::performClick));
        assertFalse(AppHost.texts(refused).contains(RT));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity standards = AppHost.open(main, "标准查询");
        AppHost.awaitText(standards, RT);
        // The server is stopped after the list has loaded, so only the download fails. The toast
        // appears, the row stays unfinished, and no file is left at the path.
        server.stop();
        StandardView action = AppHost.row(standards, RT).findViewById(R.id.action);
        action.performClick();
        Intent service = AppHost.startedService(standards);
        assertEquals("下载失败", AppHost.toastOf(() ->
                Robolectric.buildService(StandardDownloadService.class, service).create().startCommand(0, 1)));
        assertFalse(action.isFinished());
        assertFalse(new File(service.getStringExtra("path")).exists());
    }

    @Test
    public void anInstitutionOpensItsSiteCountsTheVisitAndCopiesItsLink() throws Exception {
        Activity institutions = AppHost.open(main, "考试机构");
        String name = "特种设备无损检测人员考试中心";
        AppHost.awaitText(institutions, name);
        // Opening an institution shows its site by address and name. The institution listing then
        // reports clickNum 1 for that one visit.
        AppHost.row(institutions, name).performClick();
        Activity site = AppHost.follow(institutions);
        assertEquals(server.getDomain() + "/test/app/inst/1.htm", AppHost.loadedUrl(site));
        assertTrue(AppHost.texts(site).contains(name));
        AppHost.await(() -> AppHost.listed("/inst/institutionList.htm", "").contains("\"clickNum\":1"));

        assertEquals("网址已复制，请粘贴至浏览器打开",
                AppHost.toastOf(AppHost.row(institutions, name).findViewById(R.id.copy)::performClick));
        ClipboardManager clipboard = (ClipboardManager) institutions.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.getDomain() + "/test/app/inst/1.htm", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void newsIsSearchedReadCollectedAndShared() throws Exception {
        Activity list = AppHost.open(main, "行业信息");
        String title = "射线检测人员资格考试报名通知";
        AppHost.awaitText(list, title);
        AppHost.search(list, "射线");
        // The search must keep the matching title and drop the news item whose title lacks "射线".
        AppHost.await(() -> AppHost.texts(list).contains(title) && !AppHost.texts(list).contains("相控阵超声检测技术在管道焊缝中的应用"));
        AppHost.row(list, title).performClick();
        Activity news = AppHost.follow(list);
        // The page address is set only after the detail loads, so the test waits for it. Comparing
        // from the expected string also copes with a null address.
        AppHost.await(() -> server.getDomain().concat("/test/app/news/3.htm").equals(AppHost.loadedUrl(news)));
        assertTrue(AppHost.texts(news).contains(title));

        AppHost.collectAndCancel(news, R.drawable.ic_collect_star_border_blue, R.drawable.ic_collected_star_blue);
        // After collecting and cancelling, tapping the star again reports "尚未收藏", showing the
        // cancel took effect.
        assertEquals("尚未收藏", AppHost.toastOf(AppHost.action(news, R.drawable.ic_collected_star_blue)::performClick));

        AppHost.action(news, R.drawable.ic_share_blue).performClick();
        // Lets the share menu finish opening before its QQ option is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装QQ，无法分享", AppHost.toastOf(() -> AppHost.click(news, "分享给QQ好友")));
        // Choosing QQ without QQ installed shows a toast and closes the share menu without opening
        // another dialog.
        assertTrue(AppHost.dialogs().isEmpty());
    }
}
