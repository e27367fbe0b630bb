/*
 * Checks uid and token against the shared tokens table. Once connect has set the account's active
 * clientId, requests from any other clientId get CODE_KICKED_OFF. The handler then resolves
 * groupId, chatRoomId and conv from the body before it dispatches on op. Messages sit in one
 * shared list filtered by conversation key, and the clear marker and burn time are applied each
 * time messages are read.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static stubserver.StubServer.*;

/**
 * Stand-in for the IM server, called by the IM client SDK stand-in (cn.wildfirechat.remote.ChatManager).
 * Each request carries uid, token and clientId; a wrong token gets 1010, and an account already connected
 * on another clientId gets 1011.
 */
class ImApi {

    static Reply handle(String op, JsonObject b, String base) {
        String uid = str(b, "uid");
        String[] t = tokens.get(str(b, "token"));
        User me = users.get(uid);
        if (me == null || t == null || !t[0].equals(uid)) {
            return err(CODE_TOKEN_INCORRECT, "token 无效");
        }
        String clientId = str(b, "clientId");
        if (op.equals("connect")) {
            me.activeClientId = clientId;
            return ok(null);
        }
        if (me.activeClientId != null && !me.activeClientId.equals(clientId)) {
            return err(CODE_KICKED_OFF, "账号已在其他设备登录");
        }
        String target = str(b, "target");
        Group g = b.has("groupId") ? groups.get(str(b, "groupId")) : null;
        if (b.has("groupId") && (g == null || !g.members.containsKey(uid))) {
            return err(CODE_NOT_FOUND, "群不存在或不在群里");
        }
        ChatRoom room = b.has("chatRoomId") ? chatRooms.get(str(b, "chatRoomId")) : null;
        if (b.has("chatRoomId") && room == null) {
            return err(CODE_NOT_FOUND, "聊天室不存在");
        }
        String key = b.has("conv") ? key(uid, b.getAsJsonObject("conv")) : null;
        switch (op) {
            case "ping":
                return ok(null);
            case "disconnect":
                me.activeClientId = null;
                return ok(null);
            case "user": {
                User u = users.get(target);
                if (u == null) {
                    return err(CODE_NOT_FOUND, "用户不存在");
                }
                Map<String, Object> info = new HashMap<>();
                info.put("uid", u.uid);
                info.put("displayName", u.displayName);
                info.put("portrait", u.portrait);
                info.put("gender", u.gender);
                info.put("mobile", u.mobile);
                return ok(info);
            }
            case "modifyMyInfo":
                me.gender = Integer.parseInt(str(b, "value"));
                return ok(null);
            case "upload": {
                String id = secret();
                media.put(id, Base64.getDecoder().decode(str(b, "data")));
                return ok(base + "/media/" + id + "/" + str(b, "name"));
            }
            case "isFriend":
                return ok(me.friends.contains(target));
            case "friendRequest": {
                User u = users.get(target);
                if (u == null) {
                    return err(CODE_NOT_FOUND, "用户不存在");
                }
                Map<String, String> req = new HashMap<>();
                req.put("from", uid);
                req.put("reason", str(b, "reason"));
                u.friendRequests.add(req);
                return ok(null);
            }
            case "friendAlias":
                return ok(me.aliases.get(target));
            case "setFriendAlias":
                if (!users.containsKey(target)) {
                    return err(CODE_NOT_FOUND, "用户不存在");
                }
                me.aliases.put(target, str(b, "alias"));
                return ok(null);
            case "group": {
                return ok(g);
            }
            case "groupMembers": {
                List<Map<String, String>> list = new ArrayList<>();
                for (Map.Entry<String, String> e : g.members.entrySet()) {
                    Map<String, String> m = new HashMap<>();
                    m.put("memberId", e.getKey());
                    m.put("alias", e.getValue());
                    list.add(m);
                }
                return ok(list);
            }
            case "modifyGroup":
                if (str(b, "type").equals("Name")) {
                    g.name = str(b, "value");
                } else {
                    g.notice = str(b, "value");
                }
                return ok(null);
            case "groupAlias":
                g.members.put(uid, str(b, "alias"));
                return ok(null);
            case "quitGroup":
                g.members.remove(uid);
                g.fav.remove(uid);
                return ok(null);
            case "setGroupFlag": {
                (str(b, "flag").equals("fav") ? g.fav : g.showAlias).remove(uid);
                if (b.get("value").getAsBoolean()) {
                    (str(b, "flag").equals("fav") ? g.fav : g.showAlias).add(uid);
                }
                return ok(null);
            }
            case "getGroupFlag":
                return ok((str(b, "flag").equals("fav") ? g.fav : g.showAlias).contains(uid));
            case "setConvFlag":
                convFlags.put(uid + "|" + key + "|" + str(b, "flag"), b.get("value").getAsBoolean());
                return ok(null);
            case "getConvFlag":
                return ok(Boolean.TRUE.equals(convFlags.get(uid + "|" + key + "|" + str(b, "flag"))));
            case "send": {
                JsonObject conv = b.getAsJsonObject("conv");
                String type = str(conv, "type");
                if ((type.equals("Group") || type.equals("ChatRoom")) && !memberOf(conv, uid)) {
                    return err(CODE_NOT_FOUND, "不在该群或聊天室里");
                }
                Msg m = new Msg();
                m.messageUid = ++nextId;
                m.serverTime = System.currentTimeMillis();
                m.key = key;
                m.sender = uid;
                m.text = str(b, "text");
                messages.add(m);
                return ok(m.messageUid);
            }
            case "messages":
            case "search": {
                String keyword = op.equals("search") ? str(b, "keyword") : null;
                if (keyword != null && keyword.trim().isEmpty()) {
                    return ok(new ArrayList<>());
                }
                Object cleared = convFlags.get(uid + "|" + key + "|clear");
                burn(key);
                List<Map<String, Object>> list = new ArrayList<>();
                for (Msg m : messages) {
                    if (!m.key.equals(key) || cleared != null && m.messageUid <= (Long) cleared
                            || keyword != null && !m.text.toLowerCase().contains(keyword.toLowerCase())) {
                        continue;
                    }
                    Map<String, Object> o = new HashMap<>();
                    o.put("conv", b.get("conv"));
                    o.put("sender", m.sender);
                    o.put("text", m.text);
                    list.add(o);
                }
                return ok(list);
            }
            case "clear":
                convFlags.put(uid + "|" + key + "|clear", nextId);
                return ok(null);
            case "chatRoom": {
                Map<String, Object> info = new HashMap<>();
                info.put("title", room.title);
                info.put("memberCount", room.members.size());
                return ok(info);
            }
            case "joinChatRoom":
                room.members.add(uid);
                return ok(null);
            case "quitChatRoom":
                room.members.remove(uid);
                return ok(null);
            case "myChannels":
            case "listenedChannels": {
                List<Channel> list = new ArrayList<>();
                for (Channel c : channels.values()) {
                    if (op.equals("myChannels") ? uid.equals(c.owner) : c.listeners.contains(uid)) {
                        list.add(c);
                    }
                }
                return ok(list);
            }
            case "setBurnTime":
                burn(key("SecretChat", target));
                burnTimes.put(key("SecretChat", target), b.get("burnTime").getAsInt());
                return ok(null);
            case "burnTime":
                return ok(burnTimes.getOrDefault(key("SecretChat", target), 0));
            case "destroySecretChat": {
                String k = key("SecretChat", target);
                burnTimes.remove(k);
                messages.removeIf(m -> m.key.equals(k));
                return ok(null);
            }
            case "pcSessions":
                return ok(me.pcSessions);
            case "kickPc":
                return me.pcSessions.removeIf(p -> p.get("clientId").equals(str(b, "pcClientId")))
                        ? ok(null) : err(CODE_NOT_FOUND, "PC 会话不存在");
            case "setMutePc":
                me.mutePc = b.get("value").getAsBoolean();
                return ok(null);
            case "getMutePc":
                return ok(me.mutePc);
            default:
                return err(CODE_NOT_FOUND, "no such op " + op);
        }
    }

    /**
     * Deletes the messages that have expired under the burn time now in force, so they do not come back if a
     * longer time is set later.
     */
    private static void burn(String key) {
        long burn = burnTimes.getOrDefault(key, 0) * 1000L;
        messages.removeIf(m -> m.key.equals(key) && burn > 0 && System.currentTimeMillis() - m.serverTime > burn);
    }

    /** The conversation key: for a single chat, the two uids sorted and joined; otherwise type + target. */
    static String key(String uid, JsonObject conv) {
        String type = str(conv, "type");
        String target = str(conv, "target");
        if (type.equals("Single")) {
            String[] pair = {uid, target};
            Arrays.sort(pair);
            target = pair[0] + "," + pair[1];
        }
        return key(type, target);
    }

    private static String key(String type, String target) {
        return type + ":" + target;
    }

    private static boolean memberOf(JsonObject conv, String uid) {
        String target = str(conv, "target");
        if (str(conv, "type").equals("Group")) {
            return groups.containsKey(target) && groups.get(target).members.containsKey(uid);
        }
        return chatRooms.containsKey(target) && chatRooms.get(target).members.contains(uid);
    }
}
