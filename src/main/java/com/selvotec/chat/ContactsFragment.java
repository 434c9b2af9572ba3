/*
 * Lists eight fixed contact names and opens ChatActivity for the one tapped. It passes the name
 * under the "contact_name" extra, which ChatActivity uses as its title.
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

public class ContactsFragment extends Fragment {

    private WearableRecyclerView contactList;
    private ContactAdapter adapter;
    private List<String> contacts;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);

        contactList = view.findViewById(R.id.contactList);

        contacts = new ArrayList<>();
        contacts.add("张三");
        contacts.add("李四");
        contacts.add("王五");
        contacts.add("赵六");
        contacts.add("钱七");
        contacts.add("孙八");
        contacts.add("周九");
        contacts.add("吴十");

        adapter = new ContactAdapter(contacts);
        // The listener receives the name directly, so building the intent does not depend on
        // indexing into contacts.
        adapter.setOnItemClickListener((position, name) -> {
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            intent.putExtra("contact_name", name);
            startActivity(intent);
        });

        WearableLinearLayoutManager layoutManager = new WearableLinearLayoutManager(getContext());
        contactList.setLayoutManager(layoutManager);
        contactList.setAdapter(adapter);
        // With edge centering off, the first and last rows get no extra padding to bring them to
        // the centre of the screen.
        contactList.setEdgeItemsCenteringEnabled(false);

        return view;
    }
}
