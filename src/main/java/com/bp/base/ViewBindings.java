/*
 * Serves BaseMvpActivity and BaseMvpFragment and stops at the first binding class it finds, so
 * only the nearest one runs. The climb ends at any class whose name starts with "android", which
 * also covers androidx. For example, a fragment subclass tries its own binding, then
 * BaseMvpFragment's, then stops at androidx.fragment.app.Fragment.
 */
package com.bp.base;

import android.view.View;

import java.lang.reflect.InvocationTargetException;

import butterknife.Unbinder;

/**
 * Finds and runs the {@code <Class>_ViewBinding(target, View)} of a screen, walking up
 * to its superclasses; a screen without one gets Unbinder.EMPTY.
 */
final class ViewBindings {

    private ViewBindings() {
    }

    static Unbinder bind(Object target, View source) {
        for (Class<?> cls = target.getClass(); cls != null && !cls.getName().startsWith("android"); cls = cls.getSuperclass()) {
            try {
                Class<?> binding = Class.forName(cls.getName() + "_ViewBinding", true, cls.getClassLoader());
                // The constructor is looked up with the exact class as its first parameter type,
                // which the target always matches since it is an instance of cls.
                return (Unbinder) binding.getConstructor(cls, View.class).newInstance(target, source);
            } catch (ClassNotFoundException e) {
                // none for this class: try its superclass
            } catch (InvocationTargetException e) {
                // Unwraps the binding constructor's own exception so the reported cause is the
                // real failure.
                throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to bind views for " + target.getClass().getName(), e);
            }
        }
        return Unbinder.EMPTY;
    }
}
