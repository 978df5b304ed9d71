package com.zaltero.sdk.pdf.security;

/**
 * Custom Security Callback. It is inherited from BaseSecurityCallback Class.
 */
public abstract class CustomSecurityCallback extends BaseSecurityCallback {
    /**
     * Create user-defined context. This method is mandatory to be implemented by user.
     * The returned object will be passed in to other callback methods.
     *
     * @param filter The filter name.
     * @param subFilter The sub-filter name.
     * @param recipients The recipients.
     * @return The user defined context.
     */
    abstract public Object createContext(String filter, String subFilter, String recipients);

    /**
     * Get the encryption password. This method is mandatory to be implemented by user.
     *
     * @param context The user defined context, which should be created from the method of createContext().
     * @return The encryption password.
     */
    abstract public String getEncryptKey(Object context);

    /**
     * Start to decrypt a stream or string object. This method is mandatory to be implemented by user.
     * The returned object will be passed in to other callback methods.
     *
     * @param context The user defined context, which should be created from the method of createContext().
     * @param objnum The object number of the stream or string to be decrypted.
     * @param gennum The generation number of the stream or string to be decrypted.
     * @return The user defined context for this decryptor.
     */
    abstract public Object startDecryptor(Object context, int objnum, int gennum);

    /**
     * Get the decrypted size for a encrypted data. This method is mandatory to be implemented by user.
     *
     * @param context The user defined context, which should be created from the method of createContext().
     * @param srcSize The encrypted data size.
     * @return The decrypted data size.
     */
    abstract public long getDecryptedSize(Object context, long srcSize);

    /**
     * Decrypt a chunk of data. This method is mandatory to be implemented by user.
     *
     * @param context The user defined context, which should be created from the method of createContext().
     * @param srcData The source raw data for decryption.
     * @return Decrypted data.
     */
    abstract public byte[] decryptData(Object context, byte[] srcData);

    /**
     * Finish the decrypting. This method is mandatory to be implemented by user.
     *
     * @param context The user defined context, which should be created from the method of createContext().
     * @return The held data.
     * @see #decryptData(Object, byte[]) decryptData(Object context, byte[] srcData)
     */
    abstract public byte[] finishDecryptor(Object context);

    /**
     * Get the encrypted size of encrypt a chunk of specific data.
     *
     * @param context The user defined context, which should be created from the method of createContext().
     * @param objnum The object number of the stream or string to be encrypted.
     * @param gennum The generation number of the stream or string to be encrypted.
     * @param plainText Data to be encrypted.
     * @return Encrypted data size.
     */
    abstract public long getEncryptedSize(Object context, int objnum, int gennum, byte[] plainText);

    /**
     * Encrypt a chunk of data.
     *
     * @param context The user defined context, which should be created from the method of createContext().
     * @param objnum The object number of the stream or string to be encrypted.
     * @param gennum The generation number of the stream or string to be encrypted.
     * @param source Data to be encrypted.
     * @param dest Encrypted data.
     * @return true if the operation is successful, otherwise false.
     */
    abstract public boolean encryptData(Object context, int objnum, int gennum, byte[] source, byte[] dest);

    /**
     * Get scheme of the encryption. This method is mandatory to be implemented by user.
     *
     * @param context The user defined context, which should be created from the method of createContext().
     * @return The scheme of encryption.
     */
    abstract public int getCipher(Object context);

    /**
     * Whether the current identity is owner of the document. This method is mandatory to be implemented by user.
     *
     * @param context The user defined context, which should be created from the method of createContext().
     * @return true if he/she is owner, otherwise false.
     *
     * @see #getUserPermissions(Object, int) getUserPermissions(Object context, int flags)
     */
    abstract public boolean isOwner(Object context);

    /**
     * Get user permissions for user.
     *
     * @param context The user defined context, which should be created from the method of createContext().
     * @param flags The permission flags.
     * @return User permission.
     *
     * @see #isOwner(Object) isOwner(Object context)
     */
    abstract public int getUserPermissions(Object context, int flags);

    /**
     * Release the user defined context.
     *
     * @param context The user defined context, which should be created from the method of createContext().
     * @return true if successful, otherwise false.
     *
     * @see #createContext(String, String, String) createContext(String filter, String subFilter, String recipients)
     */
    abstract public boolean releaseContext(Object context);

    /** {@inheritDoc} */
    @Override
    public int getSecurityType() {
        // Type value for custom callbacks. RMSSecurityCallback overrides it again with 5. Since
        // RMS callbacks are also CustomSecurityCallback instances, this value tells the two kinds
        // apart where an instanceof check cannot.
        return 4;
    }

    /** {@inheritDoc} */
    @Override
    public void release() {
    }
}
