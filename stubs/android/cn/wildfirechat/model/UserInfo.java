package cn.wildfirechat.model;

/**
 * Stand-in for the IM client SDK: a user's info.
 */
public class UserInfo extends JsonParcelable {
    public String uid;
    public String displayName;
    public String portrait;
    /** 0 not set, 1 male, 2 female. */
    public int gender;
    public String mobile;

    public static final Creator<UserInfo> CREATOR = creator(UserInfo.class);
}
