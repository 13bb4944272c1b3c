/*
 * Exam score summary with the total, correct, wrong and unanswered counts and the time used; it is
 * Parcelable so the result can be handed to another screen.
 */
package com.solsanex.ndt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsanex.ndt.util.TopicUtil;

public class ExamResult implements Parcelable {
    private int level;
    private String title;
    private int totalNum;
    private int trueNum;
    private int falseNum;
    private int noNum;
    private int userTime;

    public String getLevel() {
        // level is stored as an int, but TopicUtil is given its string form to build the label.
        return TopicUtil.getLevel(String.valueOf(level));
    }

    public String getTitle() {
        return title;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTrueNum() {
        return trueNum;
    }

    public int getFalseNum() {
        return falseNum;
    }

    public int getNoNum() {
        return noNum;
    }

    public int getUserTime() {
        return userTime;
    }

    public String getCorrectPercent() {
        // Integer division truncates before the percent sign is appended, e.g. trueNum 7 of
        // totalNum 9 gives 700 / 9 = 77, so "77%".
        return trueNum * 100 / totalNum + "%";
    }

    public static Creator<ExamResult> getCREATOR() {
        return CREATOR;
    }

    //-----------------------------------------------------------------

    public static final Creator<ExamResult> CREATOR = new Creator<ExamResult>() {
        @Override
        public ExamResult createFromParcel(Parcel in) {
            return new ExamResult(in);
        }

        @Override
        public ExamResult[] newArray(int size) {
            return new ExamResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor below, which reads the fields
        // back in the same sequence.
        dest.writeInt(this.level);
        dest.writeString(this.title);
        dest.writeInt(this.totalNum);
        dest.writeInt(this.trueNum);
        dest.writeInt(this.falseNum);
        dest.writeInt(this.noNum);
        dest.writeInt(this.userTime);
    }

    public ExamResult() {
    }

    protected ExamResult(Parcel in) {
        this.level = in.readInt();
        this.title = in.readString();
        this.totalNum = in.readInt();
        this.trueNum = in.readInt();
        this.falseNum = in.readInt();
        this.noNum = in.readInt();
        this.userTime = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
