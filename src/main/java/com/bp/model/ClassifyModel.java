/*
 * Public mutable fields with no logic; nothing checks that code matches a known category.
 */
package com.bp.model;

/**
 * One classify entry: a title, its icon URL and the wallpaper category (WallpaperType.code) it opens.
 */
public class ClassifyModel {
    public String title;
    public String iconPath;
    public int code;
}
