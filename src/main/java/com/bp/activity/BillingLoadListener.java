/*
 * Passes a subscription change from BillingManager to BillingActivity; only a true value acts, and
 * a false one leaves the screen as it is.
 */
package com.bp.activity;

import com.bp.util.billing.BillingManager;

/**
 * A purchase that makes the user a subscriber switches the screen to the VIP state.
 */
class BillingLoadListener implements BillingManager.BillingListener {
    final BillingActivity activity;

    BillingLoadListener(BillingActivity act) {
        this.activity = act;
    }

    @Override
    public void onSubscriptionChanged(boolean subscribed) {
        if (subscribed) {
            activity.showSubscribedState();
        }
    }
}
