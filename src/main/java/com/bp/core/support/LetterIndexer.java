/*
 * Maps titles to a single-letter section key.
 */
package com.bp.core.support;

import java.util.Locale;

/**
 * The index letter of a title for the A-Z side bar.
 */
public class LetterIndexer {

    /** The first letter in upper case, or "#" when the title does not start with A-Z. */
    public static String getLetter(String title) {
        if (title == null || title.isEmpty()) return "#";
        // Locale.ENGLISH keeps case mapping stable; for example, "iPod" gives "I" under any
        // locale, while "éclair" gives "#".
        String letter = title.substring(0, 1).toUpperCase(Locale.ENGLISH);
        return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }
}
