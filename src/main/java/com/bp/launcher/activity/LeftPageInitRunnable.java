/*
 * Finishes a LeftPageManager's deferred setup: setupAdapter runs first, then the page at the
 * pager's current index in manager.pages is entered.
 */
package com.bp.launcher.activity;

/**
 * Deferred first start of the left pages: attaches the adapter, then enters the current page.
 */
class LeftPageInitRunnable implements Runnable {
    final LeftPageManager manager;

    LeftPageInitRunnable(LeftPageManager leftPageManager) {
        manager = leftPageManager;
    }

    @Override
    public void run() {
        manager.setupAdapter();
        manager.pages.get(manager.viewPager.getCurrentItem()).onPageEnter();
    }
}
