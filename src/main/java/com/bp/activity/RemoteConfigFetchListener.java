/*
 * Completion handler for a Firebase Remote Config fetch that updates ActMainActivity's flags and
 * its billing entry points. A successful fetch copies isShowSetting, showForbidToast and
 * showBilling into the activity. A failed fetch leaves the previous values in place.
 */
package com.bp.activity;

import android.view.View;

import androidx.annotation.NonNull;

import com.bp.R;
import com.bp.util.Logger;
import com.bp.util.billing.BillingManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

class RemoteConfigFetchListener implements OnCompleteListener<Boolean> {
    final ActMainActivity activity;
    final FirebaseRemoteConfig remoteConfig;

    RemoteConfigFetchListener(ActMainActivity act, FirebaseRemoteConfig rc) {
        this.activity = act;
        this.remoteConfig = rc;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        if (task.isSuccessful()) {
            activity.showSetting = remoteConfig.getBoolean("isShowSetting");
            activity.showForbidToast = remoteConfig.getBoolean("showForbidToast");
            activity.showBilling = remoteConfig.getBoolean("showBilling");

            Logger.debug("firebase remote config fetch isShowSetting is " + activity.showSetting);
            Logger.debug("firebase remote config fetch showForbidToast is " + activity.showForbidToast);
            Logger.debug("firebase remote config fetch isShowBilling is " + activity.showBilling);
        } else {
            Logger.debug("firebase remote config fetch Failed");
        }
        // This runs after failure too, so a previously true showBilling still reveals the entry
        // points. The billing view stays hidden for subscribers, but iv_free is shown either way.
        if (activity.showBilling) {
            if (!BillingManager.isSubscribed()) {
                activity.billingView.setVisibility(View.VISIBLE);
            }
            activity.findViewById(R.id.iv_free).setVisibility(View.VISIBLE);
        }
    }
}
