package cn.wildfirechat.model;

/**
 * 替身：IM 客户端 SDK 的群成员，alias 是他在群里的昵称。
 */
public class GroupMember {
    public String memberId;
    public String alias;
}
