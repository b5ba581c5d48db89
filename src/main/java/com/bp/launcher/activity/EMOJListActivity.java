/*
 * Builds a ViewPager and a TabLayout that begin with one all-emoji page of type 0, then requests
 * the EMOJI_TYPES list with EmojiListCallback as the receiver. fragments, tabLayout, viewPager,
 * pagerAdapter and selectedTypeId are package-visible so that callback and the tab, page and emoji
 * listeners can reach them. onLoadFailed leaves the first page as it is.
 */
package com.bp.launcher.activity;

import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bp.R;
import com.bp.launcher.fragment.EmojiFragment;
import com.bp.net.NetRequest;
import com.bp.net.NetRequestImpl;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The emoji lists: a fixed first tab of all emojis, then one tab and page per emoji type from the
 * content server; the type of the "param_name" extra starts selected.
 */
public class EMOJListActivity extends LauncherBaseActivity {

    /**
     * Type id to select, from the "param_name" extra; 0 when the extra is absent.
     */
    int selectedTypeId;
    int selectedPosition;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * The pager adapter reads this list on every getCount and getItem, so after appending,
     * pagerAdapter.notifyDataSetChanged is needed before new pages show.
     */
    List<Fragment> fragments = new ArrayList<>();
    PagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoj_list);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        selectedTypeId = getIntent().getIntExtra("param_name", 0);

        EmojiListCallback callback = new EmojiListCallback(this);
        EmojiFragment all = EmojiFragment.newInstance(0);
        // The all page shares the one callback, so its emoji taps open the share popup like those
        // of later pages.
        all.setListener(new EmojiFragmentListener(callback));
        fragments.add(all);
        // Added as selected, so tab 0 is active before any types arrive.
        tabLayout.addTab(tabLayout.newTab().setText(R.string.action_emoji), true);
        // FragmentPagerAdapter keys its fragments by position, so pages should only be appended,
        // never reordered.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewPager.setAdapter(pagerAdapter);

        NetRequest request = new NetRequestImpl(NetRequest.EMOJI_TYPES);
        request.setParams(new HashMap<>());
        request.request(callback);
    }

    /** Only the fixed first page stays; the user is told the types could not be loaded. */
    void onLoadFailed() {
        Toast.makeText(this, R.string.emoji_types_failed, Toast.LENGTH_SHORT).show();
    }
}
