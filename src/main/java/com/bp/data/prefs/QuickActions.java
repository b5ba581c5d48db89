/*
 * Defines the fixed set of quick actions offered on the home screen, looks them up by enum name
 * and runs them. The actions table pairs each ActionType with an icon, and a static block then
 * copies labels and descriptions into it from two string arrays, matched by index. AppSettings
 * stores actions by name and turns those names back into these shared instances through
 * findAction. performAction dispatches on the type, mostly by starting system or app activities.
 */
package com.bp.data.prefs;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.data.apps.AppConfigHolder;
import com.bp.launcher.activity.HomeActivity;
import com.bp.launcher.activity.ThemeListActivity;
import com.bp.launcher.model.App;
import com.bp.launcher.widget.AppListPopup;

import java.util.List;

public class QuickActions {

    /**
     * Eight entries. Adjust exists in ActionType but has no entry, so findAction never returns it.
     * This order is also the default favourite order and must match the resource arrays.
     */
    public static ActionItem[] actions = {
            new ActionItem(ActionType.Open, R.drawable.ic_open_24dp),
            new ActionItem(ActionType.Theme, R.drawable.ic_theme_24dp),
            new ActionItem(ActionType.Category, R.drawable.ic_category_24dp),
            new ActionItem(ActionType.VolumeDialog, R.drawable.ic_volume_dialog_24dp),
            new ActionItem(ActionType.DeviceSettings, R.drawable.ic_device_settings_24dp),
            new ActionItem(ActionType.Music, R.drawable.ic_music_24dp),
            new ActionItem(ActionType.Camera, R.drawable.ic_camera_24dp),
            new ActionItem(ActionType.Phone, R.drawable.ic_phone_24dp)
    };

    static {
        // The two string arrays follow the order of actions.
        String[] labels = BpApplication.getInstance().getResources().getStringArray(R.array.quick_action_labels);
        String[] descriptions = BpApplication.getInstance().getResources().getStringArray(R.array.quick_action_descriptions);
        // Runs once at class load and needs BpApplication.getInstance() to be ready. If either
        // array has fewer than eight entries, ArrayIndexOutOfBoundsException fails class
        // initialization.
        for (int i = 0; i < actions.length; i++) {
            actions[i].label = labels[i];
            actions[i].description = descriptions[i];
        }
    }


    public enum ActionType {
        Open,
        Theme,
        Adjust,
        DeviceSettings,
        Category,
        VolumeDialog,
        Music,
        Camera,
        Phone
    }

    /**
     * Type and icon are fixed at construction. label and description stay null until the static
     * block fills them.
     */
    public static class ActionItem {
        public ActionType type;
        public int iconRes;
        public String label;
        public String description;

        public ActionItem(ActionType type, int iconRes) {
            this.type = type;
            this.iconRes = iconRes;
        }
    }

    public static ActionItem findAction(String type) {
        for (ActionItem action : actions) {
            // Matches the enum constant's exact, case-sensitive name, such as "Camera". A null or
            // unknown string returns null.
            if (action.type.toString().equals(type)) return action;
        }
        return null;
    }

    public static void performAction(ActionItem action, Context context) {
        // Open and Adjust have no case here and return without doing anything.
        switch (action.type) {
            case Theme:
                Intent themeIntent = new Intent(context, ThemeListActivity.class);
                context.startActivity(themeIntent);
                break;
            case DeviceSettings:
                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(settingsIntent);
                break;
            case Category:
                // Relies on HomeActivity.instance being set; there is no null check here.
                HomeActivity.instance.showCategories();
                break;
            case VolumeDialog:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        // On Android M and later, changing the volume while Do Not Disturb is on
                        // can throw SecurityException without notification policy access. The
                        // catch then opens the access screen if access has not been granted.
                        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                        // Re-applying the current ring volume with FLAG_SHOW_UI brings up the volume dialog
                        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamVolume(AudioManager.STREAM_RING), AudioManager.FLAG_SHOW_UI);

                    } catch (Exception e) {
                        NotificationManager mNotificationManager =
                                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        if (!mNotificationManager.isNotificationPolicyAccessGranted()) {
                            Intent policyAccessIntent = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                            context.startActivity(policyAccessIntent);
                        }
                    }
                } else {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamVolume(AudioManager.STREAM_RING), AudioManager.FLAG_SHOW_UI);
                }
                break;
            case Music:
                List<App> list = AppConfigHolder.getInstance().getAppList();
                if (list.size() > 0) {
                    // The context is cast to HomeActivity to show the popup, so this case needs a
                    // HomeActivity context. An empty app list shows nothing.
                    new AppListPopup().show(((HomeActivity) context), ((HomeActivity) context).getRootLayout(), list);
                }
                break;
            case Camera:
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                context.startActivity(cameraIntent);
                break;
            case Phone:
                Intent dialIntent = new Intent(Intent.ACTION_DIAL);
                context.startActivity(dialIntent);
                break;
            default:
                return;
        }
    }
}
