/*
 * Lists contact names from a caller-owned list of strings in item_contact rows. As in the chat
 * list, the click handler is set once per holder. When tapped, it looks up the listener and the
 * row's current position, then passes both the position and the name stored there.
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
 * Contact names in item_contact rows; a tap reports the row's position and name.
 */
public class ContactAdapter extends RecyclerView.Adapter<ContactAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String name);
    }

    /**
     * Held by reference, so the owner's later edits show only after a notify call.
     */
    private final List<String> contacts;
    private OnItemClickListener listener;

    public ContactAdapter(List<String> contacts) {
        this.contacts = contacts;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // The name is read from the list with the position fetched at tap time, not captured
            // at bind time, so it matches the row shown after items move. The lookup runs only
            // when a listener is set.
            if (listener != null) listener.onItemClick(position, contacts.get(position));
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.nameText.setText(contacts.get(position));
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nameText);
        }
    }
}
