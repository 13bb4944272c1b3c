/*
 * Shows a mixed list of QuestionAnswer entries, where each entry's getType value picks one of four
 * row kinds: two section heads, question rows and answer rows. getCustomViewType passes the entry
 * type to the base adapter, which hands it back as viewType to customCreateViewHolder to pick the
 * layout and holder. Question rows copy QuestionAdapter's status colouring. Question and answer
 * rows both open QuestionDetailsActivity with the entry's question id. Head rows only show a title
 * and do not override click handling.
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
import com.solsanex.ndt.model.QuestionAnswer;
import com.solsanex.ndt.widget.QuestionImageView;

public class QuestionAnswerAdapter extends BaseAdapter<QuestionAnswer> {
    public QuestionAnswerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCustomViewType(int position) {
        return getData(position).getType();
    }

    @Override
    protected BaseViewHolder<QuestionAnswer> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        BaseViewHolder<QuestionAnswer> itemViewHolder;
        switch (viewType) {
            // The two head types share the head layout and differ only in the title they carry.
            case QuestionAnswer.TYPE_QUESTION_HEAD:
            case QuestionAnswer.TYPE_ANSWER_HEAD:
                itemViewHolder = new HeadViewHolder(inflater.inflate(R.layout.recycler_item_personal_equipment_head, parent, false));
                break;
            case QuestionAnswer.TYPE_QUESTION:
                itemViewHolder = new QuestionViewHolder(inflater.inflate(R.layout.recycler_item_question, parent, false));
                break;
            case QuestionAnswer.TYPE_ANSWER:
                itemViewHolder = new AnswerViewHolder(inflater.inflate(R.layout.recycler_item_qa_answer, parent, false));
                break;
            // Any type other than the four TYPE_ values yields no holder, so new types need a case
            // here.
            default:
                itemViewHolder = null;
                break;
        }
        return itemViewHolder;
    }

    /**
     * Question rows reuse QuestionAdapter's layout and repeat its colouring and click logic.
     */
    private class QuestionViewHolder extends BaseViewHolder<QuestionAnswer> {
        QuestionImageView mAnswer;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            mAnswer = itemView.findViewById(R.id.answer);
        }

        @Override
        protected void setDataInternal(QuestionAnswer data) {
            setText(R.id.title, data.getTitle());
            boolean answered = data.isAnswered();
            mAnswer.setText(String.valueOf(data.getAnswerNum()));
            // This colour resource is shared by the status label and the answer count, and remains
            // grey unless the entry is answered.
            int id = R.color.textThird;
            if (answered) {
                setText(R.id.status, data.haveBestAnswer() ? "已采纳" : "未采纳");
                id = data.haveBestAnswer() ? R.color.colorAccent : R.color.red;
                setTextColor(R.id.status, id);
            } else {
                setText(R.id.status, "未解答");
                setTextColor(R.id.status, R.color.textThird);
            }
            mAnswer.setTextColor(ContextCompat.getColor(itemView.getContext(), id));
            mAnswer.setColorFilter(ContextCompat.getColor(itemView.getContext(), id));
        }

        @Override
        public void onClickItem(View v) {
            Bundle bundle = new Bundle();
            // The question id goes to the detail screen under the key "question".
            bundle.putString("question", getData().getQuesionId());
            toActivity(QuestionDetailsActivity.class, bundle, null);
        }
    }

    /**
     * Answer rows show the answer content. A tap opens the question the answer belongs to, because
     * the bundled id comes from getQuesionId rather than from an answer id.
     */
    private class AnswerViewHolder extends BaseViewHolder<QuestionAnswer> {

        public AnswerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(QuestionAnswer data) {
            setText(R.id.text, data.getContent());
        }

        @Override
        public void onClickItem(View v) {
            Bundle bundle = new Bundle();
            bundle.putString("question", getData().getQuesionId());
            toActivity(QuestionDetailsActivity.class, bundle, null);
        }
    }

    /**
     * Head rows use the recycler_item_personal_equipment_head layout and put the entry title in
     * its text view.
     */
    private class HeadViewHolder extends BaseViewHolder<QuestionAnswer> {
        public HeadViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(QuestionAnswer data) {
            setText(R.id.text, data.getTitle());
        }
    }
}
