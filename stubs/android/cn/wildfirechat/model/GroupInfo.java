package cn.wildfirechat.model;

/**
 * 替身：IM 客户端 SDK 的群信息，target 是群 id。
 */
public class GroupInfo extends JsonParcelable {
    public String target;
    public String name;
    public String portrait;
    public String notice;

    public static final Creator<GroupInfo> CREATOR = creator(GroupInfo.class);
}
