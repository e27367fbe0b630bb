package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 替身：IM 客户端 SDK 的聊天室信息。
 */
public class ChatRoomInfo implements Parcelable {
    public String chatRoomId;
    public String title;
    public String desc;
    public String portrait;
    public int memberCount;

    public ChatRoomInfo() {
    }

    protected ChatRoomInfo(Parcel in) {
        chatRoomId = in.readString();
        title = in.readString();
        desc = in.readString();
        portrait = in.readString();
        memberCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(chatRoomId);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(portrait);
        dest.writeInt(memberCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoomInfo> CREATOR = new Creator<ChatRoomInfo>() {
        @Override
        public ChatRoomInfo createFromParcel(Parcel in) {
            return new ChatRoomInfo(in);
        }

        @Override
        public ChatRoomInfo[] newArray(int size) {
            return new ChatRoomInfo[size];
        }
    };
}
