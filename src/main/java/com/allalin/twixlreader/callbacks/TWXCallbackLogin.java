package com.allalin.twixlreader.callbacks;

import com.allalin.twixlreader.shared.model.TWXUser;

/**
 * Defines callback interface for the outcome of a login
 */
public interface TWXCallbackLogin {
    void didSucceedWithUser(TWXUser user, boolean shouldReload);

    /**
     * May be called off the main thread.
     */
    void failedWithError(String error);
}
