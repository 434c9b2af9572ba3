/*
 * Checks ChatActivity end to end: the title comes from the contact_name extra or falls back to a
 * default, and three bubbles are seeded. It also checks trimmed sends by button or keyboard
 * action, a canned reply one second after a send, and finishing on back. The bubbles helper is
 * shared with the AI tab tests.
 */
package com.selvotec.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    /** Each bubble as the adapter draws it: "> text" on the user's side, "< text" on the other. */
    static List<String> bubbles(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Builds a fresh holder for each position instead of reading on-screen children, so
            // rows outside the visible area are included too.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView text = holder.itemView.findViewById(R.id.messageText);
            // The side is read from the gravity of messageText in the inflated layout, with END
            // meaning the user. A layout whose text view lacks FrameLayout parameters would throw
            // a ClassCastException here.
            int gravity = ((FrameLayout.LayoutParams) text.getLayoutParams()).gravity;
            shown.add((gravity == Gravity.END ? "> " : "< ") + text.getText());
        }
        return shown;
    }

    @Test
    public void chatShowsTitleSeedsSendsAndGetsTheCannedReply() {
        ChatActivity activity = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("contact_name", "李四")).setup().get();
        assertEquals("李四", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> expected = new ArrayList<>(Arrays.asList(
                "< 你好！有什么事吗？", "> 在忙吗？", "< 还好，有什么可以帮你的？"));
        assertEquals(expected, bubbles(list));

        EditText input = activity.findViewById(R.id.inputText);
        input.setText("  明天见  ");
        activity.findViewById(R.id.sendBtn).performClick();
        expected.add("> 明天见");
        assertEquals(expected, bubbles(list));
        assertEquals("", input.getText().toString());
        // After 999 ms there is still no reply, and the next 1 ms brings it, which pins the delay
        // at exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(expected, bubbles(list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        expected.add("< 收到～");
        assertEquals(expected, bubbles(list));

        input.setText("好");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        expected.add("> 好");
        assertEquals(expected, bubbles(list));

        // Blank input adds no user bubble, and only one reply arrives in the next 2 seconds: the
        // one owed to 好.
        input.setText("   ");
        activity.findViewById(R.id.sendBtn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        expected.add("< 收到～");
        assertEquals(expected, bubbles(list));

        activity.findViewById(R.id.backBtn).performClick();
        assertTrue(activity.isFinishing());
        // Started without the extra, the title falls back to 聊天.
        activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
        assertEquals("聊天", ((TextView) activity.findViewById(R.id.titleText)).getText().toString());
    }
}
