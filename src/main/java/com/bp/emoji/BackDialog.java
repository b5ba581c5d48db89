/*
 * Confirmation dialog tied to one activity: both buttons close the dialog first, and only the
 * leave button then finishes that activity.
 */
package com.bp.emoji;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.bp.R;

/**
 * Asks whether to leave the screen: leave finishes the activity, stay dismisses.
 */
public class BackDialog extends Dialog implements View.OnClickListener {
    private final Activity activity;

    BackDialog(Activity activity) {
        super(activity, R.style.custom_dialog);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_back);
        findViewById(R.id.back_leave).setOnClickListener(this);
        findViewById(R.id.back_stay).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissing before finish keeps the dialog from staying attached to the window of an
        // activity that is going away.
        dismiss();
        if (view.getId() == R.id.back_leave) {
            activity.finish();
        }
    }
}
