package com.allalin.twixlreader.callbacks;

/**
 * Defines callback interface for operations that finish with success or an error
 */
public interface TWXCallbackCompletion {
    /**
     * A null or empty result means success; any other text is the error message. Dialogs pass
     * their answer instead, e.g. "OK" for the confirming button.
     */
    void complete(String result);
}
