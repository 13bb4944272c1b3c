/*
 * Selection state for a question set: title, question type, level and chapter, each with a display
 * getter and a value getter. When nothing is chosen, the display getters return a prompt label and
 * the value getters return null.
 */
package com.solsanex.ndt.model;

import java.io.UnsupportedEncodingException;

public class Column {
    private String title;
    private Pair type;
    private String level;
    private String levelName;

    private Chapter chapter;
    private String numId;

    private String columnsId;
    private String isFinish;

    public String getTitle() {
        return title;
    }

    public String getSplitTitle() {
        return title;
    }

    // 按UTF-8字节数截取，不截断多字节字符
    private String substr(String str, int maxBytes) throws UnsupportedEncodingException {
        String subStr = str;
        byte[] bytes = str.getBytes("utf-8");
        if (bytes.length <= maxBytes) {
            return subStr;
        }

        byte[] bs = new byte[maxBytes];
        System.arraycopy(bytes, 0, bs, 0, maxBytes);
        subStr = new String(bs, "utf-8");

        int subLen = str.substring(0, subStr.length()).getBytes("utf-8").length;
        if (subLen > maxBytes) {
            subStr = str.substring(0, subStr.length() - 1);
        }

        return subStr;
    }

    public String getColumnsId() {
        return columnsId;
    }

    public String getLevel() {
        // A chosen levelName wins. Without one, level "1" to "3" maps to a Roman-numeral label,
        // e.g. "2" gives "II级"; any other or missing level falls through to the prompt label.
        if (levelName == null && level != null) {
            switch (level) {
                case "1":
                    return "I级";
                case "2":
                    return "II级";
                case "3":
                    return "III级";
            }
        }
        return levelName != null ? levelName : "选择\n级别";
    }

    public String getLevelValue() {
        return level;
    }

    public void setLevel(Pair pair) {
        // Both fields come from the Pair, so a Pair with data but no name leaves getLevel to map
        // the level code itself.
        level = pair.getData();
        levelName = pair.getName();
    }

    public String getType() {
        return type == null ? "选择\n题型" : type.getName();
    }

    public String getTypeValue() {
        return type == null ? null : type.getData();
    }

    public void setType(Pair pair) {
        type = pair;
    }

    public String getChapter() {
        return chapter == null ? "选择章节" : chapter.getTitle();
    }

    public String getChapterValue() {
        return chapter == null ? null : chapter.getChapterId();
    }

    public String getNumId() {
        return numId;
    }

    public void setChapter(Chapter chapter) {
        this.chapter = chapter;
    }

    public boolean isTesting() {
        // Written as "1".equals so that a missing isFinish reads as false.
        return "1".equals(isFinish);
    }
}
