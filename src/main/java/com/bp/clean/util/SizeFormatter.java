/*
 * Pure static helpers; formatSize joins the two parts with no space between them.
 */
package com.bp.clean.util;

import java.util.Locale;

/**
 * Formats byte counts as number and unit (B, KB, MB, GB), with one decimal from KB up.
 */
public class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    public static String[] formatSizeParts(long bytes) {
        if (bytes < 1024) {
            return new String[]{String.valueOf(bytes), UNITS[0]};
        }
        double value = bytes;
        int unit = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches GB; for example, 1536
        // gives 1.5 KB, and 5 TB stays in GB as 5120.0.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{String.format(Locale.US, "%.1f", value), UNITS[unit]};
    }

    public static String formatSize(long bytes) {
        String[] parts = formatSizeParts(bytes);
        return parts[0] + parts[1];
    }
}
