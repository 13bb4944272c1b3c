/*
 * Holds a collected question and builds its display line from the id and text.
 */
package com.solsanex.ndt.model;

/**
 * 收藏的题目
 */
public class TopicCollection {

    private String collectId; // 收藏id
    private String question; // 问题

    public String getCollectId() {
        return collectId;
    }

    public String getQuestion() {
        // Collect id "7" and question "Q" give "1.7  Q", with two spaces.
        return "1." + collectId + "  " + question;
    }
}
