/*
 * Base of the music, notification and quick-entry pages, each of which must implement both the
 * enter and the leave hook.
 */
package com.bp.launcher.fragment;

import androidx.fragment.app.Fragment;

/**
 * A left page of the home screen; it hears when the user enters and leaves it.
 */
public abstract class PageFragment extends Fragment {

    public abstract void onPageEnter();

    public abstract void onPageLeave();
}
