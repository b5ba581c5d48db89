/*
 * Plain event holding a screen result's request and result codes.
 */
package com.bp.event;

/**
 * Posted when a theme screen returns a result, so the open theme detail can react to it.
 */
public class ThemeChangedEvent {
    public int requestCode;
    public int resultCode;
}
