package com.solsanex.ndt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.activity.ImageChooserActivity;
import com.solsanex.ndt.activity.LoginActivity;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.net.request.DataRepository;
import com.solsanex.server.NdtServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Hosts the app as Android would under Robolectric: the replacement server with ndt.domain pointing
 * at it, the launcher from the manifest, the next screen each screen starts, and what the screen
 * shows, as text and as a picture.
 */
public class AppHost {

    /**
     * One server for the JVM; each startServer stops the one before.
     */
    private static NdtServer server;

    /**
     * Starts stubs/server afresh from its data file, on the port ndt.port or else a free one, and
     * points the app at it.
     */
    public static NdtServer startServer() throws IOException {
        // Stops the earlier server so its port and data do not carry into the next test.
        if (server != null) {
            server.stop();
        }
        // Port 0 lets the system choose a free port.
        server = new NdtServer(Integer.getInteger("ndt.port", 0));
        // Must be set before any screen is launched, since the pages the app loads start with this
        // domain.
        System.setProperty("ndt.domain", server.getDomain());
        return server;
    }

    /** Starts the activity that the manifest names as the launcher. */
    public static Activity launch() throws ClassNotFoundException {
        // The manifest must name a launcher: without one this intent is null and start fails.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(intent);
    }

    /**
     * Starts the app logged in from saved credentials, as after an earlier login, and gives the
     * main screen once its update offer is declined and its home grid has settled.
     */
    public static Activity home() throws ClassNotFoundException {
        return home("13800000001", "123456");
    }

    /** The main screen as home() gives it, logged in as this user. */
    public static Activity home(String username, String password) throws ClassNotFoundException {
        // apply() updates the in-memory preferences at once, so the launch below already reads
        // these values.
        RuntimeEnvironment.getApplication().getSharedPreferences(LoginActivity.class.getName(), Context.MODE_PRIVATE).edit()
                .putBoolean("privacy_confirm_v1", true)
                .putString("username", username)
                .putString("password", password)
                .apply();
        Activity login = launch();
        // Auto-login answers on a request thread; the login screen finishes once it has.
        await(login::isFinishing);
        Activity main = follow(login);
        // The update offer comes up as a dialog; home waits for it and declines it.
        await(() -> !dialogs().isEmpty());
        click(main, "取消");
        // the home grid sizes its cells 160 ms after its layout
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return main;
    }

