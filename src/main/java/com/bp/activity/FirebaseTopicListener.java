/*
 * Logs at debug level whether subscribing to the given push topic succeeded; nothing else reacts
 * to the outcome, and the activity passed in is not kept.
 */
package com.bp.activity;

import androidx.annotation.NonNull;

import com.bp.util.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Logs the result of the push topic subscription.
 */
class FirebaseTopicListener implements OnCompleteListener<Void> {
    final String topic;

    FirebaseTopicListener(ActSplashActivity act, String topic) {
        this.topic = topic;
    }

    @Override
    public void onComplete(@NonNull Task<Void> task) {
        Logger.debug("subscribe topic " + topic + " successful = " + task.isSuccessful());
    }
}
