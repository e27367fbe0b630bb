/*
 * Binds a list of messages to rows that each show a sender name and the message's digest.
 * setMessages swaps the whole list and redraws. onBindViewHolder looks each sender's name up in
 * the names map first and asks ChatManager only on a miss. The map lives as long as the adapter
 * and is not cleared when a new list is set.
 */
package cn.brimetec.chat.kit.conversation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.brimetec.chat.kit.R;
import cn.wildfirechat.message.Message;
import cn.wildfirechat.model.UserInfo;
import cn.wildfirechat.remote.ChatManager;

/**
 * Message list (shared by the conversation screen and the chat history search): sender name and message digest.
 */
class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
    private List<Message> messages = new ArrayList<>();
    // Sender uid -> name, so within one list the server is asked only once per sender.
    private final Map<String, String> names = new HashMap<>();

    void setMessages(List<Message> messages) {
        // The caller's list is kept by reference, and notifyDataSetChanged makes every visible row
        // bind again from it.
        this.messages = messages;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Message message = messages.get(position);
        // computeIfAbsent stores whatever the lambda returns, so a sender whose info is missing is
        // cached as the uid itself and stays that way for this adapter.
        holder.senderTextView.setText(names.computeIfAbsent(message.sender, uid -> {
            UserInfo userInfo = ChatManager.Instance().getUserInfo(uid, false);
            return userInfo == null ? uid : userInfo.displayName;
        }));
        holder.contentTextView.setText(message.digest());
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView senderTextView;
        final TextView contentTextView;

        Holder(View itemView) {
            super(itemView);
            senderTextView = itemView.findViewById(R.id.senderTextView);
            contentTextView = itemView.findViewById(R.id.contentTextView);
        }
    }
}