    /**
     * Starts the screen of the app that the given one asked for last, past the system's screens,
     * such as the permission requests.
     */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent intent = null;
        // Drains every started intent and keeps the last one with a component; intents without
        // one, such as the system's permission requests, are passed over.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null) {
                intent = next;
            }
        }
        if (intent == null) {
            // fail throws, so start never gets a null intent.
            fail(from.getClass().getSimpleName() + " started nothing");
        }
        return start(intent);
    }

    /** The next service that the app started, past the one that the analytics SDK starts for itself. */
    public static Intent startedService(Activity from) {
        Intent service = shadowOf(from).getNextStartedService();
        // Implicit intents, which have no component, are passed over.
        while (service.getComponent() == null) {
            service = shadowOf(from).getNextStartedService();
        }
        return service;
    }

    /** Shows the main screen's tab at this index: home, Q&A, share or Mine. */
    public static void tab(Activity main, int index) {
        ((TabWidget) main.findViewById(android.R.id.tabs)).getChildTabViewAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the row of the main screen's Mine tab. */
    public static Activity mine(Activity main, String row) throws ClassNotFoundException {
        // Index 3 is the Mine tab.
        tab(main, 3);
        return open(main, row);
    }

    /** Taps the text and gives the screen that the tap starts. */
    public static Activity open(Activity from, String text) throws ClassNotFoundException {
        click(from, text);
        return follow(from);
    }

    /** Hands the result that a finished screen set to the screen that started it for one. */
    public static void returnResult(Activity from, Activity to) {
        assertTrue(from.isFinishing());
        // The request is named by the finished screen's own intent, the one it was started with.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent: the class is loaded by name from its component.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs the screen through create, start and resume before it is returned.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main thread until the condition holds, while the requests answer on their threads. */
    public static void await(BooleanSupplier done) {
        // Waits at most 10 s, polling every 5 ms and idling the main looper each time so replies
        // posted there run.
        long end = System.currentTimeMillis() + 10000;
        // Idled once before the first check, so a condition that queued work already met returns
        // without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main thread until every request that the app sent has been answered. */
    public static void awaitRequests() {
        // Reads the repository's private list of requests in flight by its field name; renaming
        // the field breaks this.
        List<?> working = ReflectionHelpers.getField(DataRepository.get(), "mWorkingList");
        await(() -> {
            synchronized (working) {
                return working.isEmpty();
            }
        });
    }

    public static void awaitText(Activity screen, String text) {
        await(() -> texts(screen).contains(text));
    }

    /** Types into the screen's search field. */
    public static void search(Activity screen, String keyword) {
        ((EditText) screen.findViewById(R.id.search)).setText(keyword);
    }

    public static void type(Activity screen, int id, String text) {
        ((CommonInputView) screen.findViewById(id)).setText(text);
    }

    /** The row of the screen's list that shows this text. */
    public static View row(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Only rows laid out as children are searched; a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<TextView> views = new ArrayList<>();
            collect(list.getChildAt(i), views);
            for (TextView view : views) {
                if (text.equals(view.getText().toString())) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The toolbar action of the screen that shows this icon, or null. */
    public static TextView action(Activity screen, int icon) {
        for (TextView view : textViews(screen)) {
            // Index 0 of the relative drawables is the start one.
            Drawable shown = view.getCompoundDrawablesRelative()[0];
            // Matched by the resource that the drawable was created from, as Robolectric records
            // it.
            if (shown != null && shadowOf(shown).getCreatedFromResId() == icon) {
                return view;
            }
        }
        return null;
    }

    /**
     * Collects the item on its details screen, sees the screen opened again show it collected and
     * cancels it there.
     */
    public static void collectAndCancel(Activity details, int collect, int collected) {
        action(details, collect).performClick();
        await(() -> action(details, collected) != null);
        // Opening again is a new instance built from the same intent, so it must load the
        // collected state itself.
        Activity again = Robolectric.buildActivity(details.getClass(), details.getIntent()).setup().get();
        await(() -> action(again, collected) != null);
        action(again, collected).performClick();
        await(() -> action(again, collect) != null);
    }

    /**
     * Taps the view that opens the image chooser and hands back a small picture of this colour as
     * the one picked; gives the picture.
     */
    public static File pickPicture(Activity form, View tapped, int color) throws IOException {
        return pickPicture(form, tapped, color, 16);
    }

    /** Picks a square picture of this colour and size in pixels. */
    public static File pickPicture(Activity form, View tapped, int color, int size) throws IOException {
        tapped.performClick();
        Intent chooser = shadowOf(form).getNextStartedActivity();
        assertEquals(ImageChooserActivity.class.getName(), chooser.getComponent().getClassName());
        // Named by the colour in hex, so picking the same colour twice writes over the same file.
        File picture = new File(form.getCacheDir(), "picked-" + Integer.toHexString(color) + ".png");
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the chooser hands back the pictures that it was given, with the one picked
        ArrayList<String> chosen = chooser.hasExtra("data") ? chooser.getStringArrayListExtra("data") : new ArrayList<>();
        // The new picture goes last in the list.
        chosen.add(picture.getPath());
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", chosen));
        return picture;
    }

    /** Whether the view shows a picture whose middle has this colour; pictures have pixels in the NATIVE graphics mode. */
    public static boolean shows(ImageView view, int color) {
        // No drawable, or one that is not a bitmap, counts as not showing the colour.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Compares the centre pixel, (8, 8) of a 16-pixel picture.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) == color;
    }

    /** The colour in the middle of the default picture that a row shows without its own. */
    public static int defaultPicture() {
        Bitmap bitmap = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.ic_default);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Binds the list's row again, as when it is recycled, to this item in place of its own. */
    @SuppressWarnings("unchecked")
    public static <T> void rebind(View row, T item) {
        RecyclerView list = (RecyclerView) row.getParent();
        BaseAdapter<T> adapter = (BaseAdapter<T>) list.getAdapter();
        int position = list.getChildAdapterPosition(row);
        // Data positions are adapter positions less the head rows: position 1 with one head is
        // data item 0.
        adapter.getData().set(position - adapter.getHeadSize(), item);
        adapter.onBindViewHolder((BaseViewHolder<T>) list.getChildViewHolder(row), position);
    }

    /** The gallery's cell that adds pictures, after those picked. */
    public static View addCell(Activity form) {
        // Idled first so the gallery has laid out the pictures just picked.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView gallery = form.findViewById(R.id.gallery);
        // The add cell is the last adapter position; it must be laid out, or
        // findViewHolderForAdapterPosition gives null.
        return gallery.findViewHolderForAdapterPosition(gallery.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.image);
    }

    public static String loadedUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl();
    }

    /** What the server now lists at this path, as its JSON. */
    public static String listed(String path, String query) {
        // Asks for the first page of 10; the query follows the "&", so it takes key=value pairs
        // without a leading "&".
        try (InputStream in = new URL(server.getDomain() + "/test/app" + path + "?pageNumber=1&pageSize=10&" + query).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Does the step, waits for the toast that it leads to and gives its text. */
    public static String toastOf(Runnable step) {
        // Clears older toasts so that the wait sees only this step's toast.
        ShadowToast.reset();
        step.run();
        await(() -> ShadowToast.getLatestToast() != null);
        // If the step shows several toasts, only the latest is given.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Fills in the login screen, ticks the agreement and taps login; gives the toast that follows. */
    public static String logIn(Activity login, String username, String password) {
        ((CommonInputView) login.findViewById(R.id.username)).setText(username);
        ((CommonInputView) login.findViewById(R.id.password)).setText(password);
        ((CheckBox) login.findViewById(R.id.agree)).setChecked(true);
        return toastOf(login.findViewById(R.id.login)::performClick);
    }

    /** The dialogs on screen, last shown last. */
    public static List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in ShadowDialog's list, so only those still showing count.
            if (dialog.isShowing()) {
                shown.add(dialog);
            }
        }
        return shown;
    }

    /** The texts shown on the screen and on its dialogs, in the order they are laid out. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (TextView view : textViews(activity)) {
            // An empty EditText gives its hint instead, so placeholder texts can be matched.
            CharSequence text = view instanceof EditText && view.getText().length() == 0 ? view.getHint() : view.getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        return texts;
    }

    /**
     * Taps the shown view, on the screen or its dialogs, that has this text, or else the row that
     * holds it, whichever has a click listener.
     */
    public static void click(Activity activity, String text) {
        for (TextView view : textViews(activity)) {
            View tapped = view;
            // Walks up from the text to the nearest ancestor that has a click listener.
            while (!tapped.hasOnClickListeners() && tapped.getParent() instanceof View) {
                tapped = (View) tapped.getParent();
            }
            // The first shown view with exactly this text and a clickable ancestor is tapped;
            // later matches are not.
            if (text.equals(view.getText().toString()) && tapped.hasOnClickListeners()) {
                tapped.performClick();
                // a dialog's buttons answer through the main looper
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("nothing to tap shows " + text);
    }

    private static List<TextView> textViews(Activity activity) {
        List<TextView> views = new ArrayList<>();
        // The screen's views come first, then each dialog's in the order shown.
        collect(activity.getWindow().getDecorView(), views);
        for (Dialog dialog : dialogs()) {
            collect(dialog.getWindow().getDecorView(), views);
        }
        return views;
    }

    private static void collect(View view, List<TextView> views) {
        // Hidden views and everything under them are skipped; isShown also needs every ancestor
        // visible.
        if (!view.isShown()) {
            return;
        }
        // Buttons and EditTexts count, being TextViews; a TextView's own children are not
        // searched.
        if (view instanceof TextView) {
            views.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    /** Draws the screen with its dialogs over it to target/&lt;name&gt;.png (needs GraphicsMode NATIVE). */
    public static File shoot(Activity activity, String name) throws IOException {
        // A fixed 1080 x 2220 canvas; the screen is laid out to exactly that size.
        int width = 1080;
        int height = 2220;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        decor.draw(canvas);
        for (Dialog dialog : dialogs()) {
            // Dims all drawn so far before each dialog, so stacked dialogs darken the layers
            // beneath.
            canvas.drawColor(0x99000000);
            View window = dialog.getWindow().getDecorView();
            int wanted = dialog.getWindow().getAttributes().width;
            // A dialog with a set width gets exactly that; otherwise at most 90 %, 972 of 1080
            // pixels.
            window.measure(wanted > 0 ? View.MeasureSpec.makeMeasureSpec(wanted, View.MeasureSpec.EXACTLY)
                            : View.MeasureSpec.makeMeasureSpec(width * 9 / 10, View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
            window.layout(0, 0, window.getMeasuredWidth(), window.getMeasuredHeight());
            canvas.save();
            // Centred, so a 972 x 600 dialog is drawn at (54, 810).
            canvas.translate((width - window.getMeasuredWidth()) / 2f, (height - window.getMeasuredHeight()) / 2f);
            window.draw(canvas);
            canvas.restore();
        }
        // Relative to the working directory; the target directory must exist, or opening the file
        // fails.
        File file = new File("target", name + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
