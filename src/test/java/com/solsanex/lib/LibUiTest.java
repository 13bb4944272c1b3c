/*
 * Drives the lib's base screens, adapter and countdown under Robolectric and checks what they
 * report back. Host and Page record each callback they receive, so each test starts screens, feeds
 * them results, broadcasts or permission answers, and compares the recorded calls. Broadcasts,
 * dialogs and the countdown work through the main looper, so tests idle or advance that looper
 * before asserting. The permission test reuses one Host across three requests, so its expected
 * call list grows step by step.
 */
package com.solsanex.lib;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.lib.permission.Permissions;
import com.solsanex.lib.permission.RationaleDialogFragmentCompat;
import com.solsanex.lib.permission.annotation.Forbidden;
import com.solsanex.lib.permission.annotation.Success;
import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.lib.ui.BaseFragment;
import com.solsanex.lib.util.CountUtil;
import com.solsanex.lib.util.FinishOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The base screens, list adapter, countdown and permission flow of com.solsanex.lib.
 */
@RunWith(RobolectricTestRunner.class)
public class LibUiTest {

    /**
     * Screen under test whose overrides append a label to calls, so the order and count of
     * callbacks can be asserted; the annotated methods are never called by name here and are
     * reached only through the permission flow.
     */
    public static class Host extends BaseActivity {
        /**
         * Each Host instance has its own list, so a recreated Host starts empty; the permission
         * test keeps asserting on the first instance for that reason.
         */
        final List<String> calls = new ArrayList<>();

        @Override
        protected void onActivityResultOk(int requestCode, Intent data) {
            // The label holds the request code: a result for request 110 records "ok 110".
            calls.add("ok " + requestCode);
        }

        @Override
        public void onReceive(Intent intent) {
            calls.add(intent.getAction());
        }

        @Success
        void granted() {
            calls.add("granted");
        }

        @Forbidden
        void forbidden() {
            calls.add("forbidden");
        }
    }

    /**
     * Fragment that keeps the request code of the last result that reached it through
     * onActivityResultOk; -1 means none arrived.
     */
    public static class Page extends BaseFragment {
        int result = -1;

        @Override
        protected void onActivityResultOk(int requestCode, Intent data) {
            result = requestCode;
        }
    }

