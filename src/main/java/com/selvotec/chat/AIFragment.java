/*
 * Runs the AI chat screen. Each chat shows as a bubble in messageList, and a separate role-tagged
 * history is sent with each request, together with the stored URL, key, model and system prompt.
 * sendMessage checks the input, shows the user's text, adds it to the history and starts the
 * request. The callbacks post the reply or error back to the main thread, and isLoading allows one
 * request at a time.
 */
package com.selvotec.chat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.wear.widget.WearableLinearLayoutManager;
import androidx.wear.widget.WearableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AIFragment extends Fragment {

    private Handler handler;
    private AppSettings settings;

    private WearableRecyclerView aiChatList;
    private EditText aiInput;
    private ImageButton aiSendBtn;

    private ChatAdapter chatAdapter;
    private List<ChatMessage> messageList;

    /**
     * Holds user and assistant turns for the API. Unlike messageList, it leaves out greetings and
     * error bubbles.
     */
    private List<DeepSeekApi.Message> chatHistory;

    /**
     * Set before each request and cleared in both callbacks, so sendMessage refuses a new send
     * until the previous one has returned.
     */
    private boolean isLoading = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ai, container, false);

        handler = new Handler(Looper.getMainLooper());
        settings = new AppSettings(requireContext());
        messageList = new ArrayList<>();
        chatHistory = new ArrayList<>();

        aiChatList = view.findViewById(R.id.aiChatList);
        aiInput = view.findViewById(R.id.aiInput);
        aiSendBtn = view.findViewById(R.id.aiSendBtn);

        chatAdapter = new ChatAdapter(messageList);
        WearableLinearLayoutManager layoutManager = new WearableLinearLayoutManager(getContext());
        layoutManager.setStackFromEnd(true);
        aiChatList.setLayoutManager(layoutManager);
        aiChatList.setAdapter(chatAdapter);
        aiChatList.setEdgeItemsCenteringEnabled(false);

        aiSendBtn.setOnClickListener(v -> sendMessage());

        aiInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendMessage();
                return true;
            }
            return false;
        });

        // The greeting is picked only when the view is created, so a key saved later does not
        // change it. It goes to messageList only, never to chatHistory.
        if (!settings.isConfigured()) {
            addMessage("👋 欢迎使用蓝云AI！\n\n请在\"我的\"页面设置 API Key 开始使用。", false);
        } else {
            addMessage("你好！我是蓝云AI助手 🤖\n有什么想聊的吗？", false);
        }

        return view;
    }

    private void sendMessage() {
        if (isLoading) {
            Toast.makeText(getContext(), "请稍等...", Toast.LENGTH_SHORT).show();
            return;
        }

        String content = aiInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) return;

        if (!settings.isConfigured()) {
            Toast.makeText(getContext(), "请先设置 API Key", Toast.LENGTH_LONG).show();
            return;
        }

        addMessage(content, true);
        aiInput.setText("");

        isLoading = true;

        // The user turn is added before the request so the API sees it last. If the request fails,
        // the turn stays and is sent again with the next request.
        chatHistory.add(new DeepSeekApi.Message("user", content));

        DeepSeekApi.chat(
                settings.getApiUrl(),
                settings.getApiKey(),
                settings.getModel(),
                settings.getSystemPrompt(),
                chatHistory,
                new DeepSeekApi.Callback() {
                    @Override
                    public void onSuccess(String response) {
                        // Posting to the main-looper handler keeps both lists and the adapter on
                        // the main thread, whatever thread delivers the callback.
                        handler.post(() -> {
                            addMessage(response, false);
                            chatHistory.add(new DeepSeekApi.Message("assistant", response));
                            isLoading = false;

                            // 限制历史记录长度
                            while (chatHistory.size() > 16) {
                                chatHistory.remove(0);
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        handler.post(() -> {
                            addMessage("❌ " + error, false);
                            isLoading = false;
                        });
                    }
                }
        );
    }

    private void addMessage(String content, boolean isUser) {
        messageList.add(new ChatMessage(content, isUser, System.currentTimeMillis()));
        // The new item is always at the last index, so only that row is inserted and scrolled to.
        chatAdapter.notifyItemInserted(messageList.size() - 1);
        aiChatList.smoothScrollToPosition(messageList.size() - 1);
    }
}
