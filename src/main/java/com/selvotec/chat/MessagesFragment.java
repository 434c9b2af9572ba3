/*
 * Shows five fixed conversation entries and opens ChatActivity for the tapped one. The click
 * listener gets only a position, which it uses to look up the entry in chatItems, the same list
 * given to the adapter. It then passes that entry's name as the "contact_name" extra.
 */
package com.selvotec.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MessagesFragment extends Fragment {

    private WearableRecyclerView chatList;
    private ChatListAdapter adapter;
    private List<ChatListAdapter.ChatItem> chatItems;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);

        chatList = view.findViewById(R.id.chatList);

        // Each entry is built from three strings, and only its name is read in this class.
        chatItems = new ArrayList<>();
        chatItems.add(new ChatListAdapter.ChatItem("好友一", "你好，最近怎么样？", "10:30"));
        chatItems.add(new ChatListAdapter.ChatItem("好友二", "[图片]", "09:15"));
        chatItems.add(new ChatListAdapter.ChatItem("好友三", "好的，明天见！", "昨天"));
        chatItems.add(new ChatListAdapter.ChatItem("好友四", "这个项目进展如何了？", "昨天"));
        chatItems.add(new ChatListAdapter.ChatItem("好友五", "周末一起吃饭吗？", "周一"));

        adapter = new ChatListAdapter(chatItems);
        adapter.setOnItemClickListener(position -> {
            // The position is used directly as an index, so chatItems must stay in the order the
            // adapter shows it.
            ChatListAdapter.ChatItem item = chatItems.get(position);
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("contact_name", item.name);
            startActivity(intent);
        });

        WearableLinearLayoutManager layoutManager = new WearableLinearLayoutManager(getContext());
        chatList.setLayoutManager(layoutManager);
        chatList.setAdapter(adapter);
        chatList.setEdgeItemsCenteringEnabled(false);

        return view;
    }
}
