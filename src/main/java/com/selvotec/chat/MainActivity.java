/*
 * Sets up a ViewPager with four fragment pages in fixed order, plus a row of dot images that marks
 * the current page. The dots are created once, PAGE_COUNT of them. showDot redraws every dot on
 * each page change, so PAGE_COUNT must match both getCount and the number of dot children.
 */
package com.selvotec.chat;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * The start: a pager of the four tabs, with one dot a page under dotsLayout.
 */
public class MainActivity extends FragmentActivity {

    private static final int PAGE_COUNT = 4;

    private LinearLayout dotsLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new MessagesFragment();
                    case 1: return new ContactsFragment();
                    case 2: return new AIFragment();
                    // Position 3, and any position past it, gets the profile page.
                    default: return new ProfileFragment();
                }
            }

            @Override
            public int getCount() {
                return PAGE_COUNT;
            }
        });

        dotsLayout = findViewById(R.id.dotsLayout);
        for (int i = 0; i < PAGE_COUNT; i++) {
            ImageView dot = new ImageView(this);
            // Padding values here are pixels, not dp.
            dot.setPadding(4, 0, 4, 0);
            dotsLayout.addView(dot);
        }
        // Draws the starting state, because onPageSelected fires only on later page changes.
        showDot(viewPager.getCurrentItem());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    private void showDot(int position) {
        for (int i = 0; i < PAGE_COUNT; i++) {
            ((ImageView) dotsLayout.getChildAt(i)).setImageResource(
                    i == position ? R.drawable.dot_active : R.drawable.dot_inactive);
        }
    }
}
