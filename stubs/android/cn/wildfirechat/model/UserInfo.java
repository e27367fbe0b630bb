package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 替身：IM 客户端 SDK 的用户信息。friendAlias 是当前用户给他起的备注。
 */
public class UserInfo implements Parcelable {
    public String uid;
    public String name;
    public String displayName;
    public String portrait;
    /** 0 未设置，1 男，2 女 */
    public int gender;
    public String mobile;
    public String friendAlias;

    public UserInfo() {
    }

    protected UserInfo(Parcel in) {
        uid = in.readString();
        name = in.readString();
        displayName = in.readString();
        portrait = in.readString();
        gender = in.readInt();
        mobile = in.readString();
        friendAlias = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(displayName);
        dest.writeString(portrait);
        dest.writeInt(gender);
        dest.writeString(mobile);
        dest.writeString(friendAlias);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
