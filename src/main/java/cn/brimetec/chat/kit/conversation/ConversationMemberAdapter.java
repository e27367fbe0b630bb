package cn.brimetec.chat.kit.conversation;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.user.UserInfoActivity;
import cn.wildfirechat.model.UserInfo;

import com.bumptech.glide.Glide;

/**
 * Members on the conversation info screen: avatar and name; a tap opens that user's info screen. names and
 * users correspond one to one.
 */
class ConversationMemberAdapter extends RecyclerView.Adapter<ConversationMemberAdapter.Holder> {
    private final List<UserInfo> users;
    private final List<String> names;
    /** The group id when these are group members, so the user info screen shows the member's group nickname. */
    String groupId;

    ConversationMemberAdapter(List<UserInfo> users, List<String> names) {
        this.users = users;
        this.names = names;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_member_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        UserInfo userInfo = users.get(position);
        holder.nameTextView.setText(names.get(position));
        Glide.with(holder.itemView.getContext())
                .load(userInfo.portrait)
                .placeholder(R.mipmap.avatar_def)
                .into(holder.portraitImageView);
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), UserInfoActivity.class);
            intent.putExtra("userInfo", userInfo);
            intent.putExtra("groupId", groupId);
            v.getContext().startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView portraitImageView;
        final TextView nameTextView;

        Holder(View itemView) {
            super(itemView);
            portraitImageView = itemView.findViewById(R.id.portraitImageView);
            nameTextView = itemView.findViewById(R.id.nameTextView);
        }
    }
}
