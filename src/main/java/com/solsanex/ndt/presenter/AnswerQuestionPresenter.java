/*
 * Validates an answer, collects the user ids of people mentioned in it, and posts the answer with
 * its images. Mentions are found with two patterns, one per @ form. Each name is resolved to a uid
 * through the current QA, and the ids are deduplicated and joined with commas. SubmitCallback
 * reports the outcome to the view with a success message.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.AnswerQuestionContract;
import com.solsanex.ndt.model.QA;
import com.solsanex.ndt.util.Image2Param;
import com.solsanex.ndt.util.SubmitCallback;
import com.solsanex.ndt.util.Validator;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AnswerQuestionPresenter extends NdtBasePresenter<AnswerQuestionContract.View> implements AnswerQuestionContract.Presenter {
    public AnswerQuestionPresenter(AnswerQuestionContract.View view) {
        super(view);
    }

    @Override
    public void answer(List<String> base64s) {
            String ans = getView().getAnswer();
            // Trimming only affects the check, so a whitespace-only answer is rejected, but the
            // untrimmed text is what gets sent.
            if (Validator.isNotNull(ans.trim(),getView(),"回答内容不能为空")) {
                // A mention is an @ or a full-width ＠, then the name, ended by the first space. A
                // name at the very end of the text with no trailing space is not matched.
                String[] patterns = new String[]{"@[^@]+? ","＠[^＠]+? "};
                // A set, so a person mentioned twice, or with both @ forms, is sent once. The
                // order of the ids is whatever HashSet gives.
                Set<String> result = new HashSet<>();
                //在这里解析@消息
                QA qa = getView().getQa();
                for (String pattern : patterns) {
                    //创建java中的正则对象
                    Pattern rs = Pattern.compile(pattern);
                    Matcher ma = rs.matcher(ans);
                    // 调用find()方法查找@
                    while (ma.find()) {
                        //用户名的开始为第一个字符
                        System.out.println("rs => " + ma.start() + ",re => " + ma.end());
                        // Drops the leading @ and the trailing space: in "hi @Tom ok" the match
                        // "@Tom " yields "Tom".
                        String username = ans.substring(ma.start() + 1, ma.end() - 1);
                        System.out.println(username);
                        // Names that have no uid in the QA are skipped.
                        String uid = getView().getQa().getUid(username);
                        if (uid != null) {
                            //添加到已经@过的人的集合
                            result.add(uid);
                        }
                    }
                }
                // Each id is followed by a comma, and the last comma is cut later. For example,
                // {7, 9} builds "7,9," and is sent as "7,9". With no ids, uid is null.
                StringBuilder toUsersBuilder = new StringBuilder();
                if (!result.isEmpty()) {
                    Iterator<String> iterator = result.iterator();
                    while (iterator.hasNext()) {
                        String str = iterator.next();
                        toUsersBuilder.append(str).append(",");
                    }
                }
                NdtBuilder builder = new NdtBuilder("/question/addAnswer.htm");
                builder.param("questionId", qa.question.getQuesionId())
                        .param("content", ans)
                        .param("img",Image2Param.toStringParam(base64s))
                        .param("uid", toUsersBuilder.length() == 0 ? null :
                                toUsersBuilder.substring(0, toUsersBuilder.length() - 1));
                request(builder.post(), new SubmitCallback(getView(),getView(),getView(),"回答提交成功"));
            }
    }
}
