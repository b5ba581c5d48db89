/*
 * Each activity() call builds a new activity through create, start, resume and visible, so a popup
 * anchored to its decor view has an attached window to show in.
 */
package com.bp.widget;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/**
 * Test support: a live activity to anchor popups, and the window a popup class keeps.
 */
public class Popups {

    public static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    public static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    public static PopupWindow window(Object pop) throws Exception {
        // getDeclaredField looks only at the popup's own class, so a popup whose field is
        // inherited or named differently throws NoSuchFieldException.
        Field field = pop.getClass().getDeclaredField("popupWindow");
        field.setAccessible(true);
        return (PopupWindow) field.get(pop);
    }
}
