/*
 * Builds the left page: a tab strip with three icon tabs and a pager of page fragments. The
 * notification page is always present, and the quick entry and music pages are added only when
 * left pages are enabled. The pager's adapter is not set in the constructor; setupAdapter installs
 * it once, guarded by initialized, and the first onPageEnter posts a delayed runnable instead of
 * forwarding to a fragment. Entering and leaving the page switch the dock and workspace colors and
 * pass the event to the fragment at the pager's current item.
 */
package com.bp.launcher.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.DefaultLayout;
import com.bp.launcher.fragment.MusicFragment;
import com.bp.launcher.fragment.NotifyFragmentNew;
import com.bp.launcher.fragment.PageFragment;
import com.bp.launcher.fragment.QuickEntryFragment;
import com.bp.launcher.widget.LeftPageViewPager;
import com.bp.util.Logger;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class LeftPageManager {

    private HomeActivity activity;
    private TabLayout tabLayout;

    private View root;

    LeftPageViewPager viewPager;
    /**
     * Pager pages in tab order. Its size, either one or three, is the adapter's count, while the
     * tab strip always has three tabs.
     */
    List<PageFragment> pages = new ArrayList<>();

    private MusicFragment musicFragment;
    private QuickEntryFragment quickEntryFragment;
    private NotifyFragmentNew notifyFragment;
    private int[] tabIcons = {
            R.drawable.ic_notify_tab,
            R.drawable.ic_quick_entry_tab,
            R.drawable.ic_music_tab
        };

    /**
     * False until setupAdapter runs. onPageEnter uses it to choose between the delayed first setup
     * and forwarding to the current fragment.
     */
    boolean initialized;

    public LeftPageManager(View pagesView, HomeActivity activity){
        Logger.debug("HomeActivity:  left create!!!");
        this.root = pagesView;
        this.activity = activity;
        initialized = false;
        initViews();
    }

    private void initViews() {
        viewPager = root.findViewById(R.id.view_pager);
        tabLayout = root.findViewById(R.id.tab_layout);

        for (int i=0; i < tabIcons.length; i++){
            TabLayout.Tab tab = tabLayout.newTab();

            ImageView imageView = (ImageView) View.inflate(activity, R.layout.tab_view_item, null);
            imageView.setImageResource(tabIcons[i]);
            tab.setCustomView(imageView);

            // The first tab is selected as it is added, before the tab listener is attached, so
            // this selection does not reach the listener.
            if (i==0){
                tabLayout.addTab(tab, true);
            } else {
                tabLayout.addTab(tab, false);
            }
        }

        // A fragment restored by the FragmentManager under the adapter's tag would be reused in
        // place of the new instance, so each index is cleared before its new fragment is created.
        removeTabFragment(0);

        notifyFragment = NotifyFragmentNew.newInstance();
        pages.add(notifyFragment);

        if(BpApplication.leftPagesEnabled) {
            tabLayout.setVisibility(View.VISIBLE);
            removeTabFragment(1);
            removeTabFragment(2);

            quickEntryFragment = QuickEntryFragment.newInstance();
            musicFragment = MusicFragment.newInstance();
            pages.add(quickEntryFragment);
            pages.add(musicFragment);
            tabLayout.addOnTabSelectedListener(new LeftPageTabSelectedListener(this));

            // With three pages, a limit of two keeps every page alive from either end.
            viewPager.setOffscreenPageLimit(2);
        }
    }

    public void onPageLeave() {
        DefaultLayout.setDockColor(activity, AppSettings.getInstance().getPrimaryColor());
        DefaultLayout.setWorkspaceColor(activity, AppSettings.getInstance().getPrimaryColor());

        // Before the adapter is set, the current item is 0, so the notification page receives the
        // event.
        PageFragment fragment = pages.get(viewPager.getCurrentItem());
        fragment.onPageLeave();
    }

    public void onPageEnter() {
        DefaultLayout.setDockColor(activity, activity.getResources().getColor(R.color.transparent));
        DefaultLayout.setWorkspaceColor(activity, activity.getResources().getColor(R.color.half_transparent));

        if (!initialized) {
            // The first entry defers setup by 200 ms and skips the fragment callback.
            activity.getHandler().postDelayed(new LeftPageInitRunnable(this) , 200);
        } else {
            PageFragment fragment = pages.get(viewPager.getCurrentItem());
            fragment.onPageEnter();
        }

    }

    public void selectTab(int index) {
        // The index is checked against the three tab icons, not the page count, so tabs 1 and 2
        // can be selected even when only the notification page exists.
        if (index >=0 && index < tabIcons.length) {
            TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                tab.select();
            }
        }
    }

    public NotifyFragmentNew getNotifyFragment() {
        return notifyFragment;
    }

    public MusicFragment getMusicFragment(){
        return musicFragment;
    }

    private class PageFragmentAdapter extends FragmentPagerAdapter {

        public PageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }
    }

    // removes a fragment restored by the FragmentManager under the pager's tag
    private  void removeTabFragment(int index){
        String tag  = fragmentTag(viewPager.getId(), index);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /**
     * Uses the same format FragmentPagerAdapter uses to tag its fragments. For a pager id of 42
     * and index 1, the tag is android:switcher:42:1.
     */
    private static String fragmentTag(int viewId, long id)
    {
        return "android:switcher:" + viewId + ":" + id;
    }

    public void setupAdapter() {
        // Later calls do nothing, so the pager only ever gets one adapter.
        if (!initialized) {
            initialized = true;
            PageFragmentAdapter adapter = new PageFragmentAdapter(activity.getSupportFragmentManager());
            viewPager.setAdapter(adapter);
        }
    }
}
