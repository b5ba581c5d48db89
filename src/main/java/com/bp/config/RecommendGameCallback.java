/*
 * Generic one-method callback that delivers a list of items of type T.
 */
package com.bp.config;

import java.util.List;

/**
 * Receives the recommended games once they are loaded.
 */
public interface RecommendGameCallback<T> {
    void onResult(List<T> items);
}
