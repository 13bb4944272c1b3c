/*
 * Model for one entry in a question's answer list. The same class also stands for header rows:
 * typeHead creates types 1 and 2, and real answers keep type 3. upVote, downVote and cancelVote
 * change the vote state locally and keep isAgree and the two counts in step. The object is
 * Parcelable so it can be passed between screens.
 */
package com.solsanex.ndt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsanex.ndt.Constants;
import com.solsanex.ndt.DataManager;
import com.solsanex.ndt.util.SimpleDate;
import com.solsanex.net.util.UrlFormatter;

import java.util.ArrayList;
import java.util.List;

public class Answer implements Parcelable {
    private int type = 3;      // 1 显示回答问题的表头,2 显示回答问题表尾,3 显示回答问题内容了

    /**
     * Defaults to -1, so an answer whose data has no value here is not treated as an expert;
     * isExpert counts only 0.
     */
    private int experts = -1;
    private String answerId; // 回答id
    private String nick; // 用户昵称
    private String uid;
    private String content; // 问题详细信息
    private String imgList; // 图片路径，用逗号连接
    private int agreeNum; // 赞成票数
    private int notAgreeNum; // 反对票数
    private String created;
    private String time;
    private boolean best; // 最佳答案
    private int isAgree; // 查询id返回的是否投票标识，0未投票，1反对,2同意

    /**
     * true makes the heading row of the best answer (type 1), false the heading of the other
     * answers (type 2); all other fields are left empty.
     */
    public static Answer typeHead(boolean best) {
        Answer head = new Answer();
        head.type = best ? 1 : 2;
        return head;
    }

    public String getAnswerId() {
        return answerId;
    }

    public int getType() {
        return type;
    }

    public String getNick() {
        return nick;
    }

    public String getContent() {
        return content;
    }

    public String getAgreeNum() {
        return String.valueOf(agreeNum);
    }

    public String getNotAgreeNum() {
        return String.valueOf(notAgreeNum);
    }

    public String getCreated() {
        // Formats created once and caches the result in time; time is also parcelled, so a
        // restored copy does not format it again.
        return time != null ? time : (time = SimpleDate.parseMilliSecondsFormat(created).chineseFormat());
    }

    public boolean answerByCurrentUser() {
        // Compares against the uid of the signed-in user from DataManager; a null uid never
        // matches.
        return uid != null && uid.equals(DataManager.getDataManager().getUser().getUid());
    }

    public boolean isExpert() {
        return experts == 0;
    }

    public void setBest(boolean best) {
        this.best = best;
    }

    public boolean isBest() {
        return best;
    }

    public boolean isVoted() {
        return isAgree == 1 || isAgree == 2;
    }

    public boolean isUpVoted() {
        return isAgree == 2;
    }

    public boolean isDownVoted() {
        return isAgree == 1;
    }

    /**
     * The counts only grow here, so switching away from a down vote needs cancelVote first. For
     * example, 3 agree and 1 against while down-voted becomes 3/0 after cancelVote, then 4/0 after
     * upVote.
     */
    public void upVote() {
        isAgree = 2;
        agreeNum++;
    }

    public void downVote() {
        isAgree = 1;
        notAgreeNum++;
    }

    public void cancelVote() {
        // Only the count that matches the current vote is lowered, so with no vote (isAgree 0)
        // only isAgree is reset.
        if (isUpVoted()) {
            agreeNum--;
        } else if (isDownVoted()) {
            notAgreeNum--;
        }
        isAgree = 0;
    }

    public List<String> getImages() {
        // A missing or empty list gives null, not an empty list; otherwise each comma-separated
        // path is resolved against the file server, e.g. "a.jpg,b.jpg" gives two URLs.
        if (imgList == null || imgList.length() == 0) {
            return null;
        }
        String[] images = imgList.split(",");
        List<String> files = new ArrayList<>();
        for (String image : images) {
            files.add(UrlFormatter.getUrl(Constants.getFileServer(), image));
        }
        return files;
    }

    public String getUid() {
        return uid;
    }

    //-----------------------------------------------------------------------------------

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel in) {
            return new Answer(in);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };

    public Answer() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in Answer(Parcel) field by field.
        dest.writeInt(this.type);
        dest.writeString(this.answerId);
        dest.writeString(this.nick);
        dest.writeString(this.uid);
        dest.writeString(this.content);
        dest.writeInt(this.agreeNum);
        dest.writeInt(this.notAgreeNum);
        dest.writeString(this.created);
        dest.writeString(this.time);
        dest.writeByte(this.best ? (byte) 1 : (byte) 0);
        dest.writeString(this.imgList);
        dest.writeInt(this.isAgree);
        dest.writeInt(this.experts);
    }

    protected Answer(Parcel in) {
        this.type = in.readInt();
        this.answerId = in.readString();
        this.nick = in.readString();
        this.uid = in.readString();
        this.content = in.readString();
        this.agreeNum = in.readInt();
        this.notAgreeNum = in.readInt();
        this.created = in.readString();
        this.time = in.readString();
        this.best = in.readByte() != 0;
        this.imgList = in.readString();
        this.isAgree = in.readInt();
        this.experts = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
