/*
 * Runs a two-phase junk clean. A background scan collects file rows into JunkGroup lists and posts
 * progress to the scan fragment through the main-thread handler. When the fragment reports
 * onScanFinished, the finish fragment shows the groups and the clean button appears. Clean swaps
 * the scan fragment back in, deletes on a second thread and passes the freed byte count to the
 * result screen. Stages 2 to 6 are sent to the scan fragment in that order, and state written by
 * worker threads reaches the UI only through posted lambdas.
 */
package com.bp.clean.junkclean;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.bp.R;
import com.bp.clean.model.CacheItem;
import com.bp.clean.model.JunkChild;
import com.bp.clean.model.JunkFile;
import com.bp.clean.model.JunkGroup;
import com.bp.clean.model.JunkTypeItem;
import com.bp.clean.util.SizeFormatter;
import com.bp.common.act.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the cache and temporary files this app can reach (its own caches, other packages'
 * external caches where readable, its .tmp files), shows the groups found, deletes them on
 * clean and opens JunkResultActivity with the bytes freed.
 */
public class JunkCleanActivity extends BaseActivity implements JunkScanFragment.ScanListener {

    private JunkScanFragment scanFragment;
    private JunkScanFinishFragment finishFragment;
    private View cleanButton;
    /** Written by the scan thread only; the UI reads the posted copies. */
    private long scannedSize;
    /**
     * Replaced, not mutated, by the scan's final post; clean() reads it on the main thread and
     * gives the deleting thread its own reference.
     */
    private List<JunkGroup> junkGroups = new ArrayList<>();
    /**
     * Total bytes of every file the scan touched, copied from scannedSize in the final post and
     * handed to the finish fragment.
     */
    private long junkSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_junk_clean);
        cleanButton = findViewById(R.id.junk_clean_button);
        cleanButton.setOnClickListener(v -> clean());
        scanFragment = JunkScanFragment.newInstance(false);
        scanFragment.setScanListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.junk_container, scanFragment).commit();
        // The recursive directory walk runs off the main thread; its results come back through
        // handler posts, which BaseActivity drops on destroy.
        new Thread(this::scan).start();
    }

    private void scan() {
        List<CacheItem> caches = new ArrayList<>();
        // The own package's internal and external caches go into one CacheItem that is added even
        // when empty; empty items are filtered out after stage 3.
        CacheItem own = newCacheItem(getPackageName());
        collectFiles(getCacheDir(), own);
        collectFiles(getExternalCacheDir(), own);
        caches.add(own);
        stage(2);
        // listFiles returns null when the directory cannot be listed, and in that case no other
        // package is scanned.
        File[] packages = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
        if (packages != null) {
            for (File dir : packages) {
                File cache = new File(dir, "cache");
                // The own package is skipped because its external cache was already collected
                // above; counting it again would add its bytes to scannedSize twice.
                if (!dir.getName().equals(getPackageName()) && cache.canRead()) {
                    CacheItem item = newCacheItem(dir.getName());
                    collectFiles(cache, item);
                    caches.add(item);
                }
            }
        }
        stage(3);
        JunkGroup cacheGroup = new JunkGroup(getString(R.string.junk_type_cache));
        for (CacheItem item : caches) {
            // Packages with no files found are left out, so the cache group lists only rows that
            // have something to delete.
            if (!item.files.isEmpty()) {
                cacheGroup.getChildren().add(item);
            }
        }
        JunkGroup tempGroup = new JunkGroup(getString(R.string.junk_type_items));
        collectTempFiles(getFilesDir(), tempGroup);
        collectTempFiles(getExternalFilesDir(null), tempGroup);
        stage(4);
        List<JunkGroup> found = new ArrayList<>();
        // Empty groups are dropped; if both are empty, found is an empty list and the finish
        // fragment gets no groups.
        for (JunkGroup group : new JunkGroup[]{cacheGroup, tempGroup}) {
            if (!group.getChildren().isEmpty()) {
                found.add(group);
            }
        }
        // Read on the scan thread after every found() call, so total is the final sum; the post
        // carries this copy to the UI.
        final long total = scannedSize;
        handler.post(() -> {
            junkGroups = found;
            junkSize = total;
            // junkGroups and junkSize are assigned before stage 5 in the same post, so anything
            // triggered by that stage already sees them.
            scanFragment.updateStage(5);
        });
    }

    /**
     * Starts with the package name as the display name so the catch path still leaves a usable
     * row; only a successful lookup overwrites name and icon.
     */
    private CacheItem newCacheItem(String packageName) {
        CacheItem item = new CacheItem();
        item.packageName = packageName;
        item.name = packageName;
        PackageManager pm = getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            item.name = pm.getApplicationLabel(info).toString();
            item.icon = pm.getApplicationIcon(info);
        } catch (PackageManager.NameNotFoundException e) {
            // A package this app cannot see keeps its package name and the default icon.
        }
        return item;
    }

    /**
     * Recurses into subdirectories and flattens every regular file into item.files while item.size
     * accumulates the same byte counts. A null dir, such as getExternalCacheDir without external
     * storage, or an unlistable one returns at once.
     */
    private void collectFiles(File dir, CacheItem item) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectFiles(file, item);
            } else {
                JunkFile junk = new JunkFile();
                found(junk, file);
                item.files.add(junk);
                item.size += junk.size;
            }
        }
    }

    /**
     * Like collectFiles, but keeps only names ending in .tmp or .temp, each as its own
     * JunkTypeItem row; a.TMP does not match because endsWith is case-sensitive.
     */
    private void collectTempFiles(File dir, JunkGroup group) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectTempFiles(file, group);
            } else if (file.getName().endsWith(".tmp") || file.getName().endsWith(".temp")) {
                JunkTypeItem item = new JunkTypeItem();
                found(item, file);
                group.getChildren().add(item);
            }
        }
    }

    /**
     * Fills the row and adds its length to the running total, formatting on the scan thread so the
     * posted lambda only updates views; for example, files of 1000 and 100 bytes post "1.1" and
     * "KB". One post is queued per file.
     */
    private void found(JunkChild child, File file) {
        child.name = file.getName();
        child.path = file.getAbsolutePath();
        // length() gives 0 for a file that has vanished, so such a row adds nothing to the total.
        child.size = file.length();
        scannedSize += child.size;
        final String[] size = SizeFormatter.formatSizeParts(scannedSize);
        handler.post(() -> {
            scanFragment.updateScanPath(child.path);
            scanFragment.updateCleanSize(size);
        });
    }

    private void stage(int stage) {
        handler.post(() -> scanFragment.updateStage(stage));
    }

    @Override
    public void onScanFinished() {
        finishFragment = JunkScanFinishFragment.newInstance();
        finishFragment.setCleanSize(junkSize);
        finishFragment.setJunkGroups(junkGroups);
        // The scan fragment is hidden, not removed, so clean() can show it again while deleting.
        getSupportFragmentManager().beginTransaction().hide(scanFragment)
                .add(R.id.junk_container, finishFragment).commit();
        cleanButton.setVisibility(View.VISIBLE);
    }

    private void clean() {
        cleanButton.setVisibility(View.GONE);
        getSupportFragmentManager().beginTransaction().remove(finishFragment).show(scanFragment).commit();
        final List<JunkGroup> groups = junkGroups;
        new Thread(() -> {
            long freed = 0;
            for (JunkGroup group : groups) {
                for (JunkChild child : group.getChildren()) {
                    // CacheItem rows are deleted file by file from their files list, and
                    // JunkTypeItem rows are one file each. Other JunkChild kinds, including
                    // JunkFile rows spliced into a group, are not deleted directly, so no file is
                    // counted twice.
                    if (child instanceof CacheItem) {
                        for (JunkFile file : ((CacheItem) child).files) {
                            freed += delete(file);
                        }
                    } else if (child instanceof JunkTypeItem) {
                        freed += delete(child);
                    }
                }
            }
            // freed counts only files whose delete() returned true; for example, a 5000-byte scan
            // in which one 1000-byte file cannot be deleted yields 4000.
            final long cleanSize = freed;
            handler.post(() -> {
                scanFragment.updateStage(6);
                Intent intent = new Intent(this, JunkResultActivity.class);
                intent.putExtra("cleansize", cleanSize);
                startActivity(intent);
                // Calling finish() after startActivity removes this screen, so Back from the
                // result does not return to it.
                finish();
            });
        }).start();
    }

    /**
     * The size is read before deleting because a deleted file's length() is 0; a failed delete
     * contributes 0.
     */
    private static long delete(JunkChild child) {
        File file = new File(child.path);
        long size = file.length();
        return file.delete() ? size : 0;
    }
}
