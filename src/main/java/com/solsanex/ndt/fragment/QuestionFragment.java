/*
 * Shows a refreshable list of questions, with buttons that open the expert list or the
 * ask-a-question screen. Loading, paging and display are left to BaseRefreshFragment and
 * QuestionAdapter. This class supplies the layout, adapter, request path and item type, and
 * reloads the list when the ask screen returns a successful result.
 */
package com.solsanex.ndt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.AskQuestionActivity;
import com.solsanex.ndt.activity.FragmentWrapperActivity;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.ndt.adapter.QuestionAdapter;
import com.solsanex.ndt.contract.AnswerContract;
import com.solsanex.ndt.model.Question;

import butterknife.BindView;
import butterknife.OnClick;

public class QuestionFragment extends BaseRefreshFragment<Question> implements AnswerContract.View {

    @BindView(R.id.search)
    EditText mSearch;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_question_list, container, false);
    }

    @Override
    protected BaseAdapter<Question> createAdapter(RecyclerView recyclerView) {
        return new QuestionAdapter(getContext());
    }

    @Override
    protected String getUrl() {
        return "/question/questionList.htm";
    }

    @Override
    protected Class getEntity() {
        return Question.class;
    }

    @Override
    protected String getSearchKey() {
        // No search key is given for this list.
        return null;
    }

    @OnClick({R.id.experts, R.id.ask})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.experts:
                // The expert list has no activity of its own; FragmentWrapperActivity gets a
                // bundle naming ExpertFragment to host.
                toActivity(FragmentWrapperActivity.class, FragmentWrapperActivity.getBundle(ExpertFragment.class), null);
                break;
            case R.id.ask:
                // Started with 200 so that a result comes back; onActivityResultOk does not check
                // that code.
                toActivity(AskQuestionActivity.class, null, 200, null);
                break;
        }
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // Any OK result restarts the presenter, so the list reloads and a newly asked question can
        // appear.
        getPresenter().start();
    }
}
