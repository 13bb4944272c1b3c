/*
 * Holds one question with its counters, flags and image paths, and can be written to and rebuilt
 * from a Parcel. Getters add display text or file server URLs. getImages splits the
 * comma-separated imglist into one URL per entry.
 */
package com.solsanex.ndt.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.solsanex.ndt.Constants;
import com.solsanex.net.util.UrlFormatter;

import java.util.ArrayList;
import java.util.List;

public class Question implements Parcelable {

    private String uid;
    private String title;
    private String content;
    private String clickNum;
    private String created;
    private String nick;
    private String imgs;
    private int answerNum;
    private String quesionId;
    private String isCollect;
    private int status; // 2:有最佳回答
    private String imglist; // 逗号隔开的多张图片

    public void setQuesionId(String quesionId) {
        this.quesionId = quesionId;
    }

    public String getQuesionId() {
        return quesionId;
    }

    public boolean isAnswered() {
        return answerNum > 0;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public String getTitle() {
        return title;
    }

    public String getNick() {
        return nick;
    }

    public String getClickNum() {
        // String concatenation, so a null clickNum shows as "null次".
        return clickNum + "次";
    }

    public String getCreated() {
        return created;
    }

    public String getContent() {
        return content;
    }

    public String getImgs() {
        // Joins the single image path with the file server base; the multi-image list is built by
        // getImages.
        return UrlFormatter.getUrl(Constants.getFileServer(), imgs);
    }

    public boolean isCollected() {
        return "1".equals(isCollect);
    }

    public String getUid() {
        return uid;
    }

    public boolean haveBestAnswer() {
        return status == 2;
    }

    public List<String> getImages() {
        // imglist must not be null here, or split throws; haveImage checks for null and empty. For
        // "a.jpg,b.jpg" this makes two URLs; for "a.jpg,,b.jpg" the empty middle entry is still
        // passed to getUrl, while String.split drops trailing empty entries, so "a.jpg," gives
        // one.
        String[] images = imglist.split(",");
        List<String> list = new ArrayList<>();

        for (String image : images) {
            list.add(UrlFormatter.getUrl(Constants.getFileServer(), image));
        }

        return list;
    }

    /**
     * True for any non-empty text, even a string of commas alone.
     */
    public boolean haveImage() {
        return !TextUtils.isEmpty(imglist);
    }

    public Question() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Keep the write order in step with the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.clickNum);
        dest.writeString(this.created);
        dest.writeString(this.nick);
        dest.writeString(this.imgs);
        dest.writeInt(this.answerNum);
        dest.writeString(this.quesionId);
        dest.writeString(this.isCollect);
        dest.writeString(this.imglist);
        dest.writeInt(this.status);
    }

    /**
     * Fields are read in the write order, not in the declaration order: imglist before status, and
     * answerNum between imgs and quesionId.
     */
    protected Question(Parcel in) {
        this.uid = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.clickNum = in.readString();
        this.created = in.readString();
        this.nick = in.readString();
        this.imgs = in.readString();
        this.answerNum = in.readInt();
        this.quesionId = in.readString();
        this.isCollect = in.readString();
        this.imglist = in.readString();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<Question> CREATOR = new Parcelable.Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
