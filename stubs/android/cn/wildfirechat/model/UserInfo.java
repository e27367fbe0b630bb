package cn.wildfirechat.model;

/**
 * 替身：IM 客户端 SDK 的用户信息。friendAlias 是当前用户给他起的备注。
 */
public class UserInfo extends JsonParcelable {
    public String uid;
    public String name;
    public String displayName;
    public String portrait;
    /** 0 未设置，1 男，2 女 */
    public int gender;
    public String mobile;
    public String friendAlias;

    public static final Creator<UserInfo> CREATOR = creator(UserInfo.class);
}
