package com.zaltero.sdk.pdf.security;

/** RMSSecurityCallback class, used as the parent class of RMS security callback class.
 *  CustomSecurityCallback extended class.
 */
public abstract class RMSSecurityCallback extends CustomSecurityCallback {
    /** {@inheritDoc} */
    @Override
    public int getSecurityType() {
        // Overrides the value 4 inherited from CustomSecurityCallback.
        return 5;
    }

    /** {@inheritDoc} */
    @Override
    public void release() {
    }
}
