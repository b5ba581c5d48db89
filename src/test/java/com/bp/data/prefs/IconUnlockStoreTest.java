package com.bp.data.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bp.R;
import com.bp.util.PrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

@RunWith(RobolectricTestRunner.class)
public class IconUnlockStoreTest {

    /** A store as a new process starts it (the singleton outlives a test). */
    private static IconUnlockStore freshStore() throws Exception {
        Constructor<IconUnlockStore> constructor = IconUnlockStore.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    @Test
    public void unlockIsSavedAndReadBack() throws Exception {
        freshStore().unlock("packA");
        String saved = PrefsUtil.getString(RuntimeEnvironment.getApplication(), "unlock_icons", "");
        assertTrue(saved, saved.startsWith("packA:"));

        IconUnlockStore reloaded = freshStore();
        assertFalse(reloaded.isUnlocked("packA"));
        reloaded.loadUnlocks();
        assertTrue(reloaded.isUnlocked("packA"));
        assertFalse(reloaded.isUnlocked("packB"));
        // The bundled default pack counts as unlocked without an entry.
        String defaultPack = RuntimeEnvironment.getApplication().getString(R.string.globalName) + "_"
                + RuntimeEnvironment.getApplication().getString(R.string.globalNameEn);
        assertTrue(reloaded.isUnlocked(defaultPack));
    }
}
