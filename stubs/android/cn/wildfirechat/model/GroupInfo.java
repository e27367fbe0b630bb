package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 替身：IM 客户端 SDK 的群信息，target 是群 id。
 */
public class GroupInfo implements Parcelable {
    public String target;
    public String name;
    public String portrait;
    public String notice;
    public String owner;
    public int memberCount;

    public GroupInfo() {
    }

    protected GroupInfo(Parcel in) {
        target = in.readString();
        name = in.readString();
        portrait = in.readString();
        notice = in.readString();
        owner = in.readString();
        memberCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(target);
        dest.writeString(name);
        dest.writeString(portrait);
        dest.writeString(notice);
        dest.writeString(owner);
        dest.writeInt(memberCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
        @Override
        public GroupInfo createFromParcel(Parcel in) {
            return new GroupInfo(in);
        }

        @Override
        public GroupInfo[] newArray(int size) {
            return new GroupInfo[size];
        }
    };
}
