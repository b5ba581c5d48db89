/*
 * PagerSnapHelper that, once attached, adds a scroll listener to the RecyclerView. The listener
 * turns scroll-state changes into page callbacks: onPageScroll when a drag begins, and
 * onPageSelect plus possibly onLastPage when scrolling stops on a snapped page. The listener field
 * is read on every state change, so it may be set before or after attaching.
 */
package com.bp.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a RecyclerView one page at a time and reports to its PageChangeListener: a drag starting,
 * the page it settled on, and reaching the last page.
 */
public class SnapHelper extends PagerSnapHelper {
    private PageChangeListener listener;

    public void setPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        // Passing null detaches the snap helper in the superclass, and no scroll listener is
        // added.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                    if (listener == null) {
                        return;
                    }
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        listener.onPageScroll();
                    } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // The snapped view is the page the helper centred; with none laid out,
                        // nothing is reported.
                        View page = findSnapView(rv.getLayoutManager());
                        if (page == null) {
                            return;
                        }
                        int position = rv.getLayoutManager().getPosition(page);
                        // Fires on every return to idle, including a drag that settles back on the
                        // same page.
                        listener.onPageSelect(position);
                        // Example: with 4 items, settling on position 3 reports both
                        // onPageSelect(3) and onLastPage().
                        if (position == rv.getLayoutManager().getItemCount() - 1) {
                            listener.onLastPage();
                        }
                    }
                }
            });
        }
    }

    /**
     * Page events of the snapped list.
     */
    public interface PageChangeListener {
        void onLastPage();

        void onPageScroll();

        void onPageSelect(int position);
    }
}
