/*
 * Named container around a mutable child list that callers change directly through getChildren;
 * the group itself only computes the size sum.
 */
package com.bp.clean.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One junk category with its rows. The child list is live: expanding a cache item splices its
 * files into it.
 */
public class JunkGroup {
    private final String name;
    /**
     * The reference is final but the contents are mutable, and getTotalSize reads them fresh on
     * each call.
     */
    private final List<JunkChild> children = new ArrayList<>();

    public JunkGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<JunkChild> getChildren() {
        return children;
    }

    /**
     * Sums the rows; spliced-in file rows are already counted in their cache item.
     */
    public long getTotalSize() {
        long total = 0;
        for (JunkChild child : children) {
            // For example, a 300-byte CacheItem plus its spliced 100- and 200-byte JunkFile rows
            // sums to 300, not 600.
            if (!(child instanceof JunkFile)) {
                total += child.size;
            }
        }
        return total;
    }
}
