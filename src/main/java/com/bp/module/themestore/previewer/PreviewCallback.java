/*
 * Turns a preview tap into an animated scroll of the fragment's scrollView.
 */
package com.bp.module.themestore.previewer;

/**
 * A tap on the preview collapses it when fully expanded and expands it otherwise.
 */
class PreviewCallback implements Previewer.OnPreviewListener {
    final ThemeDetailFragment fragment;

    PreviewCallback(ThemeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreviewClick() {
        // scrollY 0 animates to scrollOffset, and any other position, even partway, animates back
        // to 0.
        fragment.animateScrollTo(fragment.scrollView.getScrollY() == 0 ? fragment.scrollOffset : 0);
    }
}
