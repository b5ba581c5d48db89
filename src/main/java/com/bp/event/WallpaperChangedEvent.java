package com.bp.event;

/**
 * Posted when a theme has been applied and the wallpaper changes.
 */
public class WallpaperChangedEvent {
}
