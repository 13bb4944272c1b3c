/*
 * Checks that the question title and content are filled in, then posts them with the images.
 * Because of the && chain, the content check only runs when the title passes. SubmitCallback
 * reports the outcome to the view with a success message.
 */
package com.solsanex.ndt.presenter;

import com.solsanex.ndt.NdtBuilder;
import com.solsanex.ndt.contract.AskQuestionContract;
import com.solsanex.ndt.util.Image2Param;
import com.solsanex.ndt.util.SubmitCallback;
import com.solsanex.ndt.util.Validator;

import java.util.List;

public class AskQuestionPresenter extends NdtBasePresenter<AskQuestionContract.View> implements AskQuestionContract.Presenter{

    public AskQuestionPresenter(AskQuestionContract.View view) {
        super(view);
    }

    @Override
    public void submit(List<String> base64s) {
        String title=getView().getQuestionTitle();
        String content=getView().getQuestionContent();
        if (Validator.isNotNull(title,getView(),"标题不能为空")
                && Validator.isNotNull(content,getView(),"内容不能为空")) {
            NdtBuilder builder = new NdtBuilder("/question/addQuestion.htm");
            builder.param("title",title)
                    .param("content",content)
                    .param("img",Image2Param.toStringParam(base64s));
            request(builder.post(), new SubmitCallback(getView(),getView(),getView(),"问题提交成功"));
        }
    }
}
