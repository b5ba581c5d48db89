/*
 * Two container kinds; DesktopGrid filters its items by this value together with the page.
 */
package com.bp.data.prefs;

/**
 * Where an item lives: the dock or a desktop page.
 */
public enum ContainerType {
    Dock,
    Desktop
}
