package cn.wildfirechat.model;

/**
 * 替身：IM 客户端 SDK 的用户信息。
 */
public class UserInfo extends JsonParcelable {
    public String uid;
    public String displayName;
    public String portrait;
    /** 0 未设置，1 男，2 女 */
    public int gender;
    public String mobile;

    public static final Creator<UserInfo> CREATOR = creator(UserInfo.class);
}
