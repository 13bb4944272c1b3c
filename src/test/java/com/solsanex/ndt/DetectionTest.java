package com.solsanex.ndt;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.solsanex.ndt.model.detect.IShowable;
import com.solsanex.ndt.model.detect.ray.Blackness;
import com.solsanex.ndt.model.detect.ray.GamaExposeTime;
import com.solsanex.ndt.model.detect.ray.GamaRay;
import com.solsanex.ndt.model.detect.ray.RayDetect;
import com.solsanex.ndt.model.detect.ray.RayDetectConstants;
import com.solsanex.ndt.service.ExposeTimeService;
import com.solsanex.ndt.widget.DetectView;
import com.solsanex.ndt.widget.TimerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The five calculators of the home grid's detection module (J11–J15) and the pictures they show,
 * each worked through its screen's fields. The expected figures are worked out by hand from the
 * standards' tables that the models hold.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class DetectionTest {

    /**
     * The detection module's screen. Each calculator on it is opened by its view tag.
     */
    private Activity process;

    @Before
    public void setUp() throws Exception {
        AppHost.startServer();
        Activity main = AppHost.home();
        AppHost.click(main, "检测工艺");
        process = AppHost.follow(main);
    }

    /**
     * Tags are used as the layout names them, "tfod" included.
     */
    private Activity open(String tag) throws Exception {
        process.getWindow().getDecorView().findViewWithTag(tag).performClick();
        return AppHost.follow(process);
    }

    /**
     * The screens recompute when a field changes, so derived fields can be read right after
     * typing.
     */
    private static void type(Activity screen, int field, String text) {
        ((DetectView) screen.findViewById(field)).setText(text);
    }

    private static String valueOf(Activity screen, int field) {
        return ((DetectView) screen.findViewById(field)).getInputValue();
    }

    /** Opens the field's choice list and picks the one with this name. */
    private static void choose(Activity screen, int field, String name) {
        choose(((DetectView) screen.findViewById(field)).getValueView(), name);
    }

    /** Opens the choice list, such as a field's units, and picks the one with this name. */
    private static void choose(TextView list, String name) {
        // Clicking the value or suffix shows the list. The latest popup menu is the one it opened.
        list.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (name.equals(item.getTitle().toString())) {
                // The item is handed to the menu's listener, as a tap on it would be.
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        // Failing here keeps a renamed option from silently leaving the old choice in place.
        throw new AssertionError(name + " is not offered");
    }

    /** A plate of 10 mm under the 2505 X-ray machine, at AB level, shot with one wall and one image. */
    private Activity xRayOnAPlate() throws Exception {
        // spec_1 is the plate's thickness; voltage is in kV and current in mA.
        Activity ray = open("ray");
        type(ray, R.id.effectiveFocus, "3");
        type(ray, R.id.spec_1, "10");
        type(ray, R.id.voltage, "150");
        type(ray, R.id.electric, "5");
        return ray;
    }

    /** Taps 曝光时间 and reads the time that the countdown screen shows. */
    private static String exposure(Activity ray) throws Exception {
        ray.findViewById(R.id.exposeTime).performClick();
        // The countdown screen starts asynchronously after the tap, so it is awaited before being
        // followed.
        AppHost.await(() -> shadowOf(ray).peekNextStartedActivity() != null);
        return ((TextView) AppHost.follow(ray).findViewById(R.id.sum)).getText().toString();
    }

    @Test
    public void aTypedBlacknessTimesAsTheSamePickedOne() throws Exception {
        Activity ray = xRayOnAPlate();
        // The suffix offers the standard blacknesses as a list.
        choose(((DetectView) ray.findViewById(R.id.blackness)).getSuffix(), "3.6");
        String picked = exposure(ray);
        type(ray, R.id.blackness, "3.6");
        assertEquals(picked, exposure(ray));
        // 3.6 must give another time than the default 3.0's 2 min 20 s, or the comparison above
        // proves nothing.
        assertFalse(picked.equals("0h2m20s"));
    }

    @Test
    public void theXRayExposureCountsDownAndSounds() throws Exception {
        Activity ray = xRayOnAPlate();
        // On a plate the shot goes through one wall, so the thickness stays at 10 mm.
        assertEquals("10.0", valueOf(ray, R.id.penetrateThick));
        // the largest current for 10 mm in the table, and the smallest focus 10 × 10^(2/3) × 3
        assertEquals("177.0", valueOf(ray, R.id.maxVoltage));
        assertTrue(AppHost.texts(ray).contains("焦距（mm）\n最小焦距为139.2mm"));
        // the wire and hole indicators for 10 mm at AB
        assertTrue(AppHost.texts(ray).containsAll(Arrays.asList("13（0.20）", "H6（0.400）")));

        ray.findViewById(R.id.exposeTime).performClick();
        AppHost.await(() -> shadowOf(ray).peekNextStartedActivity() != null);
        Activity expose = AppHost.follow(ray);
        // 303.39 mA·min for AGFA C7 at 3.0 over the dose of 5 mA at 150 kV through 10 mm at 700 mm:
        // 139.5, which rounds up past .4 to 140 s
        assertEquals("0h2m20s", ((TextView) expose.findViewById(R.id.sum)).getText().toString());
        assertTrue(expose.findViewById(R.id.hint).isShown());

        // The time is passed to the service in whole seconds: 140 from 2 min 20 s.
        Intent counting = AppHost.startedService(expose);
        assertEquals(ExposeTimeService.class.getName(), counting.getComponent().getClassName());
        assertEquals(140, counting.getIntExtra("time", 0));
        // The service is built and started by hand from the screen's intent.
        Robolectric.buildService(ExposeTimeService.class, counting).create().startCommand(0, 1);
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Any media source is accepted, so players can be created without real sound files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // Each created player is recorded, which counts how often the tone rang.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        shadowOf(Looper.getMainLooper()).idle();
        expose.findViewById(R.id.start).performClick();
        // After 125 of 140 s, 15 s remain: more than ten, so no tone yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(125));
        assertTrue(players.isEmpty());
        // the tone rings for the last ten seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        expose.findViewById(R.id.pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("继续", ((TextView) expose.findViewById(R.id.pause)).getText().toString());
        assertEquals(ShadowMediaPlayer.State.PAUSED, players.get(0).getState());

        // the paused countdown holds its 9.5 s, also when drawn, and goes on from them
        TimerView timer = expose.findViewById(R.id.timer);
        String paused = shown(timer);
        // Whole seconds are shown, so 9.5 s reads as 9.
        assertEquals("00:00:09", paused);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(paused, shown(timer));
        expose.findViewById(R.id.pause).performClick();
        // Resuming does not jump: the display still shows the held time right after the tap.
        assertEquals(paused, shown(timer));
        shadowOf(Looper.getMainLooper()).idle();
        // started again while paused, it rings again for its last ten seconds
        expose.findViewById(R.id.pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Start restarts from the full 140 s: 140 − 130.5 leaves 9.5 s, inside the last ten, so a
        // second player rings.
        expose.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(130500));
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        // stopped while paused, it stays stopped and shows zeros
        expose.findViewById(R.id.pause).performClick();
        timer.stop();
        assertFalse(timer.isPaused());
        assertEquals("00:00:00", shown(timer));
    }

    /** The time that the countdown draws now. */
    private static String shown(TimerView timer) {
        // The shadow canvas records drawn text. The time must be the first text the timer draws.
        Canvas canvas = new Canvas();
        timer.draw(canvas);
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    @Test
    public void theSafeDistanceFallsWithTheWorkpieceAndTheShield() throws Exception {
        Activity ray = xRayOnAPlate();
        // 44 mm of concrete is two half-value layers at 150 kV
        type(ray, R.id.shieldThick, "44");
        // Each half-value layer divides the distance by √2. The shield's two give 54.8 / 2 = 27.4.
        // The plate's 10/14 of a layer gives 54.8 × 2^(−5/14) = 42.8. Both together give 21.4.
        ray.findViewById(R.id.safeDistance).performClick();
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        // √(20 × 150) m unshielded, the plate's 10 mm being 10/14 of a half-value layer
        assertTrue(AppHost.texts(ray).containsAll(Arrays.asList(
                "直接照射54.8m", "通过工件和屏蔽材料21.4m", "只通过工件42.8m", "只通过屏蔽材料27.4m")));
    }

    @Test
    public void aPipeIsShotThroughBothWallsAndSmallOnesInTwoEllipses() throws Exception {
        Activity ray = open("ray");
        choose(ray, R.id.component, "管");
        choose(((DetectView) ray.findViewById(R.id.spec_2)).getSuffix(), "57.0 x 4.5");
        // up to 100 mm and under 8 mm of wall, both walls on one film, offset by
        // 2 × (700 − 57) × 4.5 / 57, twice as 4.5 / 57 ≤ 0.12
        assertEquals("双壁双影", ((DetectView) ray.findViewById(R.id.penetrateMethod)).getValueView().getText().toString());
        // Both walls are shot through: 2 × 4.5 = 9.0.
        assertEquals("9.0", valueOf(ray, R.id.penetrateThick));
        assertEquals("101.5", valueOf(ray, R.id.pxj));
        assertEquals("2", valueOf(ray, R.id.penetrateTimes));
        // a wall of 4 mm on 30 mm: 4 / 30 > 0.12, three times
        type(ray, R.id.spec_1, "30");
        type(ray, R.id.spec_2, "4");
        assertEquals("3", valueOf(ray, R.id.penetrateTimes));

        // over 100 mm, one wall's image through both, with the 2505's focus 130 mm past the pipe
        choose(((DetectView) ray.findViewById(R.id.spec_2)).getSuffix(), "219.0 x 8.0");
        assertEquals("双壁单影", ((DetectView) ray.findViewById(R.id.penetrateMethod)).getValueView().getText().toString());
        // 2 × 8.0 = 16.0 through both walls.
        assertEquals("16.0", valueOf(ray, R.id.penetrateThick));
        assertEquals("349.0", valueOf(ray, R.id.focus));
        // The offset only applies when both walls share one image.
        assertFalse(ray.findViewById(R.id.pxj).isShown());
    }

    @Test
    public void theIndicatorsAndQualityLevelsOpenTheirPictures() throws Exception {
        Activity ray = open("ray");
        ray.findViewById(R.id.sensitivity).performClick();
        Activity preview = AppHost.follow(ray);
        // the wire and hole indicators of a single-wall shot
        assertArrayEquals(new int[]{R.drawable.t5, R.drawable.t6}, preview.getIntent().getIntArrayExtra("drawables"));
        assertTrue(AppHost.texts(preview).containsAll(Arrays.asList("像质计", "1/2")));
        ((ViewPager) preview.findViewById(R.id.viewpager)).setCurrentItem(1);
        assertTrue(AppHost.texts(preview).contains("2/2"));

        AppHost.click(ray, "查看");
        preview = AppHost.follow(ray);
        assertEquals(R.drawable.img_zhiliang_ganghanjie, preview.getIntent().getIntExtra("drawable", 0));
        assertTrue(AppHost.texts(preview).containsAll(Arrays.asList("钢、镍、铜熔化焊焊接", "1/1")));
    }

    @Test
    public void valuesOutsideTheTablesAreRefusedWithTheirRange() throws Exception {
        Activity ray = xRayOnAPlate();
        assertEquals("你输入的电压值太大", AppHost.toastOf(() -> type(ray, R.id.voltage, "300")));
        // 200 kV is accepted when typed, but it is above the 177 kV allowed for 10 mm, so the
        // exposure asks before going on.
        type(ray, R.id.voltage, "200");
        ray.findViewById(R.id.exposeTime).performClick();
        assertTrue(AppHost.texts(ray).contains("你输入的电压高于最高电压，是否继续？"));
        AppHost.click(ray, "取消");

        type(ray, R.id.voltage, "40");
        // Only the safe distance checks the 50–500 kV range, so 40 kV passes until then.
        assertEquals("电压强度不在50~500范围之内", AppHost.toastOf(ray.findViewById(R.id.safeDistance)::performClick));
        type(ray, R.id.voltage, "150");
        type(ray, R.id.spec_1, "50");
        // 50 mm is past the table's 2–42 mm, so the exposure is refused.
        assertEquals("透照厚度范围是2-42mm", AppHost.toastOf(ray.findViewById(R.id.exposeTime)::performClick));

        choose(ray, R.id.sourceType, "γ射线");
        ((DetectView) ray.findViewById(R.id.intensity)).getSuffix().performClick();
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        View ci = AppHost.dialogs().get(0).getWindow().getDecorView();
        assertEquals("输入值太大", AppHost.toastOf(ci.findViewById(R.id.calculate)::performClick));
    }

    @Test
    public void theGammaSourceDecaysFromItsDateAndSetsTheExposure() throws Exception {
        Activity ray = open("ray");
        choose(ray, R.id.sourceType, "γ射线");
        assertEquals("Ir192", valueOf(ray, R.id.rayType));
        assertEquals("100", valueOf(ray, R.id.intensity));
        type(ray, R.id.spec_1, "20");

        ((DetectView) ray.findViewById(R.id.intensity)).getSuffix().performClick();
        AppHost.await(() -> !AppHost.dialogs().isEmpty());
        View ci = AppHost.dialogs().get(0).getWindow().getDecorView();
        ((TextView) ci.findViewById(R.id.ci)).setText("100");
        ci.findViewById(R.id.calculate).performClick();
        AppHost.await(() -> AppHost.dialogs().size() == 1 && AppHost.dialogs().get(0) instanceof DatePickerDialog);
        DatePickerDialog date = (DatePickerDialog) AppHost.dialogs().get(0);
        Calendar measured = Calendar.getInstance();
        // 147 days is close to two half-lives, so the strength falls to about a quarter.
        measured.add(Calendar.DAY_OF_MONTH, -147);
        date.updateDate(measured.get(Calendar.YEAR), measured.get(Calendar.MONTH), measured.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 100 Ci × 0.5^(147 / 73.827 days)
        assertEquals("25.2", valueOf(ray, R.id.intensity));

        ray.findViewById(R.id.exposeTime).performClick();
        AppHost.await(() -> shadowOf(ray).peekNextStartedActivity() != null);
        Activity expose = AppHost.follow(ray);
        // p 2.39922 × 3.6e6 ms × 0.7² × 2^(20 / 11.0) / (25.2 Ci × 0.472 × (1.25 + 1)) for 20 mm
        assertEquals("0h9m17s", ((TextView) expose.findViewById(R.id.sum)).getText().toString());
        // The hint shown for X-rays is hidden for a gamma source.
        assertFalse(expose.findViewById(R.id.hint).isShown());
    }

    @Test
    public void darkerFilmsAndThickerPartsTakeLargerGammaFactors() {
        RayDetect detect = new RayDetect();
        List<IShowable> blacknesses = new RayDetectConstants(detect).getBlacknesses();
        GamaExposeTime[] sources = {new GamaExposeTime.Co60(detect), new GamaExposeTime.Se75(detect), new GamaExposeTime.Ir192(detect)};
        for (IShowable film : new GamaRay(detect).getFilms()) {
            // Only Co60 (sources[0]) is checked here: its p must rise strictly with each darker
            // blackness on every film.
            for (int i = 1; i < blacknesses.size(); i++) {
                assertTrue(film.getName() + " " + blacknesses.get(i).getName(),
                        sources[0].getP(((Blackness) blacknesses.get(i)).getValue().doubleValue(), film.getName())
                                > sources[0].getP(((Blackness) blacknesses.get(i - 1)).getValue().doubleValue(), film.getName()));
            }
        }
        // Thickness ranges in mm, in the order of sources: Co60 40–200, Se75 5–40, Ir192 10–100.
        int[][] ranges = {{40, 200}, {5, 40}, {10, 100}};
        for (int s = 0; s < sources.length; s++) {
            for (int t = ranges[s][0] + 1; t <= ranges[s][1]; t++) {
                // Within each range, a thicker part never takes a smaller t.
                assertTrue(sources[s].getClass().getSimpleName() + " " + t, sources[s].getT(t) >= sources[s].getT(t - 1));
            }
        }
    }

    private static TextView cell(Activity tofd, int position) {
        RecyclerView table = tofd.findViewById(R.id.recycler);
        // Scrolled and idled so the cell is bound; otherwise the holder lookup can return null.
        table.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (TextView) table.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void tofdSetsTheZonesFromTheThicknessAndTheProbesFromTheirAngle() throws Exception {
        Activity tofd = open("tfod");
        type(tofd, R.id.thick, "40");
        // one zone under 50 mm: the weld is as wide as the part, the step 1 mm, 1000 Hz over 4 signals
        assertEquals("40.0", valueOf(tofd, R.id.width));
        assertEquals("1", valueOf(tofd, R.id.step));
        assertEquals("250", valueOf(tofd, R.id.scanSpeed));
        // Cell 31 holds the zone's depth range, 0 to the full 40 mm.
        AppHost.await(() -> "0.000-40.000".equals(cell(tofd, 31).getText().toString()));
        assertEquals("5～3", cell(tofd, 7).getHint().toString());
        assertEquals("-", cell(tofd, 8).getText().toString());

        cell(tofd, 19).setText("60");
        // the focus at two thirds of 40 mm, and the probes 2 × 26.67 × tan 60° apart
        AppHost.await(() -> "92.4".equals(cell(tofd, 43).getText().toString()));
        // The focus depth, 40 × 2/3 = 26.7.
        assertEquals("26.7", cell(tofd, 37).getText().toString());

        // 12 mm at 70°: the probes 2 × 8 × tan 70° apart, past the 12 mm weld by atan((43.96 − 12) / 24)
        type(tofd, R.id.thick, "12");
        cell(tofd, 19).setText("70");
        // 2 × 8 × tan 70° = 43.96 mm. atan(31.96 / 24) = 53.1°.
        AppHost.await(() -> "53.1".equals(cell(tofd, 85).getText().toString()));

        assertEquals("声束角度范围是70～60", AppHost.toastOf(() -> cell(tofd, 19).setText("30")));
        assertEquals("工件厚度范围是12-400mm", AppHost.toastOf(() -> type(tofd, R.id.thick, "10")));
        // a number still being typed
        type(tofd, R.id.waveCount, ".");
    }

    @Test
    public void ultrasoundFindsTheProbesAndSurfacesForTheLevelAndThickness() throws Exception {
        Activity sound = open("sound");
        // a longitudinal weld of 50 mm at level B, then at C, then past C's 500 mm
        type(sound, R.id.componentThick, ".");
        type(sound, R.id.componentThick, "50");
        AppHost.click(sound, "计算");
        assertTrue(AppHost.texts(sound).containsAll(Arrays.asList("1或2", "单面双侧或双面单侧", "1.25P", "CSK-IIA-2")));
        choose(sound, R.id.skillGrade, "C");
        AppHost.click(sound, "计算");
        assertTrue(AppHost.texts(sound).containsAll(Arrays.asList("2", "双面双侧", "单面（G或H)")));
        type(sound, R.id.componentThick, "600");
        AppHost.click(sound, "计算");
        assertFalse(AppHost.texts(sound).contains("双面双侧"));
        // Past level C's 500 mm, the surfaces are no longer offered and the result reads 无效.
        assertTrue(AppHost.texts(sound).contains("无效"));

        // a T weld past level B's 200 mm: both columns of the probe count are invalid
        choose(sound, R.id.type, "T型焊接接头");
        choose(sound, R.id.skillGrade, "B");
        type(sound, R.id.componentThick, "300");
        AppHost.click(sound, "计算");
        List<String> texts = AppHost.texts(sound);
        int count = texts.indexOf("不同K值探头数");
        // The two cells after the label are the count's two columns.
        assertEquals(Arrays.asList("无效", "无效"), texts.subList(count + 1, count + 3));

        // a ring weld asks for its diameter instead of a level
        choose(sound, R.id.type, "II型（环向）焊接接头");
        assertTrue(sound.findViewById(R.id.diameter).isShown());
        assertFalse(sound.findViewById(R.id.skillGrade).isShown());
        assertTrue(AppHost.texts(sound).contains("线聚焦/双晶斜探头选择"));
    }

    @Test
    public void levelCDrawsTheDacLinesOfLevelBUpTo200() throws Exception {
        Activity sound = open("sound");
        // Each row holds a thickness and the three DAC lines expected for it. The same lines must
        // show at B and C.
        String[][] bands = {{"20", "Φ2×40-18dB", "Φ2×40-12dB", "Φ2×40-4dB"},
                {"50", "Φ2×60-14dB", "Φ2×60-8dB", "Φ2×60+2dB"}, {"150", "Φ2×60-10dB", "Φ2×60-4dB", "Φ2×60+6dB"}};
        for (String joint : new String[]{"I型（纵向）焊接接头", "T型焊接接头", "插入式接管角接接头", "L型焊接接头",
                "安放式接管与筒体（或封头）角接接头", "嵌入式接管与筒体（封头）对接接头", "十字焊接接头"}) {
            choose(sound, R.id.type, joint);
            for (String level : new String[]{"B", "C"}) {
                choose(sound, R.id.skillGrade, level);
                for (String[] band : bands) {
                    type(sound, R.id.componentThick, band[0]);
                    AppHost.click(sound, "计算");
                    assertTrue(joint + " " + level + " " + band[0],
                            AppHost.texts(sound).containsAll(Arrays.asList(band).subList(1, 4)));
                }
            }
        }
    }

    @Test
    public void magneticParticlesTakeTheCurrentFromTheContactsOrTheCoil() throws Exception {
        Activity powder = open("powder");
        choose(powder, R.id.coercivity, "低矫顽力");
        // A lone "." must not break the field before 20 is typed.
        type(powder, R.id.thickness, ".");
        type(powder, R.id.thickness, "20");
        type(powder, R.id.cm, "100");
        AppHost.click(powder, "计算");
        // 4 to 5 A per mm of contact spacing on a plate of 19 mm or more
        assertTrue(AppHost.texts(powder).containsAll(Arrays.asList(
                "触头法/磁轭法/交叉磁轭法", "干法/湿法", "T≥19(mm)", "I=400.00~500.00")));

        choose(powder, R.id.geometry, "圆柱");
        choose(powder, R.id.coercivity, "高矫顽力");
        assertFalse(powder.findViewById(R.id.thickness).isShown());
        type(powder, R.id.diameter, "20");
        type(powder, R.id.length, "200");
        type(powder, R.id.electricDiameter, "100");
        // A 100 mm coil on a 20 mm bar: (100 / 20)² = 25 times the section.
        type(powder, R.id.electricCount, "10");
        AppHost.click(powder, "计算");
        List<String> texts = AppHost.texts(powder);
        // 8–15 and 12–32 A per mm of a 20 mm bar, 25–45 by remanence; a coil 25 times the bar's
        // section: 1690 × 50 / (10 × 6 × (200 / 20 − 5)) centred and 45000 × 20 / (10 × 200) off centre
        assertTrue(texts.containsAll(Arrays.asList("轴向通电法/中心导体法/线圈法", "连续法/剩磁法",
                "I=160.00~300.00", "I=240.00~640.00", "I=500.00~900.00", "I=281.67", "I=450.00")));
        assertFalse(texts.contains("T≥19(mm)"));

        // a coil 4 times the section of a bar 5 diameters long: the centred formula has no value
        type(powder, R.id.electricDiameter, "40");
        type(powder, R.id.length, "100");
        AppHost.click(powder, "计算");
        assertTrue(AppHost.texts(powder).containsAll(Arrays.asList("2<(S线圈横截面积/S工件横截面积)<10", "无效")));
    }

    @Test
    public void penetrantsFollowTheSensitivitySurfaceAndShape() throws Exception {
        Activity penetration = open("penetration");
        // These are the defaults before any choice is made.
        assertTrue(AppHost.texts(penetration).containsAll(Arrays.asList("着色", "水洗型（不能与b、c同时使用）", "溶剂悬浮、自显像")));
        choose(penetration, R.id.sensitivity, "B");
        choose(penetration, R.id.surface, "粗糙");
        choose(penetration, R.id.geometry, "复杂");
        assertTrue(AppHost.texts(penetration).containsAll(Arrays.asList(
                "荧光（配合a使用）/着色", "亲油型后乳化、溶剂去除型、亲水型后乳化", "干粉显像、溶剂悬浮")));
    }
}
