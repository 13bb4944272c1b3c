/*
 * Describes one row of a list that mixes questions and answers with section headers. The type
 * constants tell a row's kind. Two factories build the header rows with fixed titles, while
 * typeQuestion and typeAnswer mark an existing item as a question or an answer, and setLast flags
 * a row as the last one.
 */
package com.solsanex.ndt.model;

public class QuestionAnswer {

    private int type; // 项目类型
    private String title; // 项目名称
    private String quesionId; // 问题ID
    private int answerNum;
    private String content; // 内容
    private int status; // 2:有最佳回答

    /**
     * Row kinds; a new instance has type 0, which matches none of these until a type method sets
     * it.
     */
    public static final int TYPE_QUESTION_HEAD = 1;
    public static final int TYPE_QUESTION = 2;
    public static final int TYPE_ANSWER_HEAD = 3;
    public static final int TYPE_ANSWER = 4;
    /**
     * Set only by setLast; nothing here clears it again.
     */
    private boolean last;

    public void typeQuestion() {
        type = TYPE_QUESTION;
    }

    /**
     * The header has only type and title set; quesionId and content stay null.
     */
    public static QuestionAnswer typeQuestionHead() {
        QuestionAnswer questionAnswer = new QuestionAnswer();
        questionAnswer.type = TYPE_QUESTION_HEAD;
        questionAnswer.title = "我的提问";
        return questionAnswer;
    }

    public void typeAnswer() {
        type = TYPE_ANSWER;
    }

    public static QuestionAnswer typeAnswerHead() {
        QuestionAnswer questionAnswer = new QuestionAnswer();
        questionAnswer.type = TYPE_ANSWER_HEAD;
        questionAnswer.title = "我的回答";
        return questionAnswer;
    }

    public void setLast() {
        last = true;
    }

    public boolean isLast() {
        return last;
    }

    public boolean isAnswered() {
        return answerNum > 0;
    }

    public boolean haveBestAnswer() {
        return status == 2;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getQuesionId() {
        return quesionId;
    }

    /**
     * Returned as text, for example 3 gives "3".
     */
    public String getAnswerNum() {
        return String.valueOf(answerNum);
    }

    public String getContent() {
        return content;
    }
}
