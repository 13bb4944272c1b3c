/*
 * Shows one question and its answers, loaded by the presenter from the id in the "question" extra.
 * Answers sit in AnswerAdapter as a flat list of header and answer rows. mCanBest, set by
 * changeAuthority, decides whether answer rows offer the choose button. A vote changes the Answer
 * object and redraws before the presenter is told, and cancelVote rolls it back. Answering or
 * replying goes through answerQuestion, and an OK result reloads everything through start.
 */
package com.solsanex.ndt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.solsanex.lib.adapter.BaseAdapter;
import com.solsanex.lib.adapter.BaseViewHolder;
import com.solsanex.ndt.R;
import com.solsanex.ndt.adapter.ImagesAdapter;
import com.solsanex.ndt.contract.QuestionContract;
import com.solsanex.ndt.model.Answer;
import com.solsanex.ndt.presenter.QuestionPresenter;
import com.solsanex.ndt.util.SimpleDate;
import com.solsanex.ndt.widget.NToolbar;

import java.util.List;

/**
 * One question with its images and answers: collect it, vote on answers, choose the best answer
 * when it is the user's own question, and answer or reply to an answerer.
 */
public class QuestionDetailsActivity extends NdtBaseActivity<QuestionContract.Presenter>
        implements QuestionContract.View {

    @BindView(R.id.toolbar)
    NToolbar mToolbar;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.avatar)
    ImageView mAvatar;
    @BindView(R.id.nickname)
    TextView mNickname;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.content)
    TextView mContent;
    @BindView(R.id.images)
    RecyclerView mImages;
    @BindView(R.id.views)
    TextView mViews;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private AnswerAdapter mAdapter;
    private boolean mCanBest;

    @Override
    protected QuestionContract.Presenter createPresenter() {
        return new QuestionPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);

        // The toolbar action asks the presenter to toggle the collection; the icon changes only
        // when updateCollection is called back.
        mToolbar.setActionClickListener(view -> getPresenter().collect());
        // The question's image list uses PicturesLayoutManager so every picture is laid out, not
        // only those on screen.
        mImages.setLayoutManager(new PicturesLayoutManager(this));
        mAdapter = new AnswerAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

        getPresenter().start();
    }

    @OnClick(R.id.answer)
    public void onViewClicked() {
        // Null means an answer to the question itself; a reply passes the answerer's nickname
        // instead.
        getPresenter().answerQuestion(null);
    }

    @Override
    protected void onActivityResultOk(int requestCode, Intent data) {
        // An answer was posted: reload so it is listed.
        getPresenter().start();
    }

    @Override
    public String getQuestionId() {
        return getIntent().getStringExtra("question");
    }

    @Override
    public void showTitle(String title) {
        mTitle.setText(title);
    }

    @Override
    public void showContent(String content) {
        mContent.setText(content);
    }

    @Override
    public void showAvatar(String avatar) {
        Glide.with(this).load(avatar).into(mAvatar);
    }

    @Override
    public void showNickname(String nickname) {
        mNickname.setText(nickname);
    }

    @Override
    public void showTime(String time) {
        // The time arrives as a milliseconds string and is parsed before it is shown in the
        // Chinese date format.
        mTime.setText(SimpleDate.parseMilliSecondsFormat(time).chineseFormat());
    }

    @Override
    public void showViews(String views) {
        mViews.setText("浏览 " + views);
    }

    @Override
    public void updateCollection(boolean collected) {
        mToolbar.setActionIcon(collected ? R.drawable.ic_collected_star_blue : R.drawable.ic_collect_star_border_blue);
    }

    @Override
    public void showImages(List<String> data) {
        // The list is shown only once images arrive.
        mImages.setVisibility(View.VISIBLE);
        mImages.setAdapter(new ImagesAdapter(this, data));
    }

    @Override
    public void showAnswers(List<Answer> data) {
        mAdapter.refresh(data);
    }

    @Override
    public void changeAuthority(boolean isAsker, boolean hasBest) {
        // the asker chooses the best answer once
        mCanBest = isAsker && !hasBest;
        // Every row is redrawn so each answer's choose button follows the new flag.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelVote(String answerId, int count) {
        // Every answer with this id has its vote taken back locally, then all rows redraw.
        for (Answer answer : mAdapter.getData()) {
            if (answerId.equals(answer.getAnswerId())) {
                answer.cancelVote();
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the vote at once and sends it; an earlier opposite vote is taken back first.
     */
    private void vote(Answer answer, boolean up) {
        // Example: tapping up on an answer already up-voted returns with no change and no request.
        // Tapping up on a down-voted answer cancels the down vote, adds the up vote and sends one
        // upVote request.
        if (up ? answer.isUpVoted() : answer.isDownVoted()) {
            return;
        }
        answer.cancelVote();
        if (up) {
            answer.upVote();
            getPresenter().upVote(answer.getAnswerId());
        } else {
            answer.downVote();
            getPresenter().downVote(answer.getAnswerId());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Lays out every picture of a list that grows with the page. Once a picture has loaded, such a
     * list is laid out again at its new height, which would leave out the pictures after it that
     * are still loading and have no height yet.
     */
    private static class PicturesLayoutManager extends LinearLayoutManager {

        PicturesLayoutManager(Context context) {
            super(context);
        }

        @Override
        protected int getExtraLayoutSpace(RecyclerView.State state) {
            // Half the int range as extra space makes the list lay out items far beyond the
            // visible area, so pictures still loading are kept. It leaves headroom for the layout
            // arithmetic that adds to this value.
            return Integer.MAX_VALUE / 2;
        }
    }

    /**
     * Rows of type 1 and 2 head the best answer and the other answers; type 3 is an answer.
     */
    private class AnswerAdapter extends BaseAdapter<Answer> {

        AnswerAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCustomViewType(int position) {
            // The row type comes from each Answer, so the header rows are Answer entries in the
            // same list.
            return getData(position).getType();
        }

        @Override
        protected BaseViewHolder<Answer> customCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
            // Any type other than 3 gets the header layout.
            if (viewType == 3) {
                return new AnswerHolder(inflater.inflate(R.layout.recycler_item_answer, parent, false));
            }
            return new HeadHolder(inflater.inflate(R.layout.recycler_item_personal_equipment_head, parent, false));
        }
    }

    private class HeadHolder extends BaseViewHolder<Answer> {

        HeadHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void setDataInternal(Answer data) {
            // Type 1 heads the best answer; any other header type reads as the other answers.
            setText(R.id.text, data.getType() == 1 ? "最佳回答" : "其他回答");
        }
    }

    private class AnswerHolder extends BaseViewHolder<Answer> {

        AnswerHolder(View itemView) {
            super(itemView);
            RecyclerView images = getView(R.id.images);
            images.setLayoutManager(new PicturesLayoutManager(itemView.getContext()));
            // getData is read at click time, so a recycled holder votes on the answer it shows
            // now.
            getView(R.id.up).setOnClickListener(v -> vote(getData(), true));
            getView(R.id.down).setOnClickListener(v -> vote(getData(), false));
            getView(R.id.reply).setOnClickListener(v -> getPresenter().answerQuestion(getData().getNick()));
            getView(R.id.choose).setOnClickListener(v -> getPresenter().best(getData().getAnswerId()));
        }

        @Override
        protected void setDataInternal(Answer data) {
            setText(R.id.nick, data.getNick());
            setVisibility(R.id.label, data.isExpert());
            setText(R.id.time, data.getCreated());
            setText(R.id.content, data.getContent());
            setText(R.id.up, "赞同 " + data.getAgreeNum());
            setText(R.id.down, "反对 " + data.getNotAgreeNum());
            getView(R.id.up).setSelected(data.isUpVoted());
            getView(R.id.down).setSelected(data.isDownVoted());
            // The choose button shows only while the asker may still choose and only on answers
            // that are not already best.
            setVisibility(R.id.choose, mCanBest && !data.isBest());
            List<String> images = data.getImages();
            // A null list hides the images; an empty list still shows the view.
            setVisibility(R.id.images, images != null);
            if (images != null) {
                ((RecyclerView) getView(R.id.images)).setAdapter(new ImagesAdapter(itemView.getContext(), images));
            }
        }
    }
}
