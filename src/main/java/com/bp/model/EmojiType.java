/*
 * The same three fields serve both a tab and a single emoji.
 */
package com.bp.model;

/**
 * An emoji type (tab) or one emoji of a type: id, title and image URL.
 */
public class EmojiType {
    public int id;
    public String title;
    public String resourcePath;
}
