/*
 * Runs when the folder popup's opening animation ends and completes the reveal. It places the
 * folder's bottom view from the screen height, shows the content view, and recolours the top
 * activity's status and navigation bars. When the application reports no top activity, only the
 * indicator lookup runs.
 */
package com.bp.launcher.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.data.prefs.DefaultLayout;
import com.bp.data.prefs.ScreenUtils;
import com.bp.util.Logger;

class FolderPopupShowListener extends AnimatorListenerAdapter {
    final FolderPopupView folderPopup;

    FolderPopupShowListener(FolderPopupView folderPopupView) {
        this.folderPopup = folderPopupView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        int[] location = new int[2];
        // The indicator's window position is only logged; the bottom view is placed using the full
        // screen height instead.
        this.folderPopup.indicatorView.getLocationInWindow(location);
        if (BpApplication.getTopActivity() != null) {
            int screenHeight = ScreenUtils.getScreenHeight();
            Logger.info("folderBottomView initPostion screenHight=" + screenHeight);
            Logger.info("folderBottomView initPostion indiactorTop=" + location[1]);
            Logger.info("folderBottomView initPostion targetHeight=" + screenHeight);
            this.folderPopup.bottomView.initPosition(screenHeight);
            this.folderPopup.contentView.show();
            DefaultLayout.setStatusBarColor(BpApplication.getTopActivity(), this.folderPopup.getResources().getColor(R.color.folder_status_bar));
            DefaultLayout.setNavigationBarColor(BpApplication.getTopActivity(), this.folderPopup.getResources().getColor(R.color.folder_navigation_bar));
        }
    }
}
