/*
 * Exam listing entry that keeps every field as the server's text, including level, answer count
 * and answer time, with nothing converted.
 */
package com.solsanex.ndt.model;

public class Exam {
    private String title;
    private String level;
    private String numId;
    private String answerNum;
    private String answerTime;

    public String getTitle() {
        return title;
    }

    public String getLevel() {
        return level;
    }

    public String getNumId() {
        return numId;
    }

    public String getAnswerNum() {
        return answerNum;
    }

    public String getAnswerTime() {
        return answerTime;
    }
}
