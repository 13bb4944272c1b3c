/*
 * Drives the community screens end to end in Robolectric against the server that AppHost starts,
 * moving through tabs and list rows by their shown text. Tests check visible texts, toasts,
 * started intents and the pushes the server recorded. Votes, answers and collections made in one
 * activity are read back in a new activity built from the same intent, so each must reach the
 * server first. The push tests skip the UI and broadcast the push service's opened action straight
 * to the app.
 */
package com.solsanex.ndt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.solsanex.ndt.activity.EquipmentActivity;
import com.solsanex.ndt.activity.JobDetailsActivity;
import com.solsanex.ndt.activity.NewsActivity;
import com.solsanex.ndt.activity.QuestionDetailsActivity;
import com.solsanex.ndt.model.Collection;
import com.solsanex.ndt.widget.CommonInputView;
import com.solsanex.server.NdtServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Q&A, share and Mine tabs (J32–J38, J40–J42) and opened pushes (J47) against stubs/server:
 * questions listed, opened, voted on, adopted and collected, asked and answered with pictures and
 * mentions, the experts and an application, sharing the app, my collections, stars and questions.
 * Each test starts logged in as 张工 at the home grid, on a screen tall enough for the lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CommunityTest {

    /** 张工's own question, and two answers to it. */
    private static final String TOFD = "TOFD检测的上表面盲区怎么处理？";
    /**
     * 王工's answer: replying to it prefills a mention of 王工, and it starts with one up vote.
     */
    private static final String CREEP = "可以配合爬波或常规超声检测近表面区域。";
    /**
     * Starts with one down vote, cast by 张工.
     */
    private static final String SPACING = "减小探头间距也能缩小盲区。";
    /** 李工's question, which 张工 collected and answered. */
    private static final String FILM = "厚壁焊缝射线检测如何选择透照方式？";

    /**
     * Kept so the answer test can read what the server pushed to a user id.
     */
    private NdtServer server;
    /**
     * The home activity; the expert application test replaces it with another account's home.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        // Started before the home screen is built, so the screen's requests have a server to
        // reach.
        server = AppHost.startServer();
        main = AppHost.home();
    }

    /** Opens the question from the Q&A tab's list. */
    private Activity question(String title) throws Exception {
        // Index 1 is the Q&A tab; the share test uses index 2.
        AppHost.tab(main, 1);
        // Waits for the list to load, so the row lookup finds the title.
        AppHost.awaitText(main, title);
        AppHost.row(main, title).performClick();
        // The activity that the row click started; waiting for the title makes sure its details
        // have loaded before callers read them.
        Activity details = AppHost.follow(main);
        AppHost.awaitText(details, title);
        return details;
    }

    /** Presses and releases the delete key in the field. */
    private static void delete(EditText text) {
        // A full key press goes through the field's own key handling, which a direct text edit
        // would bypass.
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        text.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
    }

    /**
     * Fails with ClassCastException if the view is not a TextView, and with NullPointerException
     * if the row has no view with this id.
     */
    private static String shown(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void questionsAreListedAndTheirAnswersVotedOnAdoptedAndCollected() throws Exception {
        AppHost.tab(main, 1);
        AppHost.awaitText(main, TOFD);
        // All three adoption states show in the list before any question is opened.
        assertTrue(AppHost.texts(main).containsAll(Arrays.asList("已采纳", "未采纳", "未解答")));
        Activity details = question(TOFD);
        AppHost.awaitText(details, CREEP);
        // Starts at one, so 赞同 2 after the reload shows this click was counted.
        assertEquals("赞同 1", shown(AppHost.row(details, CREEP), R.id.up));
        AppHost.row(details, CREEP).findViewById(R.id.up).performClick();
        // 张工 voted 李工's answer down before, and now votes it up
        assertEquals("反对 1", shown(AppHost.row(details, SPACING), R.id.down));
        AppHost.row(details, SPACING).findViewById(R.id.up).performClick();
        // Both votes must reach the server before the new activity reads them back.
        AppHost.awaitRequests();

        // A fresh activity from the same intent reloads the answers, so the counts come from the
        // server and not from the first screen's views.
        Activity again = Robolectric.buildActivity(QuestionDetailsActivity.class, details.getIntent()).setup().get();
        AppHost.awaitText(again, SPACING);
        // SPACING goes from 反对 1 to 反对 0 with 赞同 1, so voting it up replaced 张工's earlier down
        // vote instead of adding to it.
        assertEquals(Arrays.asList("赞同 2", "赞同 1", "反对 0"), Arrays.asList(shown(AppHost.row(again, CREEP), R.id.up),
                shown(AppHost.row(again, SPACING), R.id.up), shown(AppHost.row(again, SPACING), R.id.down)));
        // A second up vote on an answer already voted up leaves 赞同 2.
        AppHost.row(again, CREEP).findViewById(R.id.up).performClick();
        assertEquals("赞同 2", shown(AppHost.row(again, CREEP), R.id.up));

        // After adopting, no 采纳 text remains anywhere on the screen.
        AppHost.row(again, CREEP).findViewById(R.id.choose).performClick();
        AppHost.awaitText(again, "最佳回答");
        assertFalse(AppHost.texts(again).contains("采纳"));
        List<String> texts = AppHost.texts(again);
        // Checks, in the order AppHost.texts returns, that the adopted answer sits under 最佳回答 and
        // the other answer comes after 其他回答.
        assertTrue(texts.indexOf("最佳回答") < texts.indexOf(CREEP) && texts.indexOf(CREEP) < texts.indexOf("其他回答")
                && texts.indexOf("其他回答") < texts.indexOf(SPACING));
        // Collects the question and then cancels, checking that the star swaps between its
        // outlined and filled drawables.
        AppHost.collectAndCancel(again, R.drawable.ic_collect_star_border_blue, R.drawable.ic_collected_star_blue);
    }

    /**
     * Native graphics let the picked pictures be drawn, so their colours can be compared.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anAskedQuestionIsListedWithItsPictures() throws Exception {
        AppHost.tab(main, 1);
        AppHost.awaitText(main, TOFD);
        Activity form = AppHost.open(main, "提问");
        ((EditText) form.findViewById(R.id.question_title)).setText("焊缝余高对射线底片有什么影响？");
        ((EditText) form.findViewById(R.id.question_content)).setText("余高过高时底片黑度不均。");
        // Each picture goes into a new add cell; the two colours let the details screen tell them
        // apart.
        AppHost.pickPicture(form, AppHost.addCell(form), Color.GREEN);
        // a large second picture loads after the first has been laid out
        AppHost.pickPicture(form, AppHost.addCell(form), Color.BLUE, 2000);
        // toastOf runs the click and returns the text of the toast that it raised.
        assertEquals("问题提交成功", AppHost.toastOf(form.findViewById(R.id.submit)::performClick));
        // Hands the form's result back to the home screen before the question is looked up in the
        // list.
        AppHost.returnResult(form, main);
        Activity details = question("焊缝余高对射线底片有什么影响？");
        AppHost.awaitText(details, "余高过高时底片黑度不均。");
        RecyclerView images = details.findViewById(R.id.images);
        // The pictures must appear in the order they were picked: green first, blue second.
        AppHost.await(() -> images.getChildCount() == 2 && AppHost.shows((ImageView) images.getChildAt(0), Color.GREEN)
                && AppHost.shows((ImageView) images.getChildAt(1), Color.BLUE));
        // The asker shown is the logged-in user.
        assertTrue(AppHost.texts(details).contains("张工"));
    }

    @Test
    public void anAnswerToAnAnswererIsPostedWithItsPictureAndPushedToThem() throws Exception {
        Activity details = question(TOFD);
        AppHost.awaitText(details, CREEP);
        AppHost.row(details, CREEP).findViewById(R.id.reply).performClick();
        Activity answer = AppHost.follow(details);
        EditText text = answer.findViewById(R.id.answerDetail);
        // The prefill is the author's mention followed by one space.
        assertEquals("@王工 ", text.getText().toString());
        // deleting the space after a mention takes out that mention alone, and after words only the space
        text.append("@李工 ");
        // "@王工 @李工 " loses "@李工 " in one key press, leaving the earlier mention untouched.
        delete(text);
        assertEquals("@王工 ", text.getText().toString());
        text.append("近表面 ");
        // "@王工 近表面 " loses only its final space.
        delete(text);
        assertEquals("@王工 近表面", text.getText().toString());
        text.append("也可以用 TR 双晶探头。");
        AppHost.pickPicture(answer, AppHost.addCell(answer), Color.RED);
        assertEquals("回答提交成功", AppHost.toastOf(answer.findViewById(R.id.submit)::performClick));
        AppHost.returnResult(answer, details);
        // The posted text joins the kept pieces: "@王工 ", "近表面" and the appended sentence.
        AppHost.awaitText(details, "@王工 近表面也可以用 TR 双晶探头。");
        // The new answer's row shows its picture strip, so the picture was sent with the answer.
        assertEquals(View.VISIBLE, AppHost.row(details, "@王工 近表面也可以用 TR 双晶探头。").findViewById(R.id.images).getVisibility());

        // Exactly one push is recorded for user id 3.
        List<String> pushed = server.pushed("3");
        assertEquals(1, pushed.size());
        // The message field holds JSON as a string, so it is parsed a second time.
        JSONObject push = new JSONObject(new JSONObject(pushed.get(0)).getString("message"));
        // Type 2 with question id 2, the pair that the push test below opens in
        // QuestionDetailsActivity.
        assertEquals(Arrays.asList(2, "2"), Arrays.asList(push.getInt("type"), push.getString("id")));
    }

    @Test
    public void expertsAreListedAndOneIsShown() throws Exception {
        AppHost.tab(main, 1);
        Activity experts = AppHost.open(main, "专家");
        AppHost.awaitText(experts, "王磊");
        // Other experts show alongside, with nickname and certificate labels.
        assertTrue(AppHost.texts(experts).containsAll(Arrays.asList("张伟", "昵称：王工", "持证：MT-III PT-III")));
        AppHost.row(experts, "王磊").performClick();
        Activity expert = AppHost.follow(experts);
        AppHost.awaitText(expert, "专注表面检测方法。");
        assertTrue(AppHost.texts(expert).containsAll(Arrays.asList("王磊", "工程师", "王工", "MT-III PT-III")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anExpertApplicationWithItsAvatarAndCertificateIsApproved() throws Exception {
        // Logs in as the second account, whose prefilled nickname is 李工.
        main = AppHost.home("13800000002", "654321");
        AppHost.tab(main, 1);
        Activity experts = AppHost.open(main, "专家");
        AppHost.awaitText(experts, "王磊");
        Activity form = AppHost.open(experts, "申请认证");
        // The nickname field fills in from the account before the rest is typed.
        AppHost.await(() -> "李工".equals(((CommonInputView) form.findViewById(R.id.nick)).getInputValue()));
        AppHost.type(form, R.id.name, "李强");
        AppHost.type(form, R.id.certificate, "MT-II PT-II");
        AppHost.type(form, R.id.position, "工程师");
        ((EditText) form.findViewById(R.id.intro)).setText("从事表面检测十年。");
        // The certificate picture is checked before the avatar.
        assertEquals("请上传个人证件照", AppHost.toastOf(form.findViewById(R.id.submit)::performClick));
        AppHost.pickPicture(form, AppHost.addCell(form), Color.YELLOW);
        assertEquals("请上传个人头像", AppHost.toastOf(form.findViewById(R.id.submit)::performClick));
        // An avatar uploads as soon as it is picked, before the form is submitted.
        AppHost.pickPicture(form, form.findViewById(R.id.avatar), Color.CYAN);
        AppHost.awaitText(form, "头像上传成功");
        AppHost.pickPicture(form, form.findViewById(R.id.avatar), Color.MAGENTA);
        // This magenta upload is only awaited; no toast is checked.
        AppHost.awaitRequests();
        // avatars picked before are not sent again, and the last one picked is the one applied with
        AppHost.pickPicture(form, form.findViewById(R.id.avatar), Color.CYAN);
        AppHost.awaitText(form, "头像上传成功");
        AppHost.pickPicture(form, form.findViewById(R.id.avatar), Color.MAGENTA);
        AppHost.awaitText(form, "头像上传成功");
        assertEquals("提交成功", AppHost.toastOf(form.findViewById(R.id.submit)::performClick));
        // A successful submit finishes the form.
        assertTrue(form.isFinishing());

        Activity listed = AppHost.open(main, "专家");
        AppHost.awaitText(listed, "李强");
        // The listed avatar is magenta, the last colour picked.
        AppHost.await(() -> AppHost.shows(AppHost.row(listed, "李强").findViewById(R.id.avatar), Color.MAGENTA));
        Activity again = AppHost.open(listed, "申请认证");
        AppHost.await(() -> "李强".equals(((CommonInputView) again.findViewById(R.id.name)).getInputValue()));
        // Reopened by an applicant whose application was approved, the form shows their name and
        // no submit button.
        assertEquals(View.GONE, again.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void theAppIsSharedToWeChatAndQq() {
        // Index 2 is the share tab.
        AppHost.tab(main, 2);
        AppHost.click(main, "分享给微信好友");
        AppHost.click(main, "分享到朋友圈");
        // the real WeChat SDK takes each request and finds no WeChat app here to hand it to
        assertEquals(2, ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.startsWith("sendReq failed")).count());
        // The QQ button reports by toast that QQ is missing.
        assertEquals("未安装QQ，无法分享", AppHost.toastOf(() -> AppHost.click(main, "分享给QQ好友")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCollectionsAreFilteredOpenedDeletedAndCleared() throws Exception {
        // Opens 我的收藏 from the Mine tab.
        Activity collections = AppHost.mine(main, "我的收藏");
        AppHost.awaitText(collections, "X射线探伤机 XXG-2505");
        assertTrue(AppHost.texts(collections).containsAll(Arrays.asList("射线检测工程师", "华东检测技术有限公司",
                "NB/T 47013 承压设备无损检测新版宣贯会召开", FILM, "李工", "2026-11-23")));

        AppHost.action(collections, R.drawable.ics_expand_more).performClick();
        // Filter tag 4 leaves the question and hides the job; tag 0 brings every kind back.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag("4").performClick();
        AppHost.await(() -> AppHost.texts(collections).contains(FILM) && !AppHost.texts(collections).contains("射线检测工程师"));
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag("0").performClick();
        AppHost.awaitText(collections, "射线检测工程师");

        // Each row gives the title, the activity it opens, the extra's key and the expected id.
        Object[][] opened = {{FILM, QuestionDetailsActivity.class, "question", "1"}, {"射线检测工程师", JobDetailsActivity.class, "job", "1"},
                {"X射线探伤机 XXG-2505", EquipmentActivity.class, "equId", "2"}, {"NB/T 47013 承压设备无损检测新版宣贯会召开", NewsActivity.class, "newsId", "1"}};
        for (Object[] item : opened) {
            AppHost.row(collections, (String) item[0]).findViewById(R.id.content).performClick();
            // Collections started it, so the intent is read from that activity.
            Intent intent = shadowOf(collections).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), intent.getComponent().getClassName());
            assertEquals(item[3], intent.getStringExtra((String) item[2]));
        }
        // the news row, bound again to news without a picture, shows the default one
        View news = AppHost.row(collections, "NB/T 47013 承压设备无损检测新版宣贯会召开");
        ImageView picture = news.findViewById(R.id.image);
        // Waits until the loaded picture differs from the default, so the default seen after
        // rebinding was not already there.
        AppHost.await(() -> picture.getDrawable() instanceof BitmapDrawable && !AppHost.shows(picture, AppHost.defaultPicture()));
        // A type 3 collection with no picture field, bound to the same row.
        AppHost.rebind(news, new Gson().fromJson("{\"type\": 3, \"id\": \"2\", \"title\": \"无图新闻\"}", Collection.class));
        assertTrue(AppHost.shows(picture, AppHost.defaultPicture()));

        // Deleting one row confirms by toast and then drops the row from the list.
        assertEquals("删除成功", AppHost.toastOf(AppHost.row(collections, FILM).findViewById(R.id.delete)::performClick));
        AppHost.await(() -> !AppHost.texts(collections).contains(FILM));
        AppHost.click(collections, "编辑");
        // Clearing in edit mode empties the list, which then shows 暂无数据.
        AppHost.click(collections, "清空");
        AppHost.awaitText(collections, "暂无数据");
        Activity again = AppHost.mine(main, "我的收藏");
        // Reopened after clearing, the list ends with its no-more-data text and shows no 删除
        // buttons.
        AppHost.awaitText(again, "已无更多数据");
        assertFalse(AppHost.texts(again).contains("删除"));
    }

    @Test
    public void myStarsAreCountedByMonth() throws Exception {
        Activity stars = AppHost.mine(main, "我的星星");
        AppHost.awaitText(stars, "10月星星");
        // From the total 3个 onward, each month's count comes before its label: 1 in October and 2
        // in November, which add up to 3.
        assertEquals(Arrays.asList("3个", "1个", "10月星星", "2个", "11月星星"), AppHost.texts(stars).subList(
                AppHost.texts(stars).indexOf("3个"), AppHost.texts(stars).size()));
    }

    @Test
    public void myQuestionsAndAnswersOpenTheirQuestions() throws Exception {
        Activity mine = AppHost.mine(main, "我的问答");
        AppHost.awaitText(mine, "我的回答");
        assertTrue(AppHost.texts(mine).containsAll(Arrays.asList("我的提问", TOFD, "一般用A1型，坡口等狭窄部位用C型。")));
        AppHost.row(mine, "一般用A1型，坡口等狭窄部位用C型。").performClick();
        // One of my answers opens its question with id 3.
        assertEquals("3", shadowOf(mine).getNextStartedActivity().getStringExtra("question"));
        AppHost.row(mine, TOFD).performClick();
        // My own question opens its details, which list CREEP.
        AppHost.awaitText(AppHost.follow(mine), CREEP);
    }

    @Test
    public void anOpenedPushShowsItsNewsQuestionOrJobAndAGuestIsAskedToLogIn() throws Exception {
        // Each row gives the push type, the id, the activity expected and the extra's key.
        Object[][] pushes = {{1, "3", NewsActivity.class, "newsId"}, {2, "2", QuestionDetailsActivity.class, "question"},
                {3, "1", JobDetailsActivity.class, "job"}};
        for (Object[] push : pushes) {
            open(extra(push[0], (String) push[1]));
            // Read from the application, since the screen is started from the broadcast and not
            // from an activity.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) push[2]).getName(), intent.getComponent().getClassName());
            assertEquals(push[1], intent.getStringExtra((String) push[3]));
        }
        // With no user set, the app acts as a guest.
        DataManager.getDataManager().setUser(null);
        String question = extra(2, "2");
        // A guest opening a question push gets a login toast instead of the question.
        assertEquals("请登录之后再执行操作", AppHost.toastOf(() -> open(question)));
    }

    /** The extra of a notification that the push service delivers about this type and id. */
    private static String extra(Object type, String id) throws Exception {
        // The inner JSON becomes the string value of message, the same nesting the answer test
        // unwraps from a recorded push.
        return new JSONObject().put("message", new JSONObject().put("id", id).put("type", type).put("msg", "").toString()).toString();
    }

    /** Opens the notification. */
    private static void open(String extra) {
        // The package makes the broadcast explicit, so it reaches this app's own receiver.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Runs the receiver, so its started activity or toast exists when the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void questionsAndAnswersWithoutTextAreRefused() throws Exception {
        AppHost.tab(main, 1);
        AppHost.awaitText(main, TOFD);
        Activity form = AppHost.open(main, "提问");
        // The title is checked before the content.
        assertEquals("标题不能为空", AppHost.toastOf(form.findViewById(R.id.submit)::performClick));
        ((EditText) form.findViewById(R.id.question_title)).setText("无描述的问题");
        assertEquals("内容不能为空", AppHost.toastOf(form.findViewById(R.id.submit)::performClick));

        // Another user's question, which 张工 did not ask.
        Activity details = question("射线底片的黑度范围是多少？");
        AppHost.awaitText(details, "AB级黑度范围为2.0到4.5。");
        // only the asker adopts an answer
        assertFalse(AppHost.texts(details).contains("采纳"));
        Activity answer = AppHost.open(details, "我来回答");
        // An empty answer is refused before it is sent.
        assertEquals("回答内容不能为空", AppHost.toastOf(answer.findViewById(R.id.submit)::performClick));
    }
}
