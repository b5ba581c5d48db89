/*
 * Listens to a ThemeDetailFragment snap animation only to release the velocity tracker the
 * fragment keeps in a shared field. Start and repeat need no handling.
 */
package com.bp.module.themestore.previewer;

import android.animation.Animator;

/**
 * When a snap animation ends, the finished gesture's velocity tracker is released so the next
 * gesture starts with a fresh one.
 */
class AnimationEndListener implements Animator.AnimatorListener {
    final ThemeDetailFragment fragment;

    AnimationEndListener(ThemeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The null check means a second end callback finds nothing to recycle. Clearing the field
        // leaves no released tracker in the fragment.
        if (fragment.velocityTracker != null) {
            fragment.velocityTracker.recycle();
            fragment.velocityTracker = null;
        }
    }

    /**
     * Nothing here, because a cancelled Animator still reports onAnimationEnd, where the tracker
     * is released.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
