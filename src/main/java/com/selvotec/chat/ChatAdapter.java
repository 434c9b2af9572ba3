/*
 * Feeds a RecyclerView from a caller-owned list of ChatMessage and picks each row's bubble layout
 * by the message's sender. The layout resource id itself serves as the view type, so
 * onCreateViewHolder inflates whatever id getItemViewType returned. Both layouts must therefore
 * contain a TextView with id messageText.
 */
package com.selvotec.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Chat bubbles: the user's messages in item_message_user, the other side's in item_message_ai.
 */
public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, so the owner adds messages to it and must notify the adapter
     * itself.
     */
    private final List<ChatMessage> messages;

    public ChatAdapter(List<ChatMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the layout id as the view type keeps user and other-side bubbles in separate
        // recycling pools, so a holder is never rebound into the wrong layout.
        return messages.get(position).isUser ? R.layout.item_message_user : R.layout.item_message_ai;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.messageText.setText(messages.get(position).content);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView messageText;

        ViewHolder(View itemView) {
            super(itemView);
            messageText = itemView.findViewById(R.id.messageText);
        }
    }
}
