/*
 * Notification page whose whole view is one centred TextView holding the calendar lines from
 * DefaultLayout, joined by newlines. onCreateView calls onPageEnter itself so the text is filled
 * at once, and each later entry refreshes it.
 */
package com.bp.launcher.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bp.data.prefs.DefaultLayout;
import com.bp.launcher.activity.PullDownActivity;

/**
 * The notification page: the time and date, renewed on each entry; a tap opens the pull-down
 * notifications.
 */
public class NotifyFragmentNew extends PageFragment {

    private TextView dateText;

    public static NotifyFragmentNew newInstance() {
        return new NotifyFragmentNew();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dateText = new TextView(getContext());
        dateText.setGravity(Gravity.CENTER);
        // 28 is in sp, the unit TextView.setTextSize uses by default.
        dateText.setTextSize(28);
        dateText.setOnClickListener(v -> startActivity(new Intent(getContext(), PullDownActivity.class)));
        onPageEnter();
        return dateText;
    }

    @Override
    public void onPageEnter() {
        // Null before onCreateView, so an entry before the view exists is skipped.
        if (dateText != null) {
            dateText.setText(TextUtils.join("\n", DefaultLayout.getCalendarLines()));
        }
    }

    @Override
    public void onPageLeave() {
    }
}
