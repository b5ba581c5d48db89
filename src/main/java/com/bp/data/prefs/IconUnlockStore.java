/*
 * Tracks which icon packs are unlocked, in a lazily created shared instance that maps icon path to
 * unlock time. The map starts empty, so loadUnlocks must run before isUnlocked reflects earlier
 * sessions. unlock records a key and then persists the whole map at once through PrefsUtil under
 * "unlock_icons".
 */
package com.bp.data.prefs;

import android.text.TextUtils;

import com.bp.BpApplication;
import com.bp.R;
import com.bp.util.Logger;
import com.bp.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class IconUnlockStore {
    private static IconUnlockStore instance;
    private HashMap<String, Long> unlockTimes = new HashMap();

    private IconUnlockStore() {
    }

    public static IconUnlockStore getInstance() {
        if (instance == null) {
            instance = new IconUnlockStore();
        }
        return instance;
    }

    // Stored as "name:time" pairs joined by "-"
    public void loadUnlocks() {
        // Entries are merged into the current map rather than replacing it. For
        // "packA:100-packB:200", the map gets packA→100 and packB→200.
        String unlockIconsStr = PrefsUtil.getString(BpApplication.getInstance(), "unlock_icons", "");
        Logger.info("IconUnLockServer : read unlock = " + unlockIconsStr);
        if (!TextUtils.isEmpty(unlockIconsStr)) {
            for(String iconUnlock: unlockIconsStr.split("-")){

                String[] items = iconUnlock.split(":");
                // Pieces that do not split into exactly two parts are skipped. A non-numeric time
                // makes Long.valueOf throw NumberFormatException out of this method.
                if (items.length == 2) {
                    String iconPath = items[0];
                    Long unlockTime = Long.valueOf(items[1]);
                    this.unlockTimes.put(iconPath, unlockTime);
                }
            }
        }
    }

    public void saveUnlocks() {
        String keyStr;
        String valueStr;
        Set<Map.Entry<String, Long>> unlockEntries = this.unlockTimes.entrySet();
        StringBuffer unlockStrs = new StringBuffer();
        for (Map.Entry entry : unlockEntries) {
            keyStr = (String) entry.getKey();
            valueStr = entry.getValue() + "";
            unlockStrs.append(keyStr + ":" + valueStr + "-");
        }
        // Drops the trailing "-" after the last pair. unlock always adds an entry before calling,
        // so on that path the buffer is never empty.
        String saveValue = unlockStrs.substring(0, unlockStrs.length() - 1);
        Logger.info("IconUnLockServer : save value = " + saveValue);
        PrefsUtil.putString(BpApplication.getInstance(), "unlock_icons", saveValue);
    }

    public boolean isUnlocked(String iconPath) {
        String  defaultIconLauncherTag = BpApplication.getInstance().getResources().getString(R.string.globalName)+"_"+BpApplication.getInstance().getResources().getString(R.string.globalNameEn);
        if(!TextUtils.isEmpty(defaultIconLauncherTag)){
            if(defaultIconLauncherTag.equals(iconPath)){
                return true;
            }
        }

        // Only the key's presence counts; the stored time is never read.
        if (this.unlockTimes.containsKey(iconPath)) {
            return true;
        }
        return false;
    }

    public void unlock(String iconPath) {
        this.unlockTimes.put(iconPath, Long.valueOf(System.currentTimeMillis()));
        saveUnlocks();
    }
}
