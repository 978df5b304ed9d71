package com.allalin.twixlreader.callbacks;

/**
 * Defines callback interface with generic result argument
 */
public interface TWXCallbackWithResult<T> {
    /**
     * Receives the outcome of an operation; the result type T is chosen by whoever implements the
     * callback.
     */
    void callback(T result);
}
