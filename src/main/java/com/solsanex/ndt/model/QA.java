/*
 * Bundles a question with its best answer and its other answers, and can be passed across Parcel
 * boundaries. getAnswer flattens them into one display list with header entries, and getUid looks
 * up a user id by nickname across all three parts.
 */
package com.solsanex.ndt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsanex.lib.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问和回答
 */
public class QA implements Parcelable {

    public Question question;
    public Answer goodsAnswer;
    /**
     * Other answers; when this is null, getAnswer returns null even if goodsAnswer is set.
     */
    private List<Answer> answerList;

    public List<Answer> getAnswer() {
        // A null list means no answer data at all, which differs from an empty list.
        if (answerList == null) {
            return null;
        }
        List<Answer> answers = new ArrayList<>();

        if (goodsAnswer != null) {
            // 加最佳回答的头
            answers.add(Answer.typeHead(true));
            // This marks the shared goodsAnswer object itself, so the flag stays set after the
            // call. With a best answer and two others, the list is: best header, best answer,
            // second header, answer, answer, five entries in all.
            goodsAnswer.setBest(true);
            answers.add(goodsAnswer);
            // The false header comes before the remaining answers; it is added even when
            // answerList is empty.
            answers.add(Answer.typeHead(false));
            answers.addAll(answerList);
        } else if (answerList != null) {
            answers.addAll(answerList);
        }
        return answers;
    }

    /**
     * 根据名找到对应的uid
     */
    public String getUid(String name) {
        // Search order is question author, then best answer, then the list in order; the first
        // nickname match wins, so a duplicate nickname resolves to the earlier one.
        if (question.getNick().equals(name)) {
            return question.getUid();
        }

        if (goodsAnswer != null && goodsAnswer.getNick().equals(name)) {
            return goodsAnswer.getUid();
        }

        if (!DataUtil.isEmpty(answerList)) {
            for (Answer answer : answerList) {
                if (answer.getNick().equals(name)) {
                    return answer.getUid();
                }
            }
        }

        return null;
    }

    public QA() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads these three in this same order; a change to one side must be made
        // to the other.
        dest.writeParcelable(this.question, flags);
        dest.writeParcelable(this.goodsAnswer, flags);
        dest.writeTypedList(this.answerList);
    }

    protected QA(Parcel in) {
        this.question = in.readParcelable(Question.class.getClassLoader());
        this.goodsAnswer = in.readParcelable(Answer.class.getClassLoader());
        this.answerList = in.createTypedArrayList(Answer.CREATOR);
    }

    public static final Parcelable.Creator<QA> CREATOR = new Parcelable.Creator<QA>() {
        @Override
        public QA createFromParcel(Parcel source) {
            return new QA(source);
        }

        @Override
        public QA[] newArray(int size) {
            return new QA[size];
        }
    };
}
