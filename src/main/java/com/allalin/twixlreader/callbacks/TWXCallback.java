package com.allalin.twixlreader.callbacks;

/**
 * Defines callback interface without arguments
 */
public interface TWXCallback {
    /**
     * Called once the operation or dialog it was handed to has finished.
     */
    void callback();
}
