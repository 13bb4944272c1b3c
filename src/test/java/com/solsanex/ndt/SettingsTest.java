package com.solsanex.ndt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.solsanex.ndt.activity.ImageChooserActivity;
import com.solsanex.ndt.activity.LoginActivity;
import com.solsanex.ndt.model.User;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.server.NdtServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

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

    private NdtServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = AppHost.startServer();
        credentials().edit()
                .putBoolean("privacy_confirm_v1", true)
                .putString("username", "13800000001")
                .putString("password", "123456")
                .apply();
        Activity login = AppHost.launch();
        AppHost.await(login::isFinishing);
        main = AppHost.follow(login);
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        AppHost.click(main, "取消");
        // the home grid sizes its cells 160 ms after its layout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        AppHost.await(() -> "张工".equals(((TextView) main.findViewById(R.id.nickname)).getText().toString()));
    }

    private static SharedPreferences credentials() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences(LoginActivity.class.getName(), Context.MODE_PRIVATE);
    }

    /** Taps the row once the main looper has let ButterKnife take clicks again, and opens its screen. */
    private static Activity open(Activity from, int row) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(row).performClick();
        return AppHost.follow(from);
    }

    private Activity openSettings() throws Exception {
        Activity setting = open(main, R.id.setting);
        AppHost.await(() -> "13800000001".equals(input(setting, R.id.phone).getInputValue()));
        return setting;
    }

    private static CommonInputView input(Activity activity, int id) {
        return activity.findViewById(id);
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static View dialogOf(View row) {
        AppHost.await(() -> AppHost.dialogs().isEmpty());
        row.performClick();
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        return AppHost.dialogs().get(0).getWindow().getDecorView();
    }

    private static int centre(ImageView view) {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void theHeaderShowsTheServersProfile() {
        assertTrue(AppHost.texts(main).contains("专家"));
        assertEquals("3个", input(main, R.id.vote).getInputValue());
        ImageView avatar = main.findViewById(R.id.avatar);
        AppHost.await(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aChosenImageBecomesTheAvatarOnTheServer() throws Exception {
        Activity setting = openSettings();
        setting.findViewById(R.id.avatar).performClick();
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(ImageChooserActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals(1, chooser.getIntExtra("max", 0));

        File image = new File(setting.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (OutputStream out = new FileOutputStream(image)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent chosen = new Intent().putStringArrayListExtra("data", new ArrayList<>(Collections.singletonList(image.getPath())));
        assertEquals("上传成功", AppHost.toastOf(() ->
                shadowOf(setting).receiveResult(chooser, Activity.RESULT_OK, chosen)));
        assertEquals(image.getPath(), shadowOf(setting).getResultIntent().getStringExtra("avatar"));

        ImageView avatar = openSettings().findViewById(R.id.avatar);
        AppHost.await(() -> avatar.getDrawable() instanceof BitmapDrawable && centre(avatar) == Color.RED);
    }

    @Test
    public void theEmailChangesWithTheSmsCodeAndThePhoneWithItsConfirmation() throws Exception {
        Activity setting = openSettings();
        View email = dialogOf(setting.findViewById(R.id.email));
        assertEquals("zhang@example.com", ((TextView) email.findViewById(R.id.old)).getText().toString());
        TextView sms = email.findViewById(R.id.sms);
        AppHost.toastOf(sms::performClick);
        assertEquals("剩余59秒", sms.getText().toString());
        type(email, R.id.new1, "zhang@ndt.example.com");
        type(email, R.id.phone, server.receivedCode("13800000001"));
        assertEquals("修改成功", AppHost.toastOf(email.findViewById(R.id.submit)::performClick));
        AppHost.await(() -> "zhang@ndt.example.com".equals(input(setting, R.id.email).getInputValue()));

        View phone = dialogOf(setting.findViewById(R.id.phone));
        type(phone, R.id.new1, "13700000001");
        type(phone, R.id.new2, "13700000001");
        assertEquals("修改手机号成功", AppHost.toastOf(phone.findViewById(R.id.submit)::performClick));
        AppHost.await(() -> "13700000001".equals(input(setting, R.id.phone).getInputValue()));
        assertTrue(AppHost.dialogs().isEmpty());
    }

    @Test
    public void changesThatFailACheckShowItsMessageAndChangeNothing() throws Exception {
        Activity setting = openSettings();
        View email = dialogOf(setting.findViewById(R.id.email));
        type(email, R.id.new1, "zhang@example.com");
        assertEquals("新旧邮箱不能相同", AppHost.toastOf(email.findViewById(R.id.submit)::performClick));
        AppHost.toastOf(email.findViewById(R.id.sms)::performClick);
        type(email, R.id.new1, "zhang@ndt.example.com");
        type(email, R.id.phone, "000000".equals(server.receivedCode("13800000001")) ? "111111" : "000000");
        assertEquals("验证码错误", AppHost.toastOf(email.findViewById(R.id.submit)::performClick));
        email.findViewById(R.id.close).performClick();

        View phone = dialogOf(setting.findViewById(R.id.phone));
        type(phone, R.id.new1, "13800000002");
        type(phone, R.id.new2, "13800000002");
        assertEquals("该手机号已注册", AppHost.toastOf(phone.findViewById(R.id.submit)::performClick));
        phone.findViewById(R.id.close).performClick();

        Activity modify = open(setting, R.id.modify);
        View form = modify.getWindow().getDecorView();
        type(form, R.id.old_password, "12345");
        type(form, R.id.new1, "abcdef");
        type(form, R.id.new2, "abcdef");
        assertEquals("原密码错误", AppHost.toastOf(modify.findViewById(R.id.submit)::performClick));
        assertFalse(modify.isFinishing());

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
        AppHost.returnResult(modify, setting);
        AppHost.returnResult(setting, main);

        Activity login = AppHost.follow(main);
        assertTrue(login instanceof LoginActivity);
        assertEquals("用户名或密码错误", AppHost.logIn(login, "13800000001", "123456"));
        assertEquals("登录成功", AppHost.logIn(login, "13800000001", "abcdef"));
    }

    @Test
    public void loggingOutForgetsThePasswordAndOpensLogin() throws Exception {
        Activity setting = openSettings();
        setting.findViewById(R.id.logout).performClick();
        AppHost.dialogs().get(0).findViewById(R.id.ok).performClick();
        assertNull(DataManager.getDataManager().getUser());
        assertNull(credentials().getString("password", null));
        assertNull(setting.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        AppHost.returnResult(setting, main);
        assertTrue(main.isFinishing());
        assertTrue(AppHost.follow(main) instanceof LoginActivity);
    }

    @Test
    public void pushTurnsOffOnlyWhenTheServerAgrees() throws Exception {
        Activity privacy = open(main, R.id.privacy);
        SwitchCompat push = privacy.findViewById(R.id.push);
        assertTrue(push.isChecked());
        push.setChecked(false);
        AppHost.await(() -> !SdkUtil.isPushOpen());
        assertTrue(JPushInterface.isPushStopped(privacy));

        // signed with a password that the server no longer has
        DataManager.getDataManager().setUser(new User("13800000001", "stale"));
        assertEquals("请先登录", AppHost.toastOf(() -> push.setChecked(true)));
        assertFalse(push.isChecked());
        assertFalse(SdkUtil.isPushOpen());
    }

    @Test
    public void aboutOffersTheUpdateTheCooperationPageAndClearsTheImageCache() throws Exception {
        File cache = new File(main.getCacheDir(), "image_manager_disk_cache");
        cache.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(cache, "cached"))) {
            out.write(new byte[4096]);
        }
        Activity about = open(main, R.id.about);
        assertTrue(AppHost.texts(about).contains("v" + DataManager.versionName));
        CommonInputView clear = about.findViewById(R.id.clear);
        AppHost.await(() -> !"".equals(clear.getSuffix().getText().toString()));
        clear.performClick();
        AppHost.await(() -> "0M".equals(clear.getSuffix().getText().toString()));

        about.findViewById(R.id.version).performClick();
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        assertTrue(AppHost.texts(about).contains("发现了新版本，是否需要更新"));
        AppHost.click(about, "取消");

        about.findViewById(R.id.about).performClick();
        AppHost.await(() -> shadowOf(about).peekNextStartedActivity() != null);
        WebView web = AppHost.follow(about).findViewById(R.id.web);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("商务合作"));
    }
}
