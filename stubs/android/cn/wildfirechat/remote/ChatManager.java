/*
 * Every SDK call goes through post(), which adds the session's uid and token (unless the body
 * already has a uid) plus the saved clientId, and sends the body as a JSON POST. The blocking
 * getters unwrap the reply's result through call, get, flag and list. The async and callback
 * methods queue their request on the single executor and answer through mainHandler. connect,
 * disconnect and setStatus share status and generation, so only the poll thread of the newest
 * connect can still report a status.
 */
package cn.wildfirechat.remote;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import cn.wildfirechat.message.Message;
import cn.wildfirechat.message.TextMessageContent;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.ChatRoomInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.model.GroupInfo;
import cn.wildfirechat.model.GroupMember;
import cn.wildfirechat.model.PCOnlineInfo;
import cn.wildfirechat.model.UserInfo;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Stand-in for the IM client SDK: its entry point. Each call is one JSON POST to the stub server at
 * http://host:18080/im/<op>, carrying the user id and token given to connect and this device's clientId.
 * The synchronous getters block on the calling thread and return null / false / an empty list on failure;
 * methods with a callback make the request in the background and call back on the main thread.
 */
public class ChatManager {
    private static final int CODE_TOKEN_INCORRECT = 1010;
    private static final int CODE_KICKED_OFF = 1011;
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private static ChatManager instance;

