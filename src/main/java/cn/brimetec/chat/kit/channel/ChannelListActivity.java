package cn.brimetec.chat.kit.channel;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.channel.viewholder.CategoryViewHolder;
import cn.brimetec.chat.kit.channel.viewholder.ChannelViewHolder;
import cn.brimetec.chat.kit.conversation.ConversationActivity;
import cn.wildfirechat.model.ChannelInfo;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

/**
 * Lists my channels, then the channels I follow, each under a category row. A tap on a channel
 * opens its conversation; a channel without a name is titled by its id.
 */
public class ChannelListActivity extends WfcBaseActivity {

    /**
     * Category rows are Strings, channel rows ChannelInfo.
     */
    private final List<Object> items = new ArrayList<>();

    @Override
    protected int contentLayout() {
        return R.layout.activity_channel_list;
    }

    @Override
    protected void afterViews() {
        super.afterViews();
        setTitle("频道");
        ChatManager chatManager = ChatManager.Instance();
        addCategory("我的频道", chatManager.getMyChannels());
        addCategory("我关注的频道", chatManager.getListenedChannels());

        RecyclerView recyclerView = findViewById(R.id.channelRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return items.get(position) instanceof String ? 0 : 1;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                if (viewType == 0) {
                    return new CategoryViewHolder(inflater.inflate(R.layout.channel_item_category, parent, false));
                }
                return new ChannelViewHolder(inflater.inflate(R.layout.channel_item_channel, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Object item = items.get(position);
                if (holder instanceof CategoryViewHolder) {
                    ((CategoryViewHolder) holder).bind((String) item);
                } else {
                    ChannelInfo channelInfo = (ChannelInfo) item;
                    ((ChannelViewHolder) holder).bind(channelInfo);
                    holder.itemView.setOnClickListener(v -> showChannel(channelInfo));
                }
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    private void addCategory(String category, List<ChannelInfo> channels) {
        items.add(category);
        items.addAll(channels);
    }

    private void showChannel(ChannelInfo channelInfo) {
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("conversation", new Conversation(Conversation.ConversationType.Channel, channelInfo.channelId));
        intent.putExtra("conversationTitle", channelInfo.name == null ? channelInfo.channelId : channelInfo.name);
        startActivity(intent);
    }
}
