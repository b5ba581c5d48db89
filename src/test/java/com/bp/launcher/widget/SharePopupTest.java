package com.bp.launcher.widget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.activity.Loop;
import com.bp.model.EmojiType;
import com.bumptech.glide.Glide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = BpApplication.class)
public class SharePopupTest {
    private static SharePopup open(Activity activity, String path) {
        var emoji = new EmojiType();
        emoji.resourcePath = "http://127.0.0.1:18080/" + path;
        var popup = new SharePopup(activity, emoji);
        popup.show(activity.getWindow().getDecorView());
        return popup;
    }

    private static void tapFirstTarget(SharePopup popup) {
        RecyclerView targets = popup.popupWindow.getContentView().findViewById(R.id.share_app_list);
        Loop.seconds(1);
        assertEquals(1, targets.getChildCount());
        targets.getChildAt(0).performClick();
    }

    @Test
    public void downloadedPictureGoesToWhatsApp() throws Exception {
        stubs.ContentServer.start();
        Glide.tearDown();
        var pm = shadowOf(BpApplication.getInstance().getPackageManager());
        var whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        pm.installPackage(whatsApp);
        var send = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        var filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        pm.addActivityIfNotPresent(send);
        pm.addIntentFilterForActivity(send, filter);

        var activity = Robolectric.buildActivity(Activity.class).setup().get();
        var popup = open(activity, "api/missing");
        Loop.seconds(1);
        Thread.sleep(300);
        Loop.seconds(1);
        tapFirstTarget(popup);
        assertNull(shadowOf(activity).getNextStartedActivity());

        popup = open(activity, "img/emoji_cat.png");
        var shown = popup;
        Loop.until(() -> shown.imagePath != null);
        tapFirstTarget(popup);
        var share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.whatsapp", share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.launcher.new.theme3d.t650000155.fileprovider", uri.getAuthority());

        popup.popupWindow.getContentView().findViewById(R.id.share_close).performClick();
        assertFalse(popup.isShowing());
    }
}
