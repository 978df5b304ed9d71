package com.zaltero.sdk.pdf.security;

/**
 * Base class of any security callback.
 */
public abstract class BaseSecurityCallback {
    /** Obtain the type of this callback. */
    public int getSecurityType() {
        // Subclasses override this. -1 is reported only when no subclass supplies its own value.
        return -1;
    }

    /** Release the callback. */
    public void release() {
    }
}
