/*
 * Base row type shared by every junk kind; its fields are public and are set directly by whoever
 * builds the row.
 */
package com.bp.clean.model;

/**
 * One row of a junk group: a name, a size in bytes and, for deletable rows, the file path.
 */
public class JunkChild {
    public String name;
    public long size;
    public String path;

    /**
     * Found junk is cleaned as a whole, so every row counts as checked (1).
     */
    public int getCheckState() {
        return 1;
    }
}
