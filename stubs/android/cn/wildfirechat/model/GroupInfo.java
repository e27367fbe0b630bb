package cn.wildfirechat.model;

/**
 * Stand-in for the IM client SDK: a group's info; target is the group id.
 */
public class GroupInfo extends JsonParcelable {
    public String target;
    public String name;
    public String portrait;
    public String notice;

    public static final Creator<GroupInfo> CREATOR = creator(GroupInfo.class);
}
