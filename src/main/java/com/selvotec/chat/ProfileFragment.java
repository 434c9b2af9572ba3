/*
 * Builds the profile menu with four tappable rows. The settings row opens SettingsActivity, while
 * the favorites, moments and about rows only show short toast messages.
 */
package com.selvotec.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class ProfileFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        View settingsItem = view.findViewById(R.id.settingsItem);
        settingsItem.setOnClickListener(v -> {
            // SettingsActivity writes to the same preferences that AIFragment reads on each send,
            // so a key saved there takes effect on the next message.
            startActivity(new Intent(getActivity(), SettingsActivity.class));
        });

        View favoritesItem = view.findViewById(R.id.favoritesItem);
        favoritesItem.setOnClickListener(v -> {
            Toast.makeText(getContext(), "收藏功能开发中", Toast.LENGTH_SHORT).show();
        });

        View momentsItem = view.findViewById(R.id.momentsItem);
        momentsItem.setOnClickListener(v -> {
            Toast.makeText(getContext(), "朋友圈功能开发中", Toast.LENGTH_SHORT).show();
        });

        View aboutItem = view.findViewById(R.id.aboutItem);
        aboutItem.setOnClickListener(v -> {
            Toast.makeText(getContext(), "蓝云Chat Wear v1.0", Toast.LENGTH_SHORT).show();
        });

        return view;
    }
}
