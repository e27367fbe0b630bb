package cn.wildfirechat.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 替身：IM 客户端 SDK 的 PC 端在线会话（PC 扫码登录后出现）。
 */
public class PCOnlineInfo implements Parcelable {
    public String clientId;
    public String platform;
    public long timestamp;

    public PCOnlineInfo() {
    }

    protected PCOnlineInfo(Parcel in) {
        clientId = in.readString();
        platform = in.readString();
        timestamp = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientId);
        dest.writeString(platform);
        dest.writeLong(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PCOnlineInfo> CREATOR = new Creator<PCOnlineInfo>() {
        @Override
        public PCOnlineInfo createFromParcel(Parcel in) {
            return new PCOnlineInfo(in);
        }

        @Override
        public PCOnlineInfo[] newArray(int size) {
            return new PCOnlineInfo[size];
        }
    };
}
