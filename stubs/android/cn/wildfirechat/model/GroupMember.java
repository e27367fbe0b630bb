package cn.wildfirechat.model;

/**
 * Stand-in for the IM client SDK: a group member; alias is the member's nickname in the group.
 */
public class GroupMember {
    public String memberId;
    public String alias;
}
