/*
 * Binds Question items to a single row layout and opens QuestionDetailsActivity for the tapped
 * question. The base BaseAdapter drives the flow: customCreateViewHolder inflates the row, and
 * each QuestionHolder fills it in setDataInternal and handles taps in onClickItem. One colour
 * resource is chosen per row from the question's state. It is applied to both the status label and
 * the answer-count widget, so the two always match.
 */
package com.solsanex.ndt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.activity.QuestionDetailsActivity;
import com.solsanex.ndt.model.Question;
import com.solsanex.ndt.widget.QuestionImageView;

public class QuestionAdapter extends BaseAdapter<Question> {
    public QuestionAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseViewHolder<Question> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new QuestionHolder(inflater.inflate(R.layout.recycler_item_question, parent, false));
    }

    private static class QuestionHolder extends BaseViewHolder<Question> {
        QuestionImageView mAnswer;

        public QuestionHolder(View itemView) {
            super(itemView);
            mAnswer = itemView.findViewById(R.id.answer);
        }

        @Override
        protected void setDataInternal(Question data) {
            setText(R.id.title, data.getTitle());
            boolean answered = data.isAnswered();
            mAnswer.setText(String.valueOf(data.getAnswerNum()));
            // Grey stays for unanswered questions. An answered question switches to red when it
            // has no best answer, and to the accent colour when it has one.
            int id = R.color.textThird;
            if (answered) {
                setText(R.id.status, data.haveBestAnswer() ? "已采纳" : "未采纳");
                id = data.haveBestAnswer() ? R.color.colorAccent : R.color.red;
                setTextColor(R.id.status, id);
            } else {
                setText(R.id.status, "未解答");
                setTextColor(R.id.status, R.color.textThird);
            }
            // The count text and its icon are tinted with the same colour, resolved through
            // ContextCompat from the row's own context.
            mAnswer.setTextColor(ContextCompat.getColor(itemView.getContext(), id));
            mAnswer.setColorFilter(ContextCompat.getColor(itemView.getContext(), id));
        }

        @Override
        public void onClickItem(View v) {
            Bundle bundle = new Bundle();
            // The detail screen receives just the question id, under the key "question".
            bundle.putString("question", getData().getQuesionId());
            toActivity(QuestionDetailsActivity.class, bundle, null);
        }
    }
}
