package com.solsanex.ndt;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.solsanex.ndt.widget.CommonInputView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): stubs/server, then the app's launcher as Android starts it. It
 * agrees to the privacy consent, logs in with -Dndt.user and -Dndt.password (by default the first
 * account of stubs/server/ndt-data.json), declines the upgrade the server offers and shows the main
 * screen, writing each screen to
 * target/start-*.png and printing its texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("Server: " + AppHost.startServer().getDomain());
        Activity login = AppHost.launch();
        // The privacy consent dialog opens before anything else.
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        show(login, "start-1-privacy");

        Dialog consent = AppHost.dialogs().get(0);
        consent.findViewById(R.id.agree).performClick();
        AppHost.await(() -> AppHost.dialogs().isEmpty());
        ((CommonInputView) login.findViewById(R.id.username)).setText(System.getProperty("ndt.user", "13800000001"));
        ((CommonInputView) login.findViewById(R.id.password)).setText(System.getProperty("ndt.password", "123456"));
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        show(login, "start-2-login");

        login.findViewById(R.id.login).performClick();
        // Login answers with a toast whether or not it succeeds.
        AppHost.await(() -> ShadowToast.getLatestToast() != null);
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // No screen started means the login failed, so the run ends after printing the toast.
        if (shadowOf(login).peekNextStartedActivity() == null) {
            return;
        }
        Activity main = AppHost.follow(login);
        // the upgrade check is answered with the dialog that offers the newer version
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        show(main, "start-3-upgrade");

        // button2 is the dialog's negative button, which declines the upgrade.
        AppHost.dialogs().get(0).findViewById(android.R.id.button2).performClick();
        ViewPager banners = main.findViewById(R.id.viewpager);
        // Waits until the first banner has its image, so the last picture shows it.
        AppHost.await(() -> banners.getChildCount() > 0 && ((ImageView) banners.getChildAt(0)).getDrawable() != null);
        show(main, "start-4-main");
    }

    private static void show(Activity activity, String name) throws IOException {
        File picture = AppHost.shoot(activity, name);
        System.out.println("== " + activity.getClass().getSimpleName() + " (" + picture + ")");
        for (String text : AppHost.texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
