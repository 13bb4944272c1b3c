/*
 * Describes one downloadable standard document: its name, size in KB, relative file path, created
 * values and a local file path. Getters turn the size into KB or M text, join the path with the
 * file server base and take the file extension from the path. All seven fields, standardId among
 * them, go through a Parcel in one fixed order.
 */
package com.solsanex.ndt.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.solsanex.lib.util.NumberUtil;
import com.solsanex.ndt.Constants;
import com.solsanex.net.util.UrlFormatter;

public class Standards implements Parcelable {

    private String standardName;
    private long fileSize; // 单位KB
    private String fileUrl; // 文件路径
    private String created; // 创建时间
    private String createdString; // 格式化的发布时间

    /**
     * Has a setter but is never derived from fileUrl here.
     */
    private String localFile;

    public Standards() {}

    public String getStandardName() {
        return standardName;
    }

    public String getStandardNameWithSuffix() {
        // A null name gives "null" before the suffix; the suffix comes from the raw fileUrl, not
        // the full URL.
        return standardName + getSuffix();
    }

    public String getFileSize() {
        // Values up to 1023 stay in KB, for example 512 gives "512KB".
        if (fileSize < 1024) {
            return String.valueOf(fileSize) + "KB";
        } else {
            // Divides as a float, so 1536 gives the output of format2f(1.5) followed by "M".
            return NumberUtil.format2f(fileSize / 1024f) + "M";
        }
    }

    public String getStandardId() {
        return standardId;
    }

    public long getOriFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return UrlFormatter.getUrl(Constants.getFileServer(), fileUrl);
    }

    public String getCreated() {
        // Returns the preformatted createdString, not the raw created field.
        return createdString;
    }

    public String getLocalFile() {
        return localFile;
    }

    public void setCreatedString(String createdString) {
        this.createdString = createdString;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setStandardName(String standardName) {
        this.standardName = standardName;
    }

    /**
     * No setter; outside the Parcel constructor it stays null.
     */
    private String standardId;

    public void setLocalFile(String localFile) {
        this.localFile = localFile;
    }


    public String getSuffix() {
        // A null path means no suffix, so the name is shown alone.
        if (fileUrl == null) {
            return "";
        }

        // Uses the last dot, so "docs/a.tar.gz" gives ".gz".
        int index = fileUrl.lastIndexOf(".");
        if (index == -1) {
            return "";
        }
        // The suffix keeps its dot, for example "files/spec.pdf" gives ".pdf".
        return fileUrl.substring(index);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads in this order, with the long fileSize second; the two lists
        // must stay matched.
        dest.writeString(this.standardName);
        dest.writeLong(this.fileSize);
        dest.writeString(this.fileUrl);
        dest.writeString(this.created);
        dest.writeString(this.createdString);
        dest.writeString(this.localFile);
        dest.writeString(this.standardId);
    }

    protected Standards(Parcel in) {
        this.standardName = in.readString();
        this.fileSize = in.readLong();
        this.fileUrl = in.readString();
        this.created = in.readString();
        this.createdString = in.readString();
        this.localFile = in.readString();
        this.standardId = in.readString();
    }

    public static final Parcelable.Creator<Standards> CREATOR = new Parcelable.Creator<Standards>() {
        @Override
        public Standards createFromParcel(Parcel source) {
            return new Standards(source);
        }

        @Override
        public Standards[] newArray(int size) {
            return new Standards[size];
        }
    };
}
