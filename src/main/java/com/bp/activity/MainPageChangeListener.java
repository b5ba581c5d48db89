/*
 * Reacts to SnapHelper paging in ActMainActivity's banner list. Selecting a page maps the raw
 * position onto the wallpaper list and updates the current and last positions. It then switches
 * between the wallpaper overlay and the native ad page's cover.
 */
package com.bp.activity;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.R;
import com.bp.activity.adapter.ResPreAdapter;
import com.bp.model.WallpaperModel;
import com.bp.util.Logger;
import com.bp.widget.SnapHelper;

class MainPageChangeListener implements SnapHelper.PageChangeListener {
    final ActMainActivity activity;

    MainPageChangeListener(ActMainActivity act) {
        this.activity = act;
    }

    @Override
    public void onLastPage() {
        // Reaching the last page adds one more ad page.
        activity.addAdPages(1);
    }

    @Override
    public void onPageScroll() {
        activity.onPageScrolling();
        activity.findViewById(R.id.wal_like_container).setVisibility(View.GONE);
    }

    @SuppressLint("ResourceType")
    @Override
    public void onPageSelect(int position) {
        if (activity.wallpaperList.size() == 0)
            return;
        // The raw position wraps around the list. For example, with 5 items, position 12 becomes
        // 2.
        int mPosition = position % activity.wallpaperList.size();
        /**
         * update current pos
         */
        activity.lastPosition = activity.currentPosition;
        activity.currentPosition = mPosition;
        // onCurrentPageChanged fires only when the wrapped position actually changed.
        if (activity.lastPosition != activity.currentPosition) {
            activity.onCurrentPageChanged();
        }
        // An ad page right next to the selected one gets its cover shown.
        // findViewHolderForAdapterPosition returns null for a page that is not laid out, and the
        // instanceof check skips it.
        if (Math.abs(activity.adPosition - activity.currentPosition) == 1) {
            Logger.info("rvbanner cover native ad");
            RecyclerView.ViewHolder adHolder = activity.bannerList.findViewHolderForAdapterPosition(activity.adPosition);
            if (adHolder instanceof ResPreAdapter.GoogleAdHolder) {
                ((ResPreAdapter.GoogleAdHolder) adHolder).coverView.setVisibility(View.VISIBLE);
            }
        }
        // Type 0 marks a wallpaper page. Any other type is treated as the ad page.
        if (((WallpaperModel) activity.wallpaperList.get(activity.currentPosition)).type == 0) {
            activity.findViewById(R.id.wal_like_container).setVisibility(View.VISIBLE);
            // The like container fades in over 1000 ms on each selection of a wallpaper page.
            activity.likeAnimation.setDuration(1000);
            activity.findViewById(R.id.wal_like_container).startAnimation(activity.likeAnimation);
            if (((WallpaperModel) activity.wallpaperList.get(activity.currentPosition)).wallpaperType == 0) {
                activity.similarIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.research_icon));
                activity.similarText.setText(R.string.research_similar_wallpaper);
            } else {
                activity.similarIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.analyze_icon));
                activity.similarText.setText(R.string.rdlg_id);
            }
            activity.similarIcon.setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.wal_like_container).setVisibility(View.GONE);
            activity.similarIcon.setVisibility(View.GONE);
            // the ad page is now the selected one, so its cover is hidden
            activity.adPosition = activity.currentPosition;
            RecyclerView.ViewHolder oldHolder = activity.bannerList.findViewHolderForAdapterPosition(activity.adPosition);
            if (oldHolder instanceof ResPreAdapter.GoogleAdHolder) {
                ((ResPreAdapter.GoogleAdHolder) oldHolder).coverView.setVisibility(View.GONE);
            }
        }
        // Runs for every selection, including a re-selection of the same page.
        activity.refreshCurrentPage();
    }
}
