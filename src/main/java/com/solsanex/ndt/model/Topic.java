/*
 * Holds one exam or practice question with its answer options, counters, navigation ids and
 * timing. Derived values come from the level and type codes through TopicUtil, from the test type
 * as a practice label, and from the answer list to check a chosen option. markError and setIsShow
 * are the only methods here that change state, holding errors counted this session and the
 * collected flag.
 */
package com.solsanex.ndt.model;

import com.solsanex.lib.util.DataUtil;
import com.solsanex.ndt.util.TopicUtil;

import java.util.List;

public class Topic {

    private String analysis; // 解析
    private String ansId; // 答案id
    private String chapterId; // 章节id
    private String created; // 创建时间
    private int falseNum; // 错次
    private String id; // 主键
    private String level; // 级别
    private String numId; // 题序
    private int number; // 题号
    private int numbers; // 题库内的id
    private String question; // 问题
    private String questionType; // 题库类型
    private String testType; // 考试类型
    private String title; // 题目
    private String types; // 题目逻辑分类
    private int trueNum; // 对次
    private int isShow; // 是否已收藏
    private int lastId; // 上一题
    private int nextId; // 下一题
    private long startTime; // 开始时间
    private long answerTime; // 答题需要的时间
    private long userTime; // 用户已用的时间
    private int totalNum; // 总题数
    private int errorNum; // 本次错误次数

    private List<TopicAnswer> answer;

    public String getAnalysis() {
        return analysis;
    }

    public int getNumber() {
        return number;
    }

    /**
     * Returns the numbers field, the same value as getNumbers, not the number field.
     */
    public int getTopicId() {
        return numbers;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getTestType() {
        return testType;
    }

    public String getQuestionType() {
        return questionType;
    }

    public String getNumId() {
        return numId;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getLevel() {
        return level;
    }

    public int getTrueNum() {
        return trueNum;
    }

    public int getFalseNum() {
        return falseNum;
    }

    public String getTitle() {
        return title;
    }

    public String getTypes() {
        return types;
    }

    public List<TopicAnswer> getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getCreated() {
        return created;
    }

    public int getLastId() {
        return lastId;
    }

    public int getNextId() {
        return nextId;
    }

    public String getLevelName() {
        return TopicUtil.getLevel(level);
    }

    public String getTypeName() {
        return TopicUtil.getType(types);
    }

    public String getId() {
        return id;
    }

    public boolean isCollected() {
        return 1 == isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getNumbers() {
        return numbers;
    }

    /**
     * Counts errors made in this session; the falseNum field is separate and is not changed here.
     */
    public void markError() {
        errorNum++;
    }

    /**
     * True after the first markError call and never reset here.
     */
    public boolean isWrongAnswer() {
        return errorNum > 0;
    }

    public String getSequence() {
        // Only "2" and "3" have labels (sequential and random practice); any other test type, or
        // null, returns null.
        if ("2".equals(testType)) {
            return "顺序练习";
        } else if ("3".equals(testType)) {
            return "随机练习";
        } else {
            return null;
        }
    }

    public boolean isAnswerOk(String ans) {
        // DataUtil.isEmpty is used for a null or empty option list; either gives false.
        if (DataUtil.isEmpty(answer)) {
            return false;
        }

        // The first option whose text equals ans decides the result, and later options with the
        // same text are never checked; no match gives false.
        for (int i = 0; i < answer.size(); i++) {
            if (answer.get(i).getAnswer().equals(ans)) {
                return answer.get(i).isAnswer();
            }
        }
        return false;
    }

    public String getAnsId() {
        return ansId;
    }

    public int getCountDownTime() {
        // Whole seconds left, truncated toward zero: answerTime 90500 and userTime 30000 give 60;
        // if userTime is larger the result is negative.
        return (int) ((answerTime - userTime) / 1000);
    }
}
