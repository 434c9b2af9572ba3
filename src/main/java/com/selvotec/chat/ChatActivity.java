/*
 * Shows a one-to-one chat for the contact named by the "contact_name" intent extra, which the
 * contacts and messages lists supply. It starts with three fixed messages. Each sent text becomes
 * a user bubble and gets a fixed local reply one second later, and nothing goes over the network.
 */
package com.selvotec.chat;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends Activity {

    private WearableRecyclerView recyclerView;
    private ChatAdapter chatAdapter;
    private List<ChatMessage> messageList;
    private EditText inputText;
    private ImageButton sendBtn;
    private TextView titleText;
    private String contactName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        contactName = getIntent().getStringExtra("contact_name");
        // Falls back to a fixed title when the activity starts without the extra.
        if (contactName == null) contactName = "聊天";

        titleText = findViewById(R.id.titleText);
        titleText.setText(contactName);

        TextView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(v -> finish());

        recyclerView = findViewById(R.id.recyclerView);
        messageList = new ArrayList<>();

        chatAdapter = new ChatAdapter(messageList);
        WearableLinearLayoutManager layoutManager = new WearableLinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(chatAdapter);
        recyclerView.setEdgeItemsCenteringEnabled(false);

        // The adapter must be attached before these calls, since addMessage notifies it of each
        // insert.
        addMessage("你好！有什么事吗？", false);
        addMessage("在忙吗？", true);
        addMessage("还好，有什么可以帮你的？", false);

        inputText = findViewById(R.id.inputText);
        sendBtn = findViewById(R.id.sendBtn);

        sendBtn.setOnClickListener(v -> sendMessage());

        inputText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
                return true;
            }
            return false;
        });
    }

    private void sendMessage() {
        String content = inputText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) return;

        addMessage(content, true);
        inputText.setText("");

        // The no-argument Handler binds to the calling thread's looper. That is the main thread
        // here, because sendMessage only runs from UI listeners, and the reply comes 1000 ms
        // later.
        new android.os.Handler().postDelayed(() -> addMessage("收到～", false), 1000);
    }

    private void addMessage(String content, boolean isUser) {
        messageList.add(new ChatMessage(content, isUser, System.currentTimeMillis()));
        // Notifying only the last position matches the single append above.
        chatAdapter.notifyItemInserted(messageList.size() - 1);
        recyclerView.smoothScrollToPosition(messageList.size() - 1);
    }
}
