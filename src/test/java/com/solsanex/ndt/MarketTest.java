/*
 * Drives the equipment and talent market screens end to end under Robolectric against a local
 * NdtServer, checking visible texts, toasts, loaded URLs and picture pixels. Each test gets a
 * fresh server and home screen from setUp, opens screens through AppHost by their labels, waits
 * for server data to render, and follows the activity each click starts. Forms are filled and
 * submitted, and their result is handed back to the list with returnResult, after which the new
 * row is expected in that list. The equipment titles below act as row keys across several tests.
 */
package com.solsanex.ndt;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsanex.ndt.activity.JobActivity;
import com.solsanex.ndt.activity.ResumeActivity;
import com.solsanex.ndt.model.Equipment;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.server.NdtServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The equipment and talent markets (J16, J17, J28–J31, J43) against stubs/server: browsing,
 * searching, collecting and sharing, posting equipment with its pictures, job offers and my
 * résumé, and my own posts. Each test starts logged in at the home grid.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketTest {

    private static final String CTS = "数字超声波探伤仪 CTS-9009";
    private static final String XXG = "X射线探伤机 XXG-2505";
    /**
     * Expected nowhere on the public market, but listed under 我的器材 with the 审核中 status.
     */
    private static final String CDX = "磁粉探伤仪 CDX-III";

    /**
     * Kept so the expected detail-page URLs can be built from its domain rather than a fixed host.
     */
    private NdtServer server;
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // The server is started before the home screen is opened, and each test gets its own
        // instance.
        server = AppHost.startServer();
        main = AppHost.home();
    }

    @Test
    public void equipmentIsSearchedOpenedCollectedAndShared() throws Exception {
        Activity market = AppHost.open(main, "设备器材");
        // The list fills after the screen opens, so XXG is awaited first; only then are the
        // presence of CTS and the absence of CDX meaningful.
        AppHost.awaitText(market, XXG);
        assertTrue(AppHost.texts(market).contains(CTS));
        assertFalse(AppHost.texts(market).contains(CDX));
        AppHost.search(market, "超声");
        // Both conditions are polled together, because the unfiltered rows can still be on screen
        // until the search result replaces them.
        AppHost.await(() -> AppHost.texts(market).contains(CTS) && !AppHost.texts(market).contains(XXG));

        AppHost.row(market, CTS).performClick();
        Activity details = AppHost.follow(market);
        // Equipment details are a web page: the URL it loads is the server domain plus the
        // equipment path, which gives CTS the id 1.
        AppHost.await(() -> server.getDomain().concat("/test/app/equipment/1.htm").equals(AppHost.loadedUrl(details)));
        assertTrue(AppHost.texts(details).contains(CTS));
        // Collecting swaps the outline star for the filled one, and cancelling swaps it back.
        AppHost.collectAndCancel(details, R.drawable.ic_collect_star_white, R.drawable.ic_collected_star_white);

        AppHost.action(details, R.drawable.ic_share_white).performClick();
        // Idling the main looper lets the share sheet opened by the click appear before its QQ
        // entry is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // QQ is not installed under Robolectric, so the share ends in this toast instead of a
        // share.
        assertEquals("未安装QQ，无法分享", AppHost.toastOf(() -> AppHost.click(details, "分享给QQ好友")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postedEquipmentIsOnTheMarketWithItsUploadedPictures() throws Exception {
        Activity market = AppHost.open(main, "设备器材");
        AppHost.awaitText(market, XXG);
        Activity form = AppHost.open(market, "添加");
        AppHost.type(form, R.id.name, "涡流探伤仪 EEC-96");
        AppHost.type(form, R.id.vendor, "厦门涡流仪器公司");
        AppHost.type(form, R.id.price, "9800");
        AppHost.type(form, R.id.contact, "张工");
        AppHost.type(form, R.id.phone, "13800000001");
        AppHost.type(form, R.id.email, "zhang@example.com");
        AppHost.type(form, R.id.site, "http://shop.example.com/eec96");
        ((EditText) form.findViewById(R.id.desc)).setText("多频涡流探伤仪，带管材探头。");
        // The validity period is set through a DatePickerDialog instead of being typed like the
        // other fields.
        form.findViewById(R.id.period).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 0 is January; the field reads it back as 1,
        // without zero padding.
        picker.updateDate(2027, 0, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle runs the positive button's listener, which writes the picked date into the
        // period field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2027-1-31", ((CommonInputView) form.findViewById(R.id.period)).getInputValue());

        // Blue is added first and red second, each through a fresh add cell; the order matters
        // because the market row later shows the first picture.
        AppHost.pickPicture(form, AppHost.addCell(form), Color.BLUE);
        AppHost.pickPicture(form, AppHost.addCell(form), Color.RED);

        // The submit is clicked inside toastOf through a method reference, so the success toast it
        // shows can be read back.
        assertEquals("操作成功", AppHost.toastOf(form.findViewById(R.id.submit)::performClick));
        AppHost.returnResult(form, market);
        // the market's row shows the first of the uploaded pictures
        AppHost.awaitText(market, "涡流探伤仪 EEC-96");
        ImageView image = AppHost.row(market, "涡流探伤仪 EEC-96").findViewById(R.id.image);
        // Polled, because the row's picture arrives after its text.
        AppHost.await(() -> AppHost.shows(image, Color.BLUE));
        // The same post also appears among the user's own equipment.
        AppHost.awaitText(AppHost.mine(main, "我的器材"), "涡流探伤仪 EEC-96");
        // the row, bound again to equipment without a picture, shows the default one
        AppHost.rebind(AppHost.row(market, "涡流探伤仪 EEC-96"), new Gson().fromJson("{\"equipmentName\": \"超声测厚仪\"}", Equipment.class));
        assertTrue(AppHost.shows(image, AppHost.defaultPicture()));
    }

    @Test
    public void offersAndSeekersAreSearchedAndOpenedAndAnOfferCollected() throws Exception {
        Activity market = AppHost.open(main, "人才需求");
        AppHost.awaitText(market, "射线检测工程师");
        AppHost.search(market, "超声");
        // The search is applied to the offers tab, the one open at first, and must drop the
        // radiography offer.
        AppHost.await(() -> AppHost.texts(market).contains("超声检测员") && !AppHost.texts(market).contains("射线检测工程师"));
        AppHost.row(market, "超声检测员").performClick();
        Activity offer = AppHost.follow(market);
        AppHost.awaitText(offer, "北方特种设备检验所");
        // The offer shows 面议 as its salary.
        assertTrue(AppHost.texts(offer).contains("面议"));
        AppHost.collectAndCancel(offer, R.drawable.ic_collect_star_white, R.drawable.ic_collected_star_white);

        // The search is cleared before switching to 求职, so the seekers list is not filtered by 超声.
        AppHost.search(market, "");
        AppHost.click(market, "求职");
        AppHost.awaitText(market, "李强");
        AppHost.row(market, "李强").performClick();
        Activity resume = AppHost.follow(market);
        // Seekers open a native résumé screen, while offers and equipment open their own detail
        // screens.
        assertTrue(resume instanceof ResumeActivity);
        AppHost.awaitText(resume, "期望职位 磁粉渗透检测员");
        // The résumé shows each item with its label in front, so the whole label-and-value strings
        // are matched.
        assertTrue(AppHost.texts(resume).containsAll(Arrays.asList("28岁", "期望薪资 面议", "持证 MT-II PT-II")));
    }

    @Test
    public void aPostedOfferIsListed() throws Exception {
        Activity market = AppHost.open(main, "人才需求");
        AppHost.awaitText(market, "射线检测工程师");
        Activity form = AppHost.open(market, "发布");
        // the form, recreated as the screen turns, shows its tab's page alone
        ActivityController<JobActivity> turned = Robolectric.buildActivity(JobActivity.class, form.getIntent()).setup().recreate();
        // After recreate, the container must hold exactly one page, not a second copy stacked on
        // the first.
        assertEquals(1, ((ViewGroup) turned.get().findViewById(R.id.container)).getChildCount());
        AppHost.type(form, R.id.company, "京华检测有限公司");
        AppHost.type(form, R.id.job, "相控阵检测工程师");
        AppHost.type(form, R.id.location, "北京");
        // On this form the validity date is typed as text.
        AppHost.type(form, R.id.validTime, "2027-6-30");
        AppHost.type(form, R.id.mobile, "13800000001");
        AppHost.type(form, R.id.email, "zhang@example.com");
        ((EditText) form.findViewById(R.id.requirement)).setText("持PAUT-II级证书。");
        // Offers go through review, yet the toast below is followed by the offer appearing in the
        // list.
        assertEquals("提交成功，审核通过后发布", AppHost.toastOf(() -> AppHost.click(form, "提交")));
        AppHost.returnResult(form, market);
        RecyclerView list = market.findViewById(R.id.recyclerView);
        AppHost.await(() -> {
            // The new offer sits at the end of the list; RecyclerView lays out only visible rows,
            // so each poll scrolls to the last position before reading the texts.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return AppHost.texts(market).contains("相控阵检测工程师");
        });
        // No salary was typed, so the row falls back to 面议.
        assertEquals("面议", ((TextView) AppHost.row(market, "相控阵检测工程师").findViewById(R.id.salary)).getText().toString());
    }

    @Test
    public void myResumeIsPrefilledAndItsEditIsListed() throws Exception {
        Activity market = AppHost.open(main, "人才需求");
        AppHost.click(market, "求职");
        AppHost.awaitText(market, "张伟");
        Activity form = AppHost.open(market, "发布");
        // The résumé form is prefilled from the server after it opens, so the name is polled
        // instead of read at once.
        AppHost.await(() -> "张伟".equals(((CommonInputView) form.findViewById(R.id.name)).getInputValue()));
        assertEquals("RT-II UT-II", ((CommonInputView) form.findViewById(R.id.certificate)).getInputValue());
        AppHost.type(form, R.id.salary, "18000");
        AppHost.type(form, R.id.validTime, "2027-12-31");
        assertEquals("提交成功，审核通过后发布", AppHost.toastOf(() -> AppHost.click(form, "提交")));
        AppHost.returnResult(form, market);
        AppHost.awaitText(market, "18000");
        // The name appears exactly once: the edited résumé replaces the user's previous entry
        // instead of being added next to it.
        assertEquals(1, AppHost.texts(market).stream().filter("张伟"::equals).count());
    }

    @Test
    public void myJobPostsListOnlyMineAndOpenTheirDetails() throws Exception {
        Activity posts = AppHost.mine(main, "我的招聘");
        AppHost.awaitText(posts, "TOFD检测工程师");
        // Offers posted by others, such as the radiography one, must not be in this list.
        assertFalse(AppHost.texts(posts).contains("射线检测工程师"));
        AppHost.row(posts, "TOFD检测工程师").performClick();
        Activity details = AppHost.follow(posts);
        AppHost.awaitText(details, "持TOFD-II级证书，熟悉厚壁容器检测。");
    }

    @Test
    public void myEquipmentShowsItsStatusAndOpensItsPage() throws Exception {
        Activity listings = AppHost.mine(main, "我的器材");
        AppHost.awaitText(listings, CDX);
        assertFalse(AppHost.texts(listings).contains(CTS));
        TextView status = AppHost.row(listings, CDX).findViewById(R.id.status);
        assertEquals("审核中", status.getText().toString());
        // The status text is coloured with the red colour resource, resolved to an int for
        // comparison with the current text colour.
        assertEquals(listings.getColor(R.color.red), status.getCurrentTextColor());
        AppHost.row(listings, CDX).performClick();
        Activity details = AppHost.follow(listings);
        // CDX opens the same web details as the market, with id 3.
        AppHost.await(() -> server.getDomain().concat("/test/app/equipment/3.htm").equals(AppHost.loadedUrl(details)));
    }

    @Test
    public void aFormWithAMissingOrWrongFieldSaysSoAndPostsNothing() throws Exception {
        Activity market = AppHost.open(main, "设备器材");
        Activity equipment = AppHost.open(market, "添加");
        // With every field empty, the first complaint names the vendor (设备供应商).
        assertEquals("设备供应商不能为空", AppHost.toastOf(equipment.findViewById(R.id.submit)::performClick));
        for (int field : new int[] {R.id.name, R.id.vendor, R.id.price, R.id.contact, R.id.phone, R.id.email, R.id.site, R.id.period}) {
            // Every text field, the period included, gets "1", so the only check left to fail is
            // the picture count.
            AppHost.type(equipment, field, "1");
        }
        ((EditText) equipment.findViewById(R.id.desc)).setText("1");
        assertEquals("至少上传一张图片", AppHost.toastOf(equipment.findViewById(R.id.submit)::performClick));

        Activity jobs = AppHost.open(main, "人才需求");
        Activity offer = AppHost.open(jobs, "发布");
        for (int field : new int[] {R.id.company, R.id.job, R.id.location, R.id.validTime, R.id.email}) {
            AppHost.type(offer, field, "1");
        }
        // Seven digits are too short for a mobile number, so only the format check fails.
        AppHost.type(offer, R.id.mobile, "1380000");
        assertEquals("手机号码格式不正确", AppHost.toastOf(() -> AppHost.click(offer, "提交")));

        AppHost.click(offer, "求职");
        // The 求职 tab of the same form screen loads the user's résumé, whose prefilled name is then
        // cleared to trigger the empty-name message.
        AppHost.await(() -> "张伟".equals(((CommonInputView) offer.findViewById(R.id.name)).getInputValue()));
        AppHost.type(offer, R.id.name, "");
        assertEquals("姓名不能为空", AppHost.toastOf(() -> AppHost.click(offer, "提交")));
        // A refused submit keeps both forms open.
        assertFalse(offer.isFinishing() || equipment.isFinishing());
        // Splitting on the jobId key gives one more piece than there are offers, so 4 pieces means
        // three offers: the refused forms posted nothing.
        assertEquals(4, AppHost.listed("/job/jobInfoList.htm", "").split("\"jobId\"").length);
    }
}
