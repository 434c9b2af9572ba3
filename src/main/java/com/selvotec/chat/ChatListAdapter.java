/*
 * Shows conversation rows from a caller-owned list of ChatItem, with each row filling the name,
 * preview and time views of item_chat_list. The click handler is attached once per holder in
 * onCreateViewHolder. It reads the listener field only at tap time, so a listener set after rows
 * exist still receives taps.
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
 * Conversation previews in item_chat_list rows; a tap reports the row's position.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    public static class ChatItem {
        public final String name;
        public final String preview;
        public final String time;

        public ChatItem(String name, String preview, String time) {
            this.name = name;
            this.preview = preview;
            this.time = time;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Held by reference; changes the owner makes need a notify call before they show.
     */
    private final List<ChatItem> items;
    /**
     * Null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener listener;

    public ChatListAdapter(List<ChatItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            // getAdapterPosition gives the row's position at tap time rather than the one it was
            // bound with. During an adapter update it can be RecyclerView.NO_POSITION (-1), and
            // that value is passed on unchanged.
            if (listener != null) listener.onItemClick(holder.getAdapterPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatItem item = items.get(position);
        holder.nameText.setText(item.name);
        holder.previewText.setText(item.preview);
        holder.timeText.setText(item.time);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView previewText;
        final TextView timeText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
            previewText = itemView.findViewById(R.id.previewText);
            timeText = itemView.findViewById(R.id.timeText);
        }
    }
}
