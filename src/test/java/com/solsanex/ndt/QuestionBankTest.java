/*
 * Drives the question bank screens end to end under Robolectric against a local server, starting
 * from the 在线题库 hub opened in setUp. Tests choose a subject's level, type or chapter on its row,
 * start practice, exams or searches, follow the screens each click starts, and check status lines,
 * toasts and list texts. Answers, collections and wrong answers made on one screen are then
 * checked in the review and collection lists, so the order of clicks inside a test matters.
 * practice() skips the lists and starts the level II choice practice on RT straight from an
 * intent.
 */
package com.solsanex.ndt;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solsanex.ndt.activity.OnlineLibraryActivity;

import com.solsanex.ndt.activity.PracticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The question bank (J18–J25) against stubs/server, from the home grid's 在线题库: practice by
 * level and type or by chapter, search, the mock exam and its score, the review of wrong answers,
 * collected questions and the page on providing questions. Each test starts logged in at the home
 * grid.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionBankTest {

    /**
     * The first question of the RT level II choice set; DENSITY follows it, and the practice
     * counts 共 2 题.
     */
    private static final String FOCUS = "X射线管焦点尺寸越小，射线照相的几何不清晰度";
    private static final String RT = "射线检测（RT）";
    /**
     * A true-or-false question that comes just before DENSITY in the search hits and in the mock
     * exam.
     */
    private static final String PENETRATION = "射线的穿透能力随管电压的升高而增强。";
    /**
     * Contains no 射线, so searching 射线 must leave it out.
     */
    private static final String SPEED = "超声纵波在钢中的声速约为";
    private static final String DENSITY = "NB/T 47013.2 规定，AB级射线检测技术底片黑度的下限为";

    private Activity hub;

    @Before
    public void setUp() throws Exception {
        // Only started; unlike MarketTest, these tests never read the server's domain.
        AppHost.startServer();
        hub = AppHost.open(AppHost.home(), "在线题库");
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the subject's level or question type in its dialog. */
    private static void pick(Activity screen, int id, String choice) {
        AppHost.row(screen, RT).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.click(screen, choice);
    }

    /** Sequential practice of the level II choice questions on RT, as its list starts it. */
    private Activity practice() {
        // These extras lead to the same set that the list would open; the wrong-answer review
        // later labels it II级 and 选择.
        Activity practice = Robolectric.buildActivity(PracticeActivity.class, new Intent()
                .putExtra("column", "1").putExtra("columnName", RT).putExtra("level", 2).putExtra("question", 1)
                .putExtra("practice", 2).putExtra("title", "在线练习")).setup().get();
        // Returns only after the first question is on screen, so callers can answer at once.
        AppHost.awaitText(practice, FOCUS);
        return practice;
    }

    @Test
    public void theHubShowsTheRemainingTestsAndItsModules() {
        // Five mock exams remain at first; one scored exam lowers the count to 4.
        AppHost.awaitText(hub, "剩余次数：5");
        assertTrue(AppHost.texts(hub).containsAll(Arrays.asList("在线练习", "章节练习", "模拟考试", "错题回顾", "提供题目", "我的收藏")));
    }

    @Test
    public void practiceByLevelAndTypeIsAnsweredCollectedAndReported() throws Exception {
        Activity columns = AppHost.open(hub, "在线练习");
        AppHost.awaitText(columns, RT);
        pick(columns, R.id.level, "II级");
        pick(columns, R.id.type, "选择");
        AppHost.row(columns, RT).findViewById(R.id.sequence).performClick();
        Activity practice = AppHost.follow(columns);
        AppHost.awaitText(practice, FOCUS);
        // The info line joins subject, level, type and mode with single spaces.
        assertEquals("射线检测（RT） II级 选择 顺序练习", text(practice, R.id.info));
        assertTrue(AppHost.texts(practice).contains("共 2 题"));
        AppHost.click(practice, "A. 越大");
        // A wrong choice shows the analysis at once.
        assertEquals(View.VISIBLE, practice.findViewById(R.id.analysis).getVisibility());
        AppHost.click(practice, "下一题");
        AppHost.awaitText(practice, DENSITY);
        // One answered, none right: 0 of 1 is printed as 0.0%, with one decimal.
        assertEquals("已答 1    答对 0    答错 1    正确率 0.0%", text(practice, R.id.status));

        View collect = practice.findViewById(R.id.collect);
        collect.performClick();
        // The star is selected only after the server accepts it, so it is polled.
        AppHost.await(collect::isSelected);
        AppHost.click(practice, "报错");
        // 报错 opens a dialog, and its 确定 sends the report.
        assertEquals("报错成功", AppHost.toastOf(() -> AppHost.click(practice, "确定")));
    }

    @Test
    public void chapterPracticeRunsOverTheChosenChapter() throws Exception {
        Activity columns = AppHost.open(hub, "章节练习");
        AppHost.awaitText(columns, RT);
        AppHost.row(columns, RT).findViewById(R.id.chapter).performClick();
        AppHost.awaitText(columns, "射线照相工艺");
        // a second tap while the chapters are up leaves them as they are
        AppHost.row(columns, RT).findViewById(R.id.chapter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.click(columns, "射线照相工艺");
        AppHost.row(columns, RT).findViewById(R.id.random).performClick();
        Activity practice = AppHost.follow(columns);
        // Random practice over the chosen chapter has three questions.
        AppHost.awaitText(practice, "共 3 题");
        assertEquals("射线检测（RT） 章节 随机练习", text(practice, R.id.info));
        ((EditText) practice.findViewById(R.id.num)).setText("3");
        // Jumping to 3 is in range here, unlike the 2-question set in the range checks below.
        AppHost.click(practice, "跳转");
        AppHost.awaitText(practice, "第3题");
    }

    @Test
    public void theBankIsSearchedAndItsHitsSteppedThrough() throws Exception {
        // Search is reached from the chapter practice screen.
        Activity search = AppHost.open(AppHost.open(hub, "章节练习"), "搜索");
        AppHost.search(search, "射线");
        AppHost.awaitText(search, DENSITY);
        assertFalse(AppHost.texts(search).contains(SPEED));
        AppHost.row(search, DENSITY).performClick();
        Activity topic = AppHost.follow(search);
        AppHost.awaitText(topic, DENSITY);
        // Stepping back reaches PENETRATION, so the topic screen walks the search hits in their
        // order.
        AppHost.click(topic, "上一题");
        AppHost.awaitText(topic, PENETRATION);
        AppHost.click(topic, "下一题");
        AppHost.awaitText(topic, DENSITY);
    }

    @Test
    public void aMockExamIsPausedResumedAndScoredByTheServer() throws Exception {
        Activity exams = AppHost.open(hub, "模拟考试");
        AppHost.awaitText(exams, RT);
        pick(exams, R.id.level, "II级");
        AppHost.click(exams, "开始");
        Activity card = AppHost.follow(exams);
        // The exam card shows the question count and time before the exam starts.
        AppHost.awaitText(card, "考题数量 5 题");
        assertTrue(AppHost.texts(card).contains("考试时间 30 分钟"));
        AppHost.click(card, "开始考试");
        Activity exam = AppHost.follow(card);
        AppHost.awaitText(exam, FOCUS);
        assertTrue(AppHost.texts(exam).contains("模拟考试"));
        // B is scored as correct for FOCUS.
        AppHost.click(exam, "B. 越小");
        AppHost.click(exam, "下一题");
        AppHost.awaitText(exam, PENETRATION);
        assertEquals("考试已暂停", AppHost.toastOf(() -> AppHost.click(exam, "暂停考试")));
        // While paused, the counter shows the paused text instead of the time left.
        assertEquals("考试已暂停", text(exam, R.id.counter));

        // leaving the paused exam, the list offers to resume it at its current question
        AppHost.returnResult(card, exams);
        AppHost.awaitText(exams, "继续");
        AppHost.click(exams, "继续");
        Activity resumed = AppHost.follow(exams);
        AppHost.awaitText(resumed, PENETRATION);
        // Resumed with 29 minutes and some seconds left of the 30, so the clock carried on instead
        // of restarting; startsWith ignores the seconds.
        assertTrue(text(resumed, R.id.counter).startsWith("离考试结束还有 29 分"));
        // 错误 is scored as wrong for PENETRATION.
        AppHost.click(resumed, "错误");
        AppHost.click(resumed, "下一题");
        AppHost.awaitText(resumed, DENSITY);
        View collect = resumed.findViewById(R.id.collect);
        collect.performClick();
        AppHost.await(collect::isSelected);
        AppHost.click(resumed, "报错");
        assertEquals("报错成功", AppHost.toastOf(() -> AppHost.click(resumed, "确定")));
        AppHost.click(resumed, "考题选择（点击展开）");
        // The expanded question picker jumps straight to the last question.
        AppHost.click(resumed, "5");
        AppHost.awaitText(resumed, "第5题");

        // submitted with no answer chosen on the last question
        AppHost.click(resumed, "交卷");
        // The result screen starts only after the server has scored the exam, so the next started
        // activity is polled.
        AppHost.await(() -> shadowOf(resumed).peekNextStartedActivity() != null);
        Activity result = AppHost.follow(resumed);
        // Of 5 questions, 1 right (FOCUS), 1 wrong (PENETRATION) and 3 unanswered; 1 of 5 gives
        // 20%, printed without decimals here.
        assertEquals("本次模拟考试答题 5 题\n 正　确 1 题\n 错　误 1 题\n 未作答 3 题\n 正确率 20%", text(result, R.id.summary));
        // A newly built hub is used, because the count only changes on a fresh load.
        AppHost.awaitText(Robolectric.buildActivity(OnlineLibraryActivity.class).setup().get(), "剩余次数：4");
        Activity collected = AppHost.open(hub, "我的收藏");
        // Collected rows put a number in front of the question, so only the ending is matched.
        AppHost.await(() -> AppHost.texts(collected).stream().anyMatch(shown -> shown.endsWith(DENSITY)));
    }

    @Test
    public void wrongAnswersAreReviewedAndCleared() throws Exception {
        Activity practice = practice();
        AppHost.click(practice, "A. 越大");
        AppHost.click(practice, "下一题");
        AppHost.awaitText(practice, DENSITY);
        AppHost.click(practice, "A. 1.5");
        // On the last question 下一题 only shows this toast.
        assertEquals("已经是最后一题了", AppHost.toastOf(() -> AppHost.click(practice, "下一题")));
        // The second answer is counted after the toast, so the status is polled.
        AppHost.await(() -> text(practice, R.id.status).startsWith("已答 2"));

        Activity review = AppHost.open(hub, "错题回顾");
        AppHost.awaitText(review, RT);
        assertTrue(AppHost.texts(review).containsAll(Arrays.asList("II级", "选择")));
        AppHost.row(review, RT).findViewById(R.id.review).performClick();
        Activity mistakes = AppHost.follow(review);
        // Wrong answers are listed with their number, two spaces and the question.
        AppHost.awaitText(mistakes, "2  " + DENSITY);
        AppHost.row(mistakes, "1  " + FOCUS).findViewById(R.id.content).performClick();
        Activity mistake = AppHost.follow(mistakes);
        AppHost.awaitText(mistake, FOCUS);
        // This info line uses full-width spaces, unlike the practice info line.
        assertEquals("射线检测（RT）　II级　选择", text(mistake, R.id.info));
        AppHost.click(mistake, "答案解析");
        assertEquals(View.VISIBLE, mistake.findViewById(R.id.analysis).getVisibility());
        AppHost.click(mistake, "下一题");
        AppHost.awaitText(mistake, DENSITY);
        // The review has its own end-of-list toast, different from the practice one.
        assertEquals("没有下一题了", AppHost.toastOf(() -> AppHost.click(mistake, "下一题")));

        assertEquals("删除成功", AppHost.toastOf(() -> AppHost.row(mistakes, "1  " + FOCUS).findViewById(R.id.delete).performClick()));
        AppHost.await(() -> !AppHost.texts(mistakes).contains("1  " + FOCUS));
        AppHost.click(mistakes, "编辑");
        AppHost.click(mistakes, "清空");
        // Clearing everything closes the mistakes screen.
        AppHost.await(mistakes::isFinishing);
        AppHost.returnResult(mistakes, review);
        // With the only set emptied, the review list drops RT and shows its no-more-data row.
        AppHost.await(() -> !AppHost.texts(review).contains(RT) && AppHost.texts(review).contains("已无更多数据"));
    }

    @Test
    public void collectedQuestionsAreSteppedThroughCancelledAndDeleted() throws Exception {
        Activity practice = practice();
        View collect = practice.findViewById(R.id.collect);
        collect.performClick();
        AppHost.await(collect::isSelected);
        AppHost.click(practice, "下一题");
        AppHost.awaitText(practice, DENSITY);
        collect.performClick();
        // The same star view serves each question, and is selected again for DENSITY.
        AppHost.await(collect::isSelected);

        Activity collected = AppHost.open(hub, "我的收藏");
        // Collected rows carry their own numbering prefix and two spaces before the question.
        AppHost.awaitText(collected, "1.3  " + DENSITY);
        AppHost.row(collected, "1.2  " + FOCUS).findViewById(R.id.content).performClick();
        Activity details = AppHost.follow(collected);
        AppHost.awaitText(details, FOCUS);
        AppHost.click(details, "下一题");
        AppHost.awaitText(details, DENSITY);
        AppHost.click(details, "报错");
        assertEquals("报错成功", AppHost.toastOf(() -> AppHost.click(details, "确定")));
        View star = details.findViewById(R.id.collect);
        // DENSITY was collected in practice, so its star starts selected here.
        assertTrue(star.isSelected());
        star.performClick();
        // Un-collecting sets RESULT_OK, which tells the list it has to reload.
        AppHost.await(() -> shadowOf(details).getResultCode() == Activity.RESULT_OK);
        details.finish();
        AppHost.returnResult(details, collected);
        // After the reload, FOCUS stays and the un-collected DENSITY is gone.
        AppHost.await(() -> AppHost.texts(collected).contains("1.2  " + FOCUS) && !AppHost.texts(collected).contains("1.3  " + DENSITY));

        assertEquals("删除成功", AppHost.toastOf(() -> AppHost.row(collected, "1.2  " + FOCUS).findViewById(R.id.delete).performClick()));
        AppHost.await(() -> !AppHost.texts(collected).contains("1.2  " + FOCUS));
    }

    @Test
    public void reviewSetsAreDeletedAndReviewAndCollectionsClearedWhole() throws Exception {
        // two practices with a wrong answer each; the first question of one is collected, the next of the other
        for (int set = 1; set <= 2; set++) {
            // Each practice() starts a new set on the server, so the review ends up with two RT
            // sets.
            Activity practice = practice();
            View collect = practice.findViewById(R.id.collect);
            if (set == 1) {
                collect.performClick();
            }
            AppHost.click(practice, "A. 越大");
            AppHost.click(practice, "下一题");
            // The answer has to be counted before the loop moves on, or the next set could start
            // first.
            AppHost.await(() -> text(practice, R.id.status).startsWith("已答 1"));
            if (set == 2) {
                collect.performClick();
            }
        }
        Activity review = AppHost.open(hub, "错题回顾");
        // Each set is its own row, so RT is counted rather than just found.
        AppHost.await(() -> Collections.frequency(AppHost.texts(review), RT) == 2);
        AppHost.row(review, RT).findViewById(R.id.delete).performClick();
        AppHost.await(() -> Collections.frequency(AppHost.texts(review), RT) == 1);
        AppHost.click(review, "编辑");
        AppHost.click(review, "清空");
        AppHost.await(() -> !AppHost.texts(review).contains(RT));
        Activity collected = AppHost.open(hub, "我的收藏");
        // Each collected row has one 删除 button, so counting them counts the rows.
        AppHost.await(() -> Collections.frequency(AppHost.texts(collected), "删除") == 2);
        AppHost.click(collected, "编辑");
        AppHost.click(collected, "清空");
        AppHost.await(() -> !AppHost.texts(collected).contains("删除"));

        for (String module : new String[] {"错题回顾", "我的收藏"}) {
            Activity again = AppHost.open(hub, module);
            // Reopening shows the clears reached the server, not just the open screens.
            AppHost.awaitText(again, "已无更多数据");
            assertFalse(AppHost.texts(again).contains("删除"));
        }
    }

    @Test
    public void providingQuestionsSaysWhereToSendThem() throws Exception {
        Activity brainStorm = AppHost.open(hub, "提供题目");
        // The page shows the brain_storm_2 text from resources.
        assertTrue(AppHost.texts(brainStorm).contains(brainStorm.getString(R.string.brain_storm_2)));
    }

    @Test
    public void choicesMissingOrOutOfRangeAreRefusedBeforeAnyRequest() throws Exception {
        Activity columns = AppHost.open(hub, "在线练习");
        AppHost.awaitText(columns, RT);
        // Choices are checked in order: without a level, the level message comes first.
        assertEquals("请选择等级", AppHost.toastOf(() -> AppHost.row(columns, RT).findViewById(R.id.random).performClick()));
        pick(columns, R.id.level, "II级");
        assertEquals("请选择题型", AppHost.toastOf(() -> AppHost.row(columns, RT).findViewById(R.id.random).performClick()));
        Activity chapters = AppHost.open(hub, "章节练习");
        AppHost.awaitText(chapters, RT);
        // Chapter practice needs a chapter, whatever the level and type.
        assertEquals("请选择章节", AppHost.toastOf(() -> AppHost.row(chapters, RT).findViewById(R.id.sequence).performClick()));
        Activity exams = AppHost.open(hub, "模拟考试");
        AppHost.awaitText(exams, RT);
        assertEquals("请选择等级", AppHost.toastOf(() -> AppHost.click(exams, "开始")));

        Activity practice = practice();
        assertEquals("没有上一题了", AppHost.toastOf(() -> AppHost.click(practice, "上一题")));
        ((EditText) practice.findViewById(R.id.num)).setText("3");
        // The set has 2 questions, so 3 is refused.
        assertEquals("题目数没有这么多", AppHost.toastOf(() -> AppHost.click(practice, "跳转")));
        ((EditText) practice.findViewById(R.id.num)).setText("0");
        // Question numbers start at 1, so 0 is refused.
        assertEquals("题目号应大于等于1", AppHost.toastOf(() -> AppHost.click(practice, "跳转")));
        // None of the refused actions closes the practice screen.
        assertFalse(practice.isFinishing());
    }
}
