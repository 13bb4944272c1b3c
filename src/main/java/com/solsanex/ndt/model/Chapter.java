/*
 * Chapter reference; Column keeps one, showing its title as the chosen chapter and using its
 * chapterId as the value.
 */
package com.solsanex.ndt.model;

public class Chapter {
    private String chapterId;
    private String numbered;    // 章节号
    private String title;

    public String getChapterId() {
        return chapterId;
    }

    public String getTitle() {
        return title;
    }

    public String getNumbered() {
        return numbered;
    }
}
