/*
 * Searches one conversation's messages each time the query changes and lists the hits through
 * MessageAdapter. The conversation comes from the "conversation" intent extra, and each query
 * change replaces the whole result list.
 */
package cn.brimetec.chat.kit.conversation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import cn.brimetec.chat.kit.R;
import cn.brimetec.chat.kit.WfcBaseActivity;
import cn.brimetec.chat.kit.widget.SearchView;
import cn.wildfirechat.model.Conversation;
import cn.wildfirechat.remote.ChatManager;

/**
 * Chat history search: searches the messages in "conversation" for the SearchView keyword; when the keyword is
 * cleared (cancel), the results are cleared too.
 */
public class SearchMessageActivity extends WfcBaseActivity {

    @Override
    protected int contentLayout() {
        return R.layout.search_message_activity;
    }

    @Override
    protected void afterViews() {
        setTitle("查找聊天记录");
        Conversation conversation = getIntent().getParcelableExtra("conversation");
        RecyclerView recyclerView = findViewById(R.id.resultRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        MessageAdapter adapter = new MessageAdapter();
        recyclerView.setAdapter(adapter);
        SearchView searchView = findViewById(R.id.searchView);
        // A query of only spaces, such as "  ", counts as empty and clears the list without
        // searching; any other query is passed on untrimmed.
        searchView.setOnQueryTextListener(query -> adapter.setMessages(query.trim().isEmpty()
                ? new ArrayList<>() : ChatManager.Instance().searchMessage(conversation, query)));
    }
}
