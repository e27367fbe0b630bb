package cn.wildfirechat.remote;

import android.app.Application;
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
 * 替身：IM 客户端 SDK 的入口。每个调用都是对桩服务器 http://host:18080/im/<op> 的一次 JSON POST，
 * 带上 connect 时给的用户 id 和 token 以及本机 clientId。同步的 getter 在调用线程上阻塞请求，
 * 失败时返回 null / false / 空列表；带回调的方法在后台请求，回调在主线程。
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
    // 调用一个接一个地在同一条线程上发出，按调用的顺序到达服务器；连接的轮询另有线程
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
    // 每次 connect / disconnect 加一，旧的连接线程看到不同的值就退出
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
     * 本次安装的客户端 id，首次调用时生成并保存。
     */
    public String getClientId() {
        SharedPreferences sp = application.getSharedPreferences("wildfirechat", 0);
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
     * 连接后每秒问一次服务器，被踢或 token 失效时通知监听者；网络不通时一秒后重试。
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

    // ---------------- 用户

    public UserInfo getUserInfo(String uid, boolean refresh) {
        return get(UserInfo.class, "user", "target", uid);
    }

    public enum ModifyMyInfoType {
        Gender
    }

    public void modifyMyInfo(ModifyMyInfoType type, String value, GeneralCallback callback) {
        async("modifyMyInfo", params("type", type.name(), "value", value), callback);
    }

    /**
     * 上传本地文件，成功时回调服务器上可下载的地址。
     */
    public void uploadMediaFile(String path, int mediaType, UploadMediaCallback callback) {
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

    // ---------------- 好友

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

    // ---------------- 群

    public GroupInfo getGroupInfo(String groupId, boolean refresh) {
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

    /** 修改我在群里的昵称 */
    public void modifyGroupAlias(String groupId, String alias, GeneralCallback callback) {
        async("groupAlias", params("groupId", groupId, "alias", alias), callback);
    }

    public void quitGroup(String groupId, GeneralCallback callback) {
        async("quitGroup", params("groupId", groupId), callback);
    }

    /** 保存到通讯录（标记群） */
    public void setFavGroup(String groupId, boolean fav, GeneralCallback callback) {
        async("setGroupFlag", params("groupId", groupId, "flag", "fav", "value", fav), callback);
    }

    public boolean isFavGroup(String groupId) {
        return flag("getGroupFlag", "groupId", groupId, "flag", "fav");
    }

    /** 群里显示成员昵称 */
    public void setShowGroupMemberAlias(String groupId, boolean show, GeneralCallback callback) {
        async("setGroupFlag", params("groupId", groupId, "flag", "showAlias", "value", show), callback);
    }

    public boolean isShowGroupMemberAlias(String groupId) {
        return flag("getGroupFlag", "groupId", groupId, "flag", "showAlias");
    }

    // ---------------- 会话设置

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

    // ---------------- 消息（只有文本消息经过服务器）

    public void sendMessage(Conversation conversation, TextMessageContent content, GeneralCallback callback) {
        async("send", params("conv", conversation, "text", content.getContent()), callback);
    }

    /** 会话里的消息，按时间从旧到新 */
    public List<Message> getMessages(Conversation conversation) {
        return messages("messages", params("conv", conversation));
    }

    public List<Message> searchMessage(Conversation conversation, String keyword) {
        return messages("search", params("conv", conversation, "keyword", keyword));
    }

    public void clearMessages(Conversation conversation, GeneralCallback callback) {
        async("clear", params("conv", conversation), callback);
    }

    // ---------------- 聊天室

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

    // ---------------- 频道

    /** 我创建的频道 */
    public List<ChannelInfo> getMyChannels() {
        return list(new TypeToken<List<ChannelInfo>>() {
        }, "myChannels");
    }

    /** 我收听的频道 */
    public List<ChannelInfo> getListenedChannels() {
        return list(new TypeToken<List<ChannelInfo>>() {
        }, "listenedChannels");
    }

    // ---------------- 密聊（targetId 即密聊会话的 target）

    /** burnTime 单位秒，0 表示不焚毁 */
    public void setSecretChatBurnTime(String targetId, int burnTime, GeneralCallback callback) {
        async("setBurnTime", params("target", targetId, "burnTime", burnTime), callback);
    }

    public int getSecretChatBurnTime(String targetId) {
        Integer t = get(Integer.class, "burnTime", "target", targetId);
        return t == null ? 0 : t;
    }

    /** 销毁密聊：双方的消息和设置都被删除 */
    public void destroySecretChat(String targetId, GeneralCallback callback) {
        async("destroySecretChat", params("target", targetId), callback);
    }

    // ---------------- PC 端

    public List<PCOnlineInfo> getPCOnlineInfos() {
        return list(new TypeToken<List<PCOnlineInfo>>() {
        }, "pcSessions");
    }

    public void kickoffPCClient(String pcClientId, GeneralCallback callback) {
        async("kickPc", params("pcClientId", pcClientId), callback);
    }

    /** PC 在线时手机不提醒 */
    public void muteNotificationWhenPcOnline(boolean mute, GeneralCallback callback) {
        async("setMutePc", params("value", mute), callback);
    }

    public boolean isMuteNotificationWhenPcOnline() {
        return flag("getMutePc");
    }

    // ---------------- 请求

    private JsonObject params(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], gson.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** 返回服务器的应答信封，网络或解析失败时为 null */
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
