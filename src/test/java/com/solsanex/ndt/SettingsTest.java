/*
 * Drives the mine tab under Robolectric against a local NdtServer that AppHost starts, checking
 * each change both in the views and in what the server returns when a screen is loaded again.
 * setUp starts the server, opens the home activity, switches to the tab at index 3 and waits for
 * the server's nickname, so every test begins with the profile already applied. Screens are opened
 * through open and openSettings, which idle the main looper before clicking and then follow the
 * activity the click started. Dialogs are reached through dialogOf, which needs no dialog open
 * beforehand. Pictures feeds the image chooser tests with fake media store rows.
 */
package com.solsanex.ndt;

import android.app.Activity;
import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solsanex.ndt.activity.ImageChooserActivity;
import com.solsanex.ndt.activity.LoginActivity;
import com.solsanex.ndt.activity.SettingActivity;
import com.solsanex.ndt.model.User;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.server.NdtServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab (J39, J44–J46): the profile header, the settings that change the account on
 * stubs/server, logging out, the push switch and the about screen. Each test starts logged in, as
 * the saved credentials do at the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

    /**
     * Kept so tests can read the SMS code the server received for an account, which is then typed
     * as the code the user got.
     */
    private NdtServer server;
    /**
     * The home activity on the mine tab; settings, privacy and about are opened from it, and their
     * results are returned to it.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The server is started before the home activity so the profile request made when the tab
        // shows has something to answer.
        server = AppHost.startServer();
        main = AppHost.home();
        AppHost.tab(main, 3);
        // The nickname arrives asynchronously, so setUp waits for it; tests after this point can
        // rely on the header and rows carrying server data.
        AppHost.await(() -> "张工".equals(((TextView) main.findViewById(R.id.nickname)).getText().toString()));
    }

    /**
     * Login's saved credentials live in private preferences named after LoginActivity's class; the
     * logout test checks that the password is gone from them.
     */
    private static SharedPreferences credentials() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(LoginActivity.class.getName(), Context.MODE_PRIVATE);
    }

    /** Taps the row once the main looper has let ButterKnife take clicks again, and opens its screen. */
    private static Activity open(Activity from, int row) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(row).performClick();
        // The returned activity is the one the click started, taken from from's started intents by
        // AppHost.follow.
        return AppHost.follow(from);
    }

    private Activity openSettings() throws Exception {
        return openSettings(R.id.setting);
    }

    /**
     * way is the row that opens settings, the 设置 row by default or the avatar; the wait on the
     * logged-in phone number means the form has loaded the server's profile before the caller
     * reads or changes it.
     */
    private Activity openSettings(int way) throws Exception {
        Activity setting = open(main, way);
        AppHost.await(() -> "13800000001".equals(input(setting, R.id.phone).getInputValue()));
        return setting;
    }

    /**
     * The generic findViewById casts to CommonInputView at the caller, so an id of another view
     * type throws ClassCastException there.
     */
    private static CommonInputView input(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Sets the text directly, with no key events; text watchers on the field still run.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /**
     * The first wait matters because the dialog is then taken as dialogs().get(0): with an earlier
     * dialog still open, that index would return the old one. The decor view is returned so
     * callers can look up the dialog's fields by id.
     */
    private static View dialogOf(View row) {
        AppHost.await(() -> AppHost.dialogs().isEmpty());
        row.performClick();
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        return AppHost.dialogs().get(0).getWindow().getDecorView();
    }

    @Test
    public void theHeaderShowsTheServersProfile() {
        assertTrue(AppHost.texts(main).contains("专家"));
        // The vote count row shows the number the server's profile holds, with its unit.
        assertEquals("3个", input(main, R.id.vote).getInputValue());
        ImageView avatar = main.findViewById(R.id.avatar);
        // the server's avatar/1.png is green, unlike the layout's default picture
        AppHost.await(() -> AppHost.shows(avatar, Color.rgb(0x2e, 0x7d, 0x32)));
    }

    @Test
    public void aChosenImageBecomesTheAvatarOnTheServer() throws Exception {
        // Clicking the avatar in settings starts the chooser with max 1, so only one picture can
        // be picked for an avatar.
        Activity setting = openSettings();
        setting.findViewById(R.id.avatar).performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(ImageChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(1, chooser.getIntExtra("max", 0));

        // A real 16×16 red PNG in the cache dir gives the upload a readable file, and red tells it
        // apart from the server's green default.
        File image = new File(setting.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Mirrors what the chooser returns: the chosen paths as a string list under "data".
        Intent chosen = new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(image.getPath())));
        // receiveResult delivers the chooser's result to settings, which uploads the file; toastOf
        // returns the text of the toast this shows.
        assertEquals("上传成功", AppHost.toastOf(() ->
                shadowOf(setting).receiveResult(chooser, Activity.RESULT_OK, chosen)));
        // Settings passes the uploaded path back to its parent under "avatar".
        assertEquals(image.getPath(), shadowOf(setting).getResultIntent().getStringExtra("avatar"));

        // A fresh settings screen loads the avatar from the server again, so red shows only if the
        // upload was stored there.
        ImageView avatar = openSettings().findViewById(R.id.avatar);
        AppHost.await(() -> AppHost.shows(avatar, Color.RED));
    }

    /** The phone's pictures as the media store lists them, newest first, with their folders. */
    public static class Pictures extends ContentProvider {
        /**
         * Each row is a path and its folder name, returned in list order; tests add rows before
         * the chooser queries.
         */
        private final List<String[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // MatrixCursor takes the caller's projection as its columns, and addRow throws
            // IllegalArgumentException when a row's length differs, so every row must have one
            // value per projected column.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String[] row : rows) {
                cursor.addRow(row);
            }
            return cursor;
        }

        /**
         * Type lookups and writes return null or zero; the tests only query this provider.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * The view of the cell, once the grid has laid out what changed. The chooser gives the grid its
     * adapter while the grid is being laid out, and Android defers the layout that this asks for to
     * a later frame, which Robolectric doesn't draw; so the test asks for it.
     */
    private static View cellOf(RecyclerView grid, int position, int view) {
        grid.requestLayout();
        // Idling for 100 ms runs the posted layout pass along with any delayed main looper tasks
        // queued behind it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // findViewHolderForAdapterPosition returns null for a position not laid out, so a position
        // off the grid fails here with a NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView.findViewById(view);
    }

    @Test
    public void theChooserPicksFromAFolderPreviewsAndHandsBackThePick() throws Exception {
        // Registering under MediaStore.AUTHORITY routes the chooser's media store queries to this
        // provider instead of the device's.
        Pictures pictures = Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Three pictures in two folders, Camera with two and Screenshots with one, which give the
        // counts of 3, 2 and 1 checked in the folder list.
        pictures.rows.add(new String[]{"/sdcard/DCIM/Camera/weld.jpg", "Camera"});
        pictures.rows.add(new String[]{"/sdcard/Pictures/Screenshots/film.png", "Screenshots"});
        pictures.rows.add(new String[]{"/sdcard/DCIM/Camera/pipe.jpg", "Camera"});
        // The chooser reads pictures only with storage permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity setting = openSettings();
        Activity chooser = open(setting, R.id.avatar);
        RecyclerView grid = chooser.findViewById(R.id.recyclerView);
        // 4 is the camera tile plus the three pictures of the all-pictures folder.
        AppHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        chooser.findViewById(R.id.picker).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppHost.texts(chooser).containsAll(Arrays.asList("所有图片", "3张", "Camera", "2张", "Screenshots", "1张")));
        AppHost.click(chooser, "Camera");
        // the camera tile, then the folder's two pictures
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals("Camera", ((TextView) chooser.findViewById(R.id.picker)).getText().toString());

        // Cell 1 is weld.jpg; selecting it uses the single pick, so selecting pipe.jpg in cell 2
        // is refused with the chooser's limit message.
        cellOf(grid, 1, R.id.select).performClick();
        assertEquals("最多只能选择1张", AppHost.toastOf(cellOf(grid, 2, R.id.select)::performClick));
        // Tapping the image rather than its select box previews just that picture, hence the 1/1
        // indicator.
        cellOf(grid, 2, R.id.image).performClick();
        Activity preview = AppHost.follow(chooser);
        assertEquals("/sdcard/DCIM/Camera/pipe.jpg", preview.getIntent().getStringExtra("data"));
        assertEquals("1/1", ((TextView) preview.findViewById(R.id.indicator)).getText().toString());
        // Idled so clicks are taken again after the preview opened.
        shadowOf(Looper.getMainLooper()).idle();
        // The preview button shows the selected set, which holds only weld.jpg.
        chooser.findViewById(R.id.preview).performClick();
        preview = AppHost.follow(chooser);
        assertArrayEquals(new String[]{"/sdcard/DCIM/Camera/weld.jpg"}, preview.getIntent().getStringArrayExtra("datas"));

        // Finishing returns the selection in the same "data" list that settings reads on the
        // avatar path.
        AppHost.click(chooser, "完成");
        assertEquals(Collections.singletonList("/sdcard/DCIM/Camera/weld.jpg"),
                shadowOf(chooser).getResultIntent().getStringArrayListExtra("data"));
    }

    @Test
    public void aPhotoThatReturnsToARecreatedChooserIsScanned() throws Exception {
        // One picture, so the grid holds the camera tile and that picture: two items.
        Pictures pictures = Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        pictures.rows.add(new String[]{"/sdcard/DCIM/Camera/weld.jpg", "Camera"});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the chooser find a camera app to
        // start from its tile.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Activity setting = openSettings();
        setting.findViewById(R.id.avatar).performClick();
        // The chooser is built through a controller from settings' started intent so the test can
        // recreate it later.
        ActivityController<ImageChooserActivity> chooser = Robolectric.buildActivity(ImageChooserActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup();
        RecyclerView grid = chooser.get().findViewById(R.id.recyclerView);
        AppHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
        // Position 0 is the camera tile; its click starts the capture intent with an output Uri.
        cellOf(grid, 0, R.id.image).performClick();
        Intent shot = shadowOf(chooser.get()).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());

        // Recreating destroys and rebuilds the chooser, so the photo's Uri must outlive the
        // instance that started the camera.
        chooser.recreate();
        // The result carries no data, so the chooser can only know the file from state it kept
        // across recreation.
        shadowOf(chooser.get()).receiveResult(shot, Activity.RESULT_OK, new Intent());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The scan is taken as the last broadcast sent by the application.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scanned file is the same Uri the capture intent was told to write to.
        assertEquals(shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT), scan.getData());
    }

    @Test
    public void theEmailChangesWithTheSmsCodeAndThePhoneWithItsConfirmation() throws Exception {
        Activity setting = openSettings();
        View email = dialogOf(setting.findViewById(R.id.email));
        assertEquals("zhang@example.com", ((TextView) email.findViewById(R.id.old)).getText().toString());
        TextView sms = email.findViewById(R.id.sms);
        // Requests the code; the toast's text is not checked, only that the countdown starts at 59
        // seconds.
        AppHost.toastOf(sms::performClick);
        assertEquals("剩余59秒", sms.getText().toString());
        type(email, R.id.new1, "zhang@ndt.example.com");
        // The code field's id is phone; the value is the code the server sent to the account's
        // number.
        type(email, R.id.phone, server.receivedCode("13800000001"));
        assertEquals("修改成功", AppHost.toastOf(email.findViewById(R.id.submit)::performClick));
        // The email row updates after the server answers, so the test waits for it.
        AppHost.await(() -> "zhang@ndt.example.com".equals(input(setting, R.id.email).getInputValue()));

        View phone = dialogOf(setting.findViewById(R.id.phone));
        // The phone dialog takes the new number twice and needs no SMS code.
        type(phone, R.id.new1, "13700000001");
        type(phone, R.id.new2, "13700000001");
        assertEquals("修改手机号成功", AppHost.toastOf(phone.findViewById(R.id.submit)::performClick));
        AppHost.await(() -> "13700000001".equals(input(setting, R.id.phone).getInputValue()));
        // A successful change closes the dialog.
        assertTrue(AppHost.dialogs().isEmpty());
    }

    @Test
    public void theEmailAndPhoneDialogsOpenAgainAfterTheScreenTurns() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.setting).performClick();
        // Building SettingActivity from main's started intent in a controller allows recreate to
        // stand in for the screen turning.
        ActivityController<SettingActivity> turned = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        AppHost.await(() -> "13800000001".equals(input(turned.get(), R.id.phone).getInputValue()));
        // Each row pairs the row that opens a dialog with the old value that dialog must show.
        for (Object[] row : new Object[][] {{R.id.email, "zhang@example.com"}, {R.id.phone, "13800000001"}}) {
            dialogOf(turned.get().findViewById((int) row[0]));
            // After recreation the dialog must be shown again with its old value; closing it keeps
            // dialogOf's check that no dialog is open true for the next row.
            turned.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            View dialog = AppHost.dialogs().get(0).getWindow().getDecorView();
            assertEquals(row[1], ((TextView) dialog.findViewById(R.id.old)).getText().toString());
            dialog.findViewById(R.id.close).performClick();
        }
    }

    @Test
    public void changesThatFailACheckShowItsMessageAndChangeNothing() throws Exception {
        Activity setting = openSettings();
        View email = dialogOf(setting.findViewById(R.id.email));
        // The same email as the current one is refused before any code is checked.
        type(email, R.id.new1, "zhang@example.com");
        assertEquals("新旧邮箱不能相同", AppHost.toastOf(email.findViewById(R.id.submit)::performClick));
        AppHost.toastOf(email.findViewById(R.id.sms)::performClick);
        type(email, R.id.new1, "zhang@ndt.example.com");
        // Picks a code sure to differ from the one received: 111111 when 000000 was sent,
        // otherwise 000000.
        type(email, R.id.phone, "000000".equals(server.receivedCode("13800000001")) ? "111111" : "000000");
        assertEquals("验证码错误", AppHost.toastOf(email.findViewById(R.id.submit)::performClick));
        email.findViewById(R.id.close).performClick();

        View phone = dialogOf(setting.findViewById(R.id.phone));
        // 13800000002 belongs to another account on the server, so the change is refused.
        type(phone, R.id.new1, "13800000002");
        type(phone, R.id.new2, "13800000002");
        assertEquals("该手机号已注册", AppHost.toastOf(phone.findViewById(R.id.submit)::performClick));
        phone.findViewById(R.id.close).performClick();

        Activity modify = open(setting, R.id.modify);
        View form = modify.getWindow().getDecorView();
        // The old password is wrong: 12345 where the account's is 123456, as the next test uses.
        type(form, R.id.old_password, "12345");
        type(form, R.id.new1, "abcdef");
        type(form, R.id.new2, "abcdef");
        assertEquals("原密码错误", AppHost.toastOf(modify.findViewById(R.id.submit)::performClick));
        // On a failed check the password screen stays open.
        assertFalse(modify.isFinishing());

        // Reloading settings from the server shows the old email, so none of the refused changes
        // reached it.
        Activity fresh = openSettings();
        assertEquals("zhang@example.com", input(fresh, R.id.email).getInputValue());
    }

    @Test
    public void aNewPasswordLogsOutAndIsTheOneThatLogsIn() throws Exception {
        Activity setting = openSettings();
        Activity modify = open(setting, R.id.modify);
        View form = modify.getWindow().getDecorView();
        type(form, R.id.old_password, "123456");
        type(form, R.id.new1, "abcdef");
        type(form, R.id.new2, "abcdef");
        assertEquals("密码修改成功", AppHost.toastOf(modify.findViewById(R.id.submit)::performClick));
        // Passing modify's result to settings and then settings' to main is what logs out and
        // starts login.
        AppHost.returnResult(modify, setting);
        AppHost.returnResult(setting, main);

        Activity login = AppHost.follow(main);
        assertTrue(login instanceof LoginActivity);
        // After the change the old password is refused and the new one logs in.
        assertEquals("用户名或密码错误", AppHost.logIn(login, "13800000001", "123456"));
        assertEquals("登录成功", AppHost.logIn(login, "13800000001", "abcdef"));
    }

    @Test
    public void loggingOutForgetsThePasswordAndOpensLogin() throws Exception {
        // settings opened from the header's avatar hand back their result as the 设置 row's do
        Activity setting = openSettings(R.id.avatar);
        setting.findViewById(R.id.logout).performClick();
        // Logging out asks first; ok in that dialog confirms.
        AppHost.dialogs().get(0).findViewById(R.id.ok).performClick();
        // Logging out clears the user in memory, the saved password and the push alias.
        assertNull(DataManager.getDataManager().getUser());
        assertNull(credentials().getString("password", null));
        assertNull(setting.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        AppHost.returnResult(setting, main);
        // main finishes and starts login, so the app cannot return to the mine tab.
        assertTrue(main.isFinishing());
        assertTrue(AppHost.follow(main) instanceof LoginActivity);
    }

    @Test
    public void pushTurnsOffOnlyWhenTheServerAgrees() throws Exception {
        Activity privacy = open(main, R.id.privacy);
        SwitchCompat push = privacy.findViewById(R.id.push);
        // Push starts on.
        assertTrue(push.isChecked());
        push.setChecked(false);
        // Turning it off updates SdkUtil's flag asynchronously, so the test waits before checking
        // that JPush stopped.
        AppHost.await(() -> !SdkUtil.isPushOpen());
        assertTrue(JPushInterface.isPushStopped(privacy));

        // signed with a password that the server no longer has
        DataManager.getDataManager().setUser(new User("13800000001", "stale"));
        // The server refuses the stale password, so the switch goes back off and push stays
        // closed.
        assertEquals("请先登录", AppHost.toastOf(() -> push.setChecked(true)));
        assertFalse(push.isChecked());
        assertFalse(SdkUtil.isPushOpen());
    }

    @Test
    public void aboutOffersTheUpdateTheCooperationPageAndClearsTheImageCache() throws Exception {
        // A 4096-byte file in the image disk cache gives the clear row a non-zero size to show.
        File cache = new File(main.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(cache, "cached"))) {
            out.write(new byte[4096]);
        }
        Activity about = open(main, R.id.about);
        assertTrue(AppHost.texts(about).contains("v" + DataManager.versionName));
        CommonInputView clear = about.findViewById(R.id.clear);
        // The size is computed after the screen opens, so the suffix starts empty and the test
        // waits for a value.
        AppHost.await(() -> !"".equals(clear.getSuffix().getText().toString()));
        clear.performClick();
        // After clearing, the size reads 0M.
        AppHost.await(() -> "0M".equals(clear.getSuffix().getText().toString()));

        // The version row checks the server, which offers a newer version in a dialog; cancel
        // closes it.
        about.findViewById(R.id.version).performClick();
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        assertTrue(AppHost.texts(about).contains("发现了新版本，是否需要更新"));
        AppHost.click(about, "取消");

        about.findViewById(R.id.about).performClick();
        // The cooperation page is started asynchronously, so the test waits until an activity was
        // started before following it.
        AppHost.await(() -> shadowOf(about).peekNextStartedActivity() != null);
        WebView web = AppHost.follow(about).findViewById(R.id.web);
        // The web view is loaded with HTML data, not a URL, and that data must hold the
        // cooperation text.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("商务合作"));
    }
}