    /**
     * Runs Host through create, start and resume; the AppCompat theme is set before setup because
     * an AppCompat screen cannot be created without one.
     */
    private static ActivityController<Host> start() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class);
        controller.get().setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat_Light);
        return controller.setup();
    }

    @Test
    public void finishOptionsDecideWhatHappensToTheScreen() {
        Host host = start().get();
        ShadowActivity shadow = shadowOf(host);

        Bundle args = new Bundle();
        args.putString("exam", "7");
        // With null finish options the current screen keeps running, and the bundle reaches the
        // started intent as extras.
        host.toActivity(Host.class, args, null);
        assertFalse(host.isFinishing());
        assertEquals("7", shadow.getNextStartedActivity().getStringExtra("exam"));

        // A result that comes back with RESULT_OK reaches onActivityResultOk, others do not.
        host.toActivity(Host.class, null, 110, null);
        Intent started = shadow.getNextStartedActivity();
        // The cancelled result must add nothing, so the list ends with only the OK result's entry.
        shadow.receiveResult(started, Activity.RESULT_CANCELED, null);
        shadow.receiveResult(started, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList("ok 110"), host.calls);

        // FORWARD_RESULT passes this screen's caller on to the new screen, so the started intent
        // carries FLAG_ACTIVITY_FORWARD_RESULT and this screen finishes.
        host.toActivity(Host.class, null, FinishOptions.FORWARD_RESULT());
        assertTrue((shadow.getNextStartedActivity().getFlags() & Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0);
        assertTrue(host.isFinishing());

        Host other = start().get();
        // Finishing with a forwarded intent sets RESULT_OK with that intent as the result, then
        // finishes.
        other.finishWithOptions(FinishOptions.FORWARD_RESULT(new Intent().putExtra("logout", true)));
        assertTrue(other.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
        assertTrue(shadowOf(other).getResultIntent().getBooleanExtra("logout", false));
    }

    @Test
    public void fragmentResultsComeBackToTheFragment() {
        Host host = start().get();
        Page page = new Page();
        // commitNow attaches the fragment at once, so it can start a screen on the next line.
        host.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();

        page.toActivity(Host.class, null, 200, null);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The result is delivered through the host activity, which passes it to the fragment that
        // asked; Host's own handler must stay silent.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(200, page.result);
        assertTrue(host.calls.isEmpty());
    }

    @Test
    public void localBroadcastsReachRegisteredScreensUntilDestroyed() {
        ActivityController<Host> controller = start();
        Host host = controller.get();
        // Registers for one action only; the broadcast of "other" uses an action nothing
        // registered.
        host.register("com.solsanex.ndt.activity.MODIFY_EMAIL_SUCCEED");
        host.broadcast(new Intent("com.solsanex.ndt.activity.MODIFY_EMAIL_SUCCEED"));
        host.broadcast(new Intent("other"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("com.solsanex.ndt.activity.MODIFY_EMAIL_SUCCEED"), host.calls);

        // Destroying the screen must end its registration: the later broadcast leaves the count at
        // 1.
        controller.pause().stop().destroy();
        host.broadcast(new Intent("com.solsanex.ndt.activity.MODIFY_EMAIL_SUCCEED"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.calls.size());
    }

    @Test
    public void permissionResultsReachTheAnnotatedHandlers() {
        ActivityController<Host> controller = start();
        Host host = controller.get();
        // Denied without a rationale to show: the forbidden handler runs.
        Permissions.with(host).permissions(Manifest.permission.INTERNET).request();
        assertTrue(host.calls.isEmpty());
        // Feeds the system's answer by hand, using the default request code that request() used.
        host.onRequestPermissionsResult(Permissions.DEFAULT_CODE, new String[]{Manifest.permission.INTERNET},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList("forbidden"), host.calls);

        // Already granted: the success handler runs at once.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Permissions.with(host).permissions(Manifest.permission.INTERNET).request();
        // The granted handler runs inside request(), with no call to onRequestPermissionsResult.
        assertEquals(Arrays.asList("forbidden", "granted"), host.calls);

        // Denied with a rationale to show: the rationale dialog comes up. A recreated screen
        // closes it, and no handler runs.
        shadowOf(host.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Permissions.with(host).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationaleMessage("需要存储权限").autoRationalDialog().request();
        host.onRequestPermissionsResult(Permissions.DEFAULT_CODE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(host.getSupportFragmentManager().findFragmentByTag(RationaleDialogFragmentCompat.TAG));
        // recreate() replaces the activity; the new one is read through controller.get(), while
        // host still points at the old one whose call list is checked.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(RationaleDialogFragmentCompat.TAG));
        // Still only "forbidden" and "granted": neither the dialog nor the recreation reached a
        // handler.
        assertEquals(2, host.calls.size());
    }

    @Test
    public void adapterPlacesHeadDataAndFooterRows() {
        Host host = start().get();
        FrameLayout parent = new FrameLayout(host);
        View head = new View(host);
        BaseAdapter<String> adapter = new BaseAdapter<String>(host) {
            @Override
            public int getCustomViewType(int position) {
                // The view type is the string's length, so "a" gives 1 and "bb" gives 2, as
                // asserted below.
                return getData(position).length();
            }

            @Override
            protected BaseViewHolder<String> customCreateViewHolder(android.view.LayoutInflater inflater,
                                                                    android.view.ViewGroup parent, int viewType) {
                return new BaseViewHolder<>(new TextView(parent.getContext()));
            }
        };
        assertEquals(0, adapter.getDataCount());
        adapter.setHeadView(head);
        adapter.update(Arrays.asList("a", "bb"));
        adapter.showFooter();

        // One head, two data rows and the footer: 1 + 2 + 1 = 4.
        assertEquals(4, adapter.getItemCount());
        // The head's view type creates a holder around the very head view that was set.
        assertSame(head, adapter.onCreateViewHolder(parent, adapter.getItemViewType(0)).itemView);
        assertEquals(1, adapter.getItemViewType(1));
        assertEquals(2, adapter.getItemViewType(2));
        // The footer is built and bound by the adapter itself, not by customCreateViewHolder, and
        // shows its load-more prompt in R.id.text.
        BaseViewHolder<String> footer = adapter.onCreateViewHolder(parent, adapter.getItemViewType(3));
        adapter.onBindViewHolder(footer, 3);
        assertEquals("上拉加载更多", ((TextView) footer.itemView.findViewById(R.id.text)).getText().toString());

        // remove(0) takes a data index, dropping "a" while the head stays, and update with a
        // single item appends it, giving ["bb", "ccc"].
        adapter.remove(0);
        adapter.update("ccc");
        assertEquals(Arrays.asList("bb", "ccc"), adapter.getData());
        // After a progress cycle the count is 3, head plus two data rows, so the footer shown
        // earlier is no longer counted.
        adapter.showProgress();
        adapter.stopProgress();
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void countdownTicksEachSecondAndHoldsWhilePaused() {
        // Each counting call records "h:m:s" and finishCounting records "end", so the list shows
        // every report in order.
        final List<String> ticks = new ArrayList<>();
        CountUtil count = new CountUtil(new CountUtil.CountingListener() {
            @Override
            public void counting(int hours, int minutes, int seconds) {
                ticks.add(hours + ":" + minutes + ":" + seconds);
            }

            @Override
            public void finishCounting() {
                ticks.add("end");
            }
        });
        // Pausing and resuming before any start neither counts nor ends.
        count.pause();
        count.resume(false);
        // Five simulated seconds pass, enough for several ticks had a countdown been running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ticks.isEmpty());

        // 3661 seconds split as 1 hour, 1 minute, 1 second; the first value is reported at once,
        // before any time passes.
        count.startWithSeconds(3661);
        assertEquals(Arrays.asList("1:1:1"), ticks);
        count.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, ticks.size());
        // resume(true) reports at once, and one second lower: 1:1:1 becomes 1:1:0.
        count.resume(true);
        assertEquals("1:1:0", ticks.get(1));

        // Starting again replaces the running count: from 2 it reports 0:0:2 at once, 0:0:1 a
        // second later, then finishCounting at zero in place of 0:0:0, and the earlier count adds
        // nothing more.
        count.startWithSeconds(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("1:1:1", "1:1:0", "0:0:2", "0:0:1", "end"), ticks);
    }
}