    private final Application application;
    private final String baseUrl;
    private final OkHttpClient client = new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build();
    private final Gson gson = new Gson();
    // Calls go out one after another on a single thread, so they reach the server in the order they were made.
    // The connection polling has a thread of its own.
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "im-client");
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnConnectionStatusChangeListener> listeners = new CopyOnWriteArrayList<>();
    private volatile String userId;
    private volatile String token;
    private volatile int status = ConnectionStatus.Unconnected;
    // Goes up by one on each connect / disconnect; an old connection thread that sees a different value exits.
    private volatile int generation;

    private ChatManager(Application application, String host) {
        this.application = application;
        this.baseUrl = "http://" + host + ":18080";
    }

    public static void init(Application application, String host) {
        instance = new ChatManager(application, host);
    }

    public static ChatManager Instance() {
        return instance;
    }

    /**
     * This installation's client id, made and saved on the first call.
     */
    public String getClientId() {
        SharedPreferences sp = application.getSharedPreferences("wildfirechat", Context.MODE_PRIVATE);
        String clientId = sp.getString("clientId", null);
        if (clientId == null) {
            clientId = UUID.randomUUID().toString();
            sp.edit().putString("clientId", clientId).commit();
        }
        return clientId;
    }

    public String getUserId() {
        return userId;
    }

    public int getConnectionStatus() {
        return status;
    }

    public void addOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnConnectionStatusChangeListener(OnConnectionStatusChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Once connected, asks the server every second and tells the listeners when kicked off or when the token
     * is no longer valid; when the network is down, tries again a second later.
     */
    public void connect(String userId, String token) {
        this.userId = userId;
        this.token = token;
        int gen = ++generation;
        setStatus(gen, ConnectionStatus.Connecting);
        Thread poll = new Thread(() -> {
            String op = "connect";
            while (gen == generation && instance == this) {
                JsonObject res = post(op, new JsonObject());
                int code = res == null ? -1 : res.get("code").getAsInt();
                if (code == 0) {
                    setStatus(gen, ConnectionStatus.Connected);
                    op = "ping";
                } else if (code == CODE_KICKED_OFF) {
                    setStatus(gen, ConnectionStatus.KickedOff);
                    return;
                } else if (code == CODE_TOKEN_INCORRECT) {
                    setStatus(gen, ConnectionStatus.TokenIncorrect);
                    return;
                }
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "im-connection");
        poll.setDaemon(true);
        poll.start();
    }

    /**
     * disablePush and clearSession are ignored in this stub; in the real SDK, clearSession also
     * deletes the locally stored conversations and messages.
     */
    public void disconnect(boolean disablePush, boolean clearSession) {
        if (userId != null) {
            async("disconnect", params("uid", userId, "token", token), null);
        }
        int gen = ++generation;
        setStatus(gen, ConnectionStatus.LoggedOut);
        userId = null;
        token = null;
    }

    private void setStatus(int gen, int newStatus) {
        if (gen != generation || status == newStatus) {
            return;
        }
        status = newStatus;
        mainHandler.post(() -> {
            for (OnConnectionStatusChangeListener l : listeners) {
                l.onConnectionStatusChange(newStatus);
            }
        });
    }

    // ---------------- Users

    public UserInfo getUserInfo(String uid, boolean refresh) {
        // refresh is ignored in this stub, so every call blocks on a server request; the real SDK
        // answers from its local store and goes to the server only when asked to refresh.
        return get(UserInfo.class, "user", "target", uid);
    }

    public enum ModifyMyInfoType {
        Gender
    }

    public void modifyMyInfo(ModifyMyInfoType type, String value, GeneralCallback callback) {
        async("modifyMyInfo", params("type", type.name(), "value", value), callback);
    }

    /**
     * Uploads a local file; on success, calls back with the address it can be downloaded from on the server.
     */
    public void uploadMediaFile(String path, int mediaType, UploadMediaCallback callback) {
        // Here onProgress is called only once, with the whole size, right before onSuccess, and
        // never on failure; the real SDK reports progress while the upload runs.
        executor.execute(() -> {
            JsonObject res = null;
            long size = 0;
            try {
                byte[] data = Files.readAllBytes(new File(path).toPath());
                size = data.length;
                res = post("upload", params("mediaType", mediaType, "name", new File(path).getName(),
                        "data", Base64.encodeToString(data, Base64.NO_WRAP)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsonObject r = res;
            long total = size;
            mainHandler.post(() -> {
                if (r != null && r.get("code").getAsInt() == 0) {
                    callback.onProgress(total, total);
                    callback.onSuccess(r.get("result").getAsString());
                } else {
                    callback.onFail(r == null ? -1 : r.get("code").getAsInt());
                }
            });
        });
    }

    // ---------------- Friends

    public boolean isMyFriend(String uid) {
        return flag("isFriend", "target", uid);
    }

    public void sendFriendRequest(String uid, String reason, GeneralCallback callback) {
        async("friendRequest", params("target", uid, "reason", reason), callback);
    }

    public String getFriendAlias(String uid) {
        return get(String.class, "friendAlias", "target", uid);
    }

    public void setFriendAlias(String uid, String alias, GeneralCallback callback) {
        async("setFriendAlias", params("target", uid, "alias", alias), callback);
    }

    // ---------------- Groups

    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
        // As in getUserInfo, refresh is ignored here and in getGroupMembers, so every call fetches
        // from the server.
        return get(GroupInfo.class, "group", "groupId", groupId);
    }

    public List<GroupMember> getGroupMembers(String groupId, boolean refresh) {
        return list(new TypeToken<List<GroupMember>>() {
        }, "groupMembers", "groupId", groupId);
    }

    public GroupMember getGroupMember(String groupId, String memberId) {
        for (GroupMember m : getGroupMembers(groupId, false)) {
            if (m.memberId.equals(memberId)) {
                return m;
            }
        }
        return null;
    }

    public enum ModifyGroupInfoType {
        Name, Notice
    }

    public void modifyGroupInfo(String groupId, ModifyGroupInfoType type, String value, GeneralCallback callback) {
        async("modifyGroup", params("groupId", groupId, "type", type.name(), "value", value), callback);
    }

    /** Changes my nickname in the group. */
    public void modifyGroupAlias(String groupId, String alias, GeneralCallback callback) {
        async("groupAlias", params("groupId", groupId, "alias", alias), callback);
    }

    public void quitGroup(String groupId, GeneralCallback callback) {
        async("quitGroup", params("groupId", groupId), callback);
    }

    /** Saves the group to the contacts (marks the group). */
    public void setFavGroup(String groupId, boolean fav, GeneralCallback callback) {
        async("setGroupFlag", params("groupId", groupId, "flag", "fav", "value", fav), callback);
    }

    public boolean isFavGroup(String groupId) {
        return flag("getGroupFlag", "groupId", groupId, "flag", "fav");
    }

    /** Shows the members' nicknames in the group. */
    public void setShowGroupMemberAlias(String groupId, boolean show, GeneralCallback callback) {
        async("setGroupFlag", params("groupId", groupId, "flag", "showAlias", "value", show), callback);
    }

    public boolean isShowGroupMemberAlias(String groupId) {
        return flag("getGroupFlag", "groupId", groupId, "flag", "showAlias");
    }

    // ---------------- Conversation settings

    public void setConversationTop(Conversation conversation, boolean top, GeneralCallback callback) {
        async("setConvFlag", params("conv", conversation, "flag", "top", "value", top), callback);
    }

    public boolean isConversationTop(Conversation conversation) {
        return flag("getConvFlag", "conv", conversation, "flag", "top");
    }

    public void setConversationSilent(Conversation conversation, boolean silent, GeneralCallback callback) {
        async("setConvFlag", params("conv", conversation, "flag", "silent", "value", silent), callback);
    }

    public boolean isConversationSilent(Conversation conversation) {
        return flag("getConvFlag", "conv", conversation, "flag", "silent");
    }

    // ---------------- Messages (only text messages go through the server)

    public void sendMessage(Conversation conversation, TextMessageContent content, GeneralCallback callback) {
        async("send", params("conv", conversation, "text", content.getContent()), callback);
    }

    /** The conversation's messages, oldest first. */
    public List<Message> getMessages(Conversation conversation) {
        return messages("messages", params("conv", conversation));
    }

    public List<Message> searchMessage(Conversation conversation, String keyword) {
        return messages("search", params("conv", conversation, "keyword", keyword));
    }

    public void clearMessages(Conversation conversation, GeneralCallback callback) {
        async("clear", params("conv", conversation), callback);
    }

    // ---------------- Chat rooms

    public void getChatRoomInfo(String chatRoomId, long updateDt, GetChatRoomInfoCallback callback) {
        executor.execute(() -> {
            JsonObject res = post("chatRoom", params("chatRoomId", chatRoomId));
            mainHandler.post(() -> {
                if (res != null && res.get("code").getAsInt() == 0) {
                    callback.onSuccess(gson.fromJson(res.get("result"), ChatRoomInfo.class));
                } else {
                    callback.onFail(res == null ? -1 : res.get("code").getAsInt());
                }
            });
        });
    }

    public void joinChatRoom(String chatRoomId, GeneralCallback callback) {
        async("joinChatRoom", params("chatRoomId", chatRoomId), callback);
    }

    public void quitChatRoom(String chatRoomId, GeneralCallback callback) {
        async("quitChatRoom", params("chatRoomId", chatRoomId), callback);
    }

    // ---------------- Channels

    /** The channels I created. */
    public List<ChannelInfo> getMyChannels() {
        return list(new TypeToken<List<ChannelInfo>>() {
        }, "myChannels");
    }

    /** The channels I listen to. */
    public List<ChannelInfo> getListenedChannels() {
        return list(new TypeToken<List<ChannelInfo>>() {
        }, "listenedChannels");
    }

    // ---------------- Secret chats (targetId is the secret chat conversation's target)

    /** burnTime is in seconds; 0 means messages are not burned. */
    public void setSecretChatBurnTime(String targetId, int burnTime, GeneralCallback callback) {
        async("setBurnTime", params("target", targetId, "burnTime", burnTime), callback);
    }

    public int getSecretChatBurnTime(String targetId) {
        Integer t = get(Integer.class, "burnTime", "target", targetId);
        return t == null ? 0 : t;
    }

    /** Destroys the secret chat: both sides' messages and settings are deleted. */
    public void destroySecretChat(String targetId, GeneralCallback callback) {
        async("destroySecretChat", params("target", targetId), callback);
    }

    // ---------------- PC client

    public List<PCOnlineInfo> getPCOnlineInfos() {
        return list(new TypeToken<List<PCOnlineInfo>>() {
        }, "pcSessions");
    }

    public void kickoffPCClient(String pcClientId, GeneralCallback callback) {
        async("kickPc", params("pcClientId", pcClientId), callback);
    }

    /** The phone gives no notifications while the PC is online. */
    public void muteNotificationWhenPcOnline(boolean mute, GeneralCallback callback) {
        async("setMutePc", params("value", mute), callback);
    }

    public boolean isMuteNotificationWhenPcOnline() {
        return flag("getMutePc");
    }

    // ---------------- Requests

    private JsonObject params(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** Returns the server's reply envelope, or null when the network or the parsing failed. */
    private JsonObject post(String op, JsonObject body) {
        if (!body.has("uid")) {
            body.addProperty("uid", userId);
            body.addProperty("token", token);
        }
        body.addProperty("clientId", getClientId());
        Request request = new Request.Builder().url(baseUrl + "/im/" + op)
                .post(RequestBody.create(gson.toJson(body), JSON)).build();
        try (Response response = client.newCall(request).execute()) {
            return gson.fromJson(response.body().string(), JsonObject.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private JsonElement call(String op, Object... kv) {
        JsonObject res = post(op, params(kv));
        if (res == null || res.get("code").getAsInt() != 0 || !res.has("result")) {
            return null;
        }
        return res.get("result");
    }

    private <T> T get(Class<T> type, String op, Object... kv) {
        JsonElement e = call(op, kv);
        return e == null || e.isJsonNull() ? null : gson.fromJson(e, type);
    }

    private boolean flag(String op, Object... kv) {
        Boolean b = get(Boolean.class, op, kv);
        return b != null && b;
    }

    private <T> List<T> list(TypeToken<List<T>> type, String op, Object... kv) {
        JsonElement e = call(op, kv);
        return e == null || !e.isJsonArray() ? new ArrayList<>() : gson.fromJson(e, type.getType());
    }

    private List<Message> messages(String op, JsonObject body) {
        List<Message> result = new ArrayList<>();
        JsonObject res = post(op, body);
        if (res == null || res.get("code").getAsInt() != 0) {
            return result;
        }
        JsonArray array = res.getAsJsonArray("result");
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            Message m = new Message();
            m.conversation = gson.fromJson(o.get("conv"), Conversation.class);
            m.sender = o.get("sender").getAsString();
            m.content = new TextMessageContent(o.get("text").getAsString());
            result.add(m);
        }
        return result;
    }

    private void async(String op, JsonObject body, GeneralCallback callback) {
        executor.execute(() -> {
            JsonObject res = post(op, body);
            int code = res == null ? -1 : res.get("code").getAsInt();
            if (callback != null) {
                mainHandler.post(() -> {
                    if (code == 0) {
                        callback.onSuccess();
                    } else {
                        callback.onFail(code);
                    }
                });
            }
        });
    }
}
