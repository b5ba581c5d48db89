/*
 * Handles taps on the desktop options menu by mapping each tapped item's identifier to an action
 * on the owning DesktopOptionView and its option listener. The lock option flips the desktop lock
 * flag stored in AppSettings. That same flag gates removing a page and picking a widget or action,
 * which show a toast instead while the desktop is locked.
 */
package com.bp.launcher.widget;

import android.view.View;

import com.bp.R;
import com.bp.data.prefs.AppSettings;
import com.bp.data.prefs.ScreenUtils;
import com.bp.launcher.viewutils.AppItem;
import com.mikepenz.fastadapter.IAdapter;
import com.mikepenz.fastadapter.listeners.OnClickListener;

class DesktopOptionClickListener implements OnClickListener<AppItem> {
    final DesktopOptionView optionView;

    DesktopOptionClickListener(DesktopOptionView desktopOptionView) {
        this.optionView = desktopOptionView;
    }

    @Override
    public boolean onClick(View view, IAdapter<AppItem> iAdapter, AppItem item, int position) {
        // With no listener attached nothing runs, not even the lock toggle, which itself needs no
        // listener, and the click is reported as unhandled.
        if (this.optionView.optionListener == null) {
            return false;
        }
        // item identifiers are the string resource ids of the option labels
        switch ((int) item.getIdentifier()) {
            case R.string.option_set_home:
                // The home icon is updated before the listener is told, and this option is not
                // gated by the lock.
                this.optionView.updateHomeIcon(true);
                this.optionView.optionListener.onSetHomePage();
                break;
            case R.string.option_lock:
                // Toggles whatever the current state is, then redraws the lock icon from the value
                // just stored, so icon and setting stay in step.
                AppSettings.getInstance().setDesktopLocked(!AppSettings.getInstance().isDesktopLocked());
                this.optionView.updateLockIcon(AppSettings.getInstance().isDesktopLocked());
                break;
            case R.string.option_remove_page:
                if (!AppSettings.getInstance().isDesktopLocked()) {
                    this.optionView.optionListener.onRemovePage();
                    break;
                } else {
                    // A locked desktop still reaches the return true below, so the tap counts as
                    // handled even though only the toast appears.
                    ScreenUtils.toast(this.optionView.getContext(), "Desktop is locked.");
                    break;
                }
            case R.string.option_settings:
                this.optionView.optionListener.onLaunchSettings();
                break;
            case R.string.option_pick_widget:
                if (!AppSettings.getInstance().isDesktopLocked()) {
                    this.optionView.optionListener.onPickWidget();
                    break;
                } else {
                    ScreenUtils.toast(this.optionView.getContext(), "Desktop is locked.");
                    break;
                }
            case R.string.option_pick_action:
                if (!AppSettings.getInstance().isDesktopLocked()) {
                    this.optionView.optionListener.onPickAction();
                    break;
                } else {
                    ScreenUtils.toast(this.optionView.getContext(), "Desktop is locked.");
                    break;
                }
            default:
                // Only unknown identifiers return false; every matched case, including the locked
                // ones, ends at the return true below.
                return false;
        }
        return true;
    }
}
