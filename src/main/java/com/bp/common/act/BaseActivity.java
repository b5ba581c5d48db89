/*
 * Common activity base; subclasses post UI work from worker threads through handler and open
 * screens through openActivity.
 */
package com.bp.common.act;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: a main-thread handler, page opening and back handling.
 */
public class BaseActivity extends AppCompatActivity {
    /** Main-thread handler; its pending posts are dropped on destroy. */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Context getContext() {
        return this;
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * Extras are added only when non-null, so openActivity(cls) starts a plain intent.
     */
    public void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    /** The back key: closes the page. */
    public void handleBackKey() {
        finish();
    }

    /** Runs after the default back handling: the page leaves with a fade. */
    public void afterBackPressed() {
        // overridePendingTransition applies to the transition just requested, so it has to run
        // right after the finish or start it should animate.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Clearing every pending post before destruction keeps queued lambdas from touching the
        // views of a finished activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
