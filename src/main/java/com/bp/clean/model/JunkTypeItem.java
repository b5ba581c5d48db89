package com.bp.clean.model;

/**
 * A temporary file, listed on its own in the junk files group.
 */
public class JunkTypeItem extends JunkChild {
}
