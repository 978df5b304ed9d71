package com.zaltero.sdk.pdf.security;

/**
 * Certificate Security Callback. It is inherited from BaseSecurityCallback Class. Here, implementers
 * need to provide the password and certificate required to load the certificates.
 */
public abstract class CertificateSecurityCallback extends BaseSecurityCallback {
    /**
     * Get the password provided to decrypt the certificate.
     *
     * @return The certificate password.
     */
    abstract public byte[] getPasswordForPKCS12();

    /**
     * Get the certificate used to decrypt the PDF file.
     *
     * @return The certificate.
     */
    abstract public String getPKCS12();

    /** {@inheritDoc} */
    @Override
    public int getSecurityType() {
        // Fixed type value for certificate callbacks. A subclass that does not override this
        // reports 2 instead of the base -1.
        return 2;
    }

    /** {@inheritDoc} */
    @Override
    public void release() {
    }
}
