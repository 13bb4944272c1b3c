/*
 * Holds one choice option; "T" flags mark whether it is correct and whether its text is an image
 * path.
 */
package com.solsanex.ndt.model;

import com.solsanex.ndt.Constants;
import com.solsanex.net.util.UrlFormatter;

/**
 * 选择题目的每一个答案
 */
public class TopicAnswer {

    private String answer; // 答案
    private String isTrue; // 是否正确答案 T：代表正确
    private String isImg;   // 是否图片 T：代表是

    /**
     * Only the text is set, so both flags are null and isAnswer and isImage return false.
     */
    public TopicAnswer(String answerString) {
        answer = answerString;
    }

    public String getAnswer() {
        return answer;
    }

    public boolean isAnswer() {
        return "T".equals(isTrue);
    }

    public boolean isImage() {
        return "T".equals(isImg);
    }

    /**
     * Treats the answer text as a file path; this is meaningful when isImage is true.
     */
    public String getUrl() {
        return UrlFormatter.getUrl(Constants.getFileServer(), answer);
    }
}
