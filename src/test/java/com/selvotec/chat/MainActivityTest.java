/*
 * Starts MainActivity under Robolectric and checks the pager, the two list tabs and the profile
 * menu. The start helper, also used by the AI tab tests, moves the pager and idles the main
 * looper, so the chosen page is resumed and laid out before any view is read. The tap helper
 * clicks a row and returns the intent the activity then launched.
 */
package com.selvotec.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as its launcher does and moves the pager to the given tab. */
    static MainActivity start(int page) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(page);
        // Fragment transactions for the new page only complete once the main looper runs, so views
        // are read after this.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the row at position of the list and returns the intent it started. */
    private static Intent tap(MainActivity activity, RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // position must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Robolectric records started intents instead of launching them; getNextStartedActivity
        // takes the oldest one not yet read, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pagerShowsFourTabsAndTheDotFollowsThePage() {
        Class<?>[] tabs = {MessagesFragment.class, ContactsFragment.class, AIFragment.class, ProfileFragment.class};
        for (int page = 0; page < tabs.length; page++) {
            MainActivity activity = start(page);
            // Only the current page is resumed, so the first resumed fragment identifies the
            // visible tab.
            Fragment shown = activity.getSupportFragmentManager().getFragments().stream()
                    .filter(Fragment::isResumed).findFirst().get();
            assertEquals(tabs[page], shown.getClass());
            LinearLayout dots = activity.findViewById(R.id.dotsLayout);
            assertEquals(4, dots.getChildCount());
            for (int i = 0; i < 4; i++) {
                // getCreatedFromResId reports which drawable resource was set on the dot.
                int drawn = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
                assertEquals(i == page ? R.drawable.dot_active : R.drawable.dot_inactive, drawn);
            }
        }
    }

    @Test
    public void listTabsShowTheirRowsAndOpenTheTappedChat() {
        MainActivity activity = start(0);
        RecyclerView chats = activity.findViewById(R.id.chatList);
        assertEquals(5, chats.getAdapter().getItemCount());
        // getChildAt(0) is the first row on screen, which is position 0 right after start.
        View first = chats.getChildAt(0);
        assertEquals("好友一 你好，最近怎么样？ 10:30", text(first, R.id.nameText) + " "
                + text(first, R.id.previewText) + " " + text(first, R.id.timeText));
        // Position 2 is the third row, so the chat opened is named after the third entry.
        Intent started = tap(activity, chats, 2);
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("好友三", started.getStringExtra("contact_name"));

        activity = start(1);
        RecyclerView contacts = activity.findViewById(R.id.contactList);
        assertEquals(8, contacts.getAdapter().getItemCount());
        assertEquals("张三", text(contacts.getChildAt(0), R.id.nameText));
        started = tap(activity, contacts, 3);
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("赵六", started.getStringExtra("contact_name"));
    }

    @Test
    public void profileMenuOpensSettingsAndShowsToasts() {
        MainActivity activity = start(3);
        activity.findViewById(R.id.settingsItem).performClick();
        // The settings intent is consumed here, so the null checks below see only launches made by
        // later rows.
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        int[] rows = {R.id.favoritesItem, R.id.momentsItem, R.id.aboutItem};
        String[] toasts = {"收藏功能开发中", "朋友圈功能开发中", "蓝云Chat Wear v1.0"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            // These rows only show a toast; a null next intent confirms that nothing was launched.
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }
}
