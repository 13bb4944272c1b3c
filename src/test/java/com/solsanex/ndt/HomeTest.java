package com.solsanex.ndt;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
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

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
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

    private static final String RT = "NBT 47013.2-2015 承压设备无损检测 第2部分：射线检测";
    private static final String UT = "NBT 47013.3-2015 承压设备无损检测 第3部分：超声检测";

    private NdtServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main = AppHost.home();
    }

    private Activity module(String name) throws Exception {
        AppHost.click(main, name);
        return AppHost.follow(main);
    }

    private static void awaitText(Activity screen, String text) {
        AppHost.await(() -> AppHost.texts(screen).contains(text));
    }

    private static void search(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.search)).setText(keyword);
    }

    /** The row of the list that shows this text. */
    private static View row(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            TextView name = title != null ? title : list.getChildAt(i).findViewById(R.id.text);
            if (name != null && text.equals(name.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** What the server now lists at this path, as its JSON. */
    private String listed(String path, String query) {
        try (InputStream in = new URL(server.getDomain() + "/test/app" + path + "?pageNumber=1&pageSize=10&" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String loadedUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
    }

    @Test
    public void theBannersAndTheHotNewsOpenTheirPages() throws Exception {
        ViewPager banners = main.findViewById(R.id.viewpager);
        AppHost.await(() -> banners.getAdapter() != null && banners.getChildCount() == 2);
        banners.getChildAt(banners.getCurrentItem()).performClick();
        Activity ad = AppHost.follow(main);
        assertTrue(ad instanceof WebActivity);
        assertEquals(server.getDomain() + "/test/app/ad/" + (banners.getCurrentItem() + 1) + ".htm", loadedUrl(ad));

        TextSwitcher hot = main.findViewById(R.id.switcher);
        AppHost.await(() -> ((TextView) hot.getCurrentView()).getText().length() > 0);
        String first = ((TextView) hot.getCurrentView()).getText().toString();
        AppHost.await(() -> !first.equals(((TextView) hot.getCurrentView()).getText().toString()));
        String headline = ((TextView) hot.getCurrentView()).getText().toString();
        shadowOf(Looper.getMainLooper()).idle();
        hot.performClick();
        Activity news = AppHost.follow(main);
        assertTrue(news instanceof NewsActivity);
        AppHost.await(() -> AppHost.texts(news).contains(headline));
    }

    @Test
    public void aGuestIsAskedToLogInForTheModulesAndTheHotNews() throws Exception {
        DataManager.getDataManager().setUser(null);
        Activity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        AppHost.click(guest, "取消");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("请登录之后在进行操作", AppHost.toastOf(() -> AppHost.click(guest, "标准查询")));
        TextSwitcher hot = guest.findViewById(R.id.switcher);
        AppHost.await(() -> ((TextView) hot.getCurrentView()).getText().length() > 0);
        assertEquals("请登录后再进行操作", AppHost.toastOf(hot::performClick));

        AppHost.click(guest, "登录");
        Activity login = AppHost.follow(guest);
        assertTrue(login instanceof LoginActivity);
        assertTrue(login.getIntent().getBooleanExtra("navigation", false));
    }

    @Test
    public void theOnlineClassroomOpensThePageTheServerGivesTheUser() throws Exception {
        AppHost.click(main, "在线课堂");
        AppHost.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Activity classroom = AppHost.follow(main);
        assertTrue(classroom instanceof WebActivity);
        assertEquals(server.getDomain() + "/test/app/class.htm?uid=1", loadedUrl(classroom));
    }

    /** Taps the row's download, runs the service that it starts and waits for the file. */
    private static File download(Activity standards, String name) {
        List<long[]> progress = new ArrayList<>();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                progress.add(new long[] {intent.getLongExtra("current", 0), intent.getLongExtra("total", 0)});
            }
        };
        LocalBroadcastManager.getInstance(standards)
                .registerReceiver(receiver, new IntentFilter(StandardDownloadService.DOWNLOAD_STANDARDS_PROGRESS));
        StandardView action = row(standards, name).findViewById(R.id.action);
        action.performClick();
        Intent service = AppHost.startedService(standards);
        Robolectric.buildService(StandardDownloadService.class, service).create().startCommand(0, 1);
        AppHost.await(action::isFinished);
        LocalBroadcastManager.getInstance(standards).unregisterReceiver(receiver);
        long[] last = progress.get(progress.size() - 1);
        assertTrue(last[0] > 0 && last[0] == last[1]);
        File file = new File(service.getStringExtra("path"));
        assertEquals(last[1], file.length());
        return file;
    }

    @Test
    public void aStandardIsSearchedDownloadedCountedOpenedSharedAndDeleted() throws Exception {
        Activity standards = module("标准查询");
        awaitText(standards, RT);
        assertTrue(AppHost.texts(standards).contains(UT));
        search(standards, "射线");
        AppHost.await(() -> AppHost.texts(standards).contains(RT) && !AppHost.texts(standards).contains(UT));

        File file = download(standards, RT);
        assertEquals(RT + ".pdf", file.getName());
        AppHost.await(() -> listed("/standard/standardList.htm", "standardNameLike=" + URLEncoder.encode("射线", StandardCharsets.UTF_8)).contains("\"downNum\":1"));

        View row = row(standards, RT);
        row.findViewById(R.id.action).performClick();
        Intent chooser = shadowOf(standards).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", open.getType());
        assertEquals(file.getName(), open.getData().getLastPathSegment());

        row.findViewById(R.id.share).performClick();
        assertEquals("删除成功", AppHost.toastOf(row.findViewById(R.id.delete)::performClick));
        assertFalse(file.exists());
        AppHost.await(() -> !AppHost.texts(standards).contains("已下载"));
    }

    @Test
    public void downloadedStandardsAreListedSearchedAndDeletedOnThePhone() throws Exception {
        Activity standards = module("标准查询");
        awaitText(standards, RT);
        download(standards, RT);
        File ut = download(standards, UT);

        standards.findViewById(R.id.downloaded).performClick();
        Activity downloaded = AppHost.follow(standards);
        awaitText(downloaded, UT);
        assertTrue(AppHost.texts(downloaded).contains(RT));
        search(downloaded, "超声");
        AppHost.await(() -> AppHost.texts(downloaded).contains(UT) && !AppHost.texts(downloaded).contains(RT));
        assertEquals("暂无数据", AppHost.toastOf(() -> search(downloaded, "磁粉")));

        search(downloaded, "");
        AppHost.await(() -> AppHost.texts(downloaded).containsAll(Arrays.asList(RT, UT)));
        assertEquals("删除成功", AppHost.toastOf(row(downloaded, UT).findViewById(R.id.delete)::performClick));
        AppHost.await(() -> AppHost.texts(downloaded).contains(RT) && !AppHost.texts(downloaded).contains(UT));
        assertFalse(ut.exists());

        downloaded.finish();
        AppHost.returnResult(downloaded, standards);
        AppHost.await(() -> !((StandardView) row(standards, UT).findViewById(R.id.action)).isFinished());
        assertTrue(((StandardView) row(standards, RT).findViewById(R.id.action)).isFinished());
    }

    @Test
    public void withoutStorageNoStandardsListAndAFailedDownloadSaysSo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity refused = module("标准查询");
        assertEquals("请授予存储权限之后再执行该操作", AppHost.toastOf(refused.findViewById(R.id.downloaded)::performClick));
        assertFalse(AppHost.texts(refused).contains(RT));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity standards = module("标准查询");
        awaitText(standards, RT);
        server.stop();
        StandardView action = row(standards, RT).findViewById(R.id.action);
        action.performClick();
        Intent service = AppHost.startedService(standards);
        assertEquals("下载失败", AppHost.toastOf(() ->
                Robolectric.buildService(StandardDownloadService.class, service).create().startCommand(0, 1)));
        assertFalse(action.isFinished());
        assertFalse(new File(service.getStringExtra("path")).exists());
    }

    @Test
    public void anInstitutionOpensItsSiteCountsTheVisitAndCopiesItsLink() throws Exception {
        Activity institutions = module("考试机构");
        String name = "特种设备无损检测人员考试中心";
        awaitText(institutions, name);
        row(institutions, name).performClick();
        Activity site = AppHost.follow(institutions);
        assertEquals(server.getDomain() + "/test/app/inst/1.htm", loadedUrl(site));
        assertTrue(AppHost.texts(site).contains(name));
        AppHost.await(() -> listed("/inst/institutionList.htm", "").contains("\"clickNum\":1"));

        assertEquals("网址已复制，请粘贴至浏览器打开",
                AppHost.toastOf(row(institutions, name).findViewById(R.id.copy)::performClick));
        ClipboardManager clipboard = (ClipboardManager) institutions.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(server.getDomain() + "/test/app/inst/1.htm", clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    /** The toolbar action of the details screen that shows this icon, or null. */
    private static TextView action(Activity details, int icon) {
        ViewGroup toolbar = details.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            Drawable shown = child instanceof TextView ? ((TextView) child).getCompoundDrawablesRelative()[0] : null;
            if (shown != null && shadowOf(shown).getCreatedFromResId() == icon) {
                return (TextView) child;
            }
        }
        return null;
    }

    @Test
    public void newsIsSearchedReadCollectedAndShared() throws Exception {
        Activity list = module("行业信息");
        String title = "射线检测人员资格考试报名通知";
        awaitText(list, title);
        search(list, "射线");
        AppHost.await(() -> AppHost.texts(list).contains(title) && !AppHost.texts(list).contains("相控阵超声检测技术在管道焊缝中的应用"));
        row(list, title).performClick();
        Activity news = AppHost.follow(list);
        AppHost.await(() -> server.getDomain().concat("/test/app/news/3.htm").equals(loadedUrl(news)));
        assertTrue(AppHost.texts(news).contains(title));

        action(news, R.drawable.ic_collect_star_border_blue).performClick();
        AppHost.await(() -> action(news, R.drawable.ic_collected_star_blue) != null);
        Activity again = Robolectric.buildActivity(NewsActivity.class, news.getIntent()).setup().get();
        AppHost.await(() -> action(again, R.drawable.ic_collected_star_blue) != null);
        action(again, R.drawable.ic_collected_star_blue).performClick();
        AppHost.await(() -> action(again, R.drawable.ic_collect_star_border_blue) != null);
        assertEquals("尚未收藏", AppHost.toastOf(action(news, R.drawable.ic_collected_star_blue)::performClick));

        action(news, R.drawable.ic_share_blue).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未安装QQ，无法分享", AppHost.toastOf(() -> AppHost.click(news, "分享给QQ好友")));
        assertTrue(AppHost.dialogs().isEmpty());
    }
}
