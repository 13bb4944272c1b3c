/*
 * Loads a question list and an answer list from one endpoint and flattens them into a single list
 * for the view, with a header item before each part. QA receives both lists from the response, and
 * loadData passes the result on only when it holds at least one item.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.lib.util.DataUtil;
import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.ListContract;
import com.solsanex.ndt.model.QuestionAnswer;
import com.solsanex.net.request.callback.SimpleCallback;
import com.solsanex.net.view.IProgress;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class QuestionAnswerPresenter extends ListPresenter<QuestionAnswer> {
    public QuestionAnswerPresenter(ListContract.View<QuestionAnswer> view, String url, Type type, String tag) {
        super(view, url, type, tag);
    }

    @Override
    public void loadData(IProgress progress) {
        request(new NdtBuilder(url).key("datas").tag("ndt.loading_list").get(), new SimpleCallback<QA>(getView(), progress) {
            @Override
            public void onSuccess(QA response) {
                List<QuestionAnswer> data = response.get();
                // If both parts are empty, showList is not called and the view keeps what it
                // already had.
                if (!DataUtil.isEmpty(data))
                    getView().showList(data);
            }
        });
    }

    private class QA {
        List<QuestionAnswer> question;
        List<QuestionAnswer> answer;

        /**
         * Example: two questions and one answer give five items: the question header, both
         * questions with the second marked last, the answer header, then the answer. An empty part
         * is left out together with its header.
         */
        List<QuestionAnswer> get() {
            List<QuestionAnswer> data = new ArrayList<>();
            if (!DataUtil.isEmpty(question)) {
                for (QuestionAnswer questionAnswer : question)
                    questionAnswer.typeQuestion();
                question.get(question.size() - 1).setLast();
                data.add(QuestionAnswer.typeQuestionHead());
                data.addAll(question);
            }
            if (!DataUtil.isEmpty(answer)) {
                for (QuestionAnswer questionAnswer : answer)
                    questionAnswer.typeAnswer();
                data.add(QuestionAnswer.typeAnswerHead());
                data.addAll(answer);
            }
            return data;
        }
    }
}
