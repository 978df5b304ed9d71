// Stand-in for the PDF SDK's native bridge of com.zaltero.sdk.pdf.security (SecurityJNI): the
// members the first-commit security handlers call. No PDF job uses them, so they stay native
// declarations.
package com.zaltero.sdk.pdf.security;

import java.util.ArrayList;

/**
 * Each of the four handler types gets an upcast, a constructor, a destructor and an initialize
 * taking both the raw handle and its Java wrapper; Custom and RMS also read a security type.
 */
public class SecurityJNI {
    public final static native long CertificateSecurityHandler_SWIGUpcast(long jarg1);

    public final static native long new_CertificateSecurityHandler();

    public final static native void delete_CertificateSecurityHandler(long jarg1);

    public final static native boolean CertificateSecurityHandler_initialize(long jarg1, CertificateSecurityHandler jarg1_, String[] jarg2, int jarg3, boolean jarg4);

    public final static native long CustomSecurityHandler_SWIGUpcast(long jarg1);

    public final static native long new_CustomSecurityHandler();

    public final static native void delete_CustomSecurityHandler(long jarg1);

    public final static native int CustomSecurityHandler_getSecurityType(long jarg1, CustomSecurityHandler jarg1_);

    public final static native boolean CustomSecurityHandler_initialize(long jarg1, CustomSecurityHandler jarg1_, String jarg2, String jarg3, String jarg4, boolean jarg5, CustomSecurityCallback jarg6);

    public final static native long RMSSecurityHandler_SWIGUpcast(long jarg1);

    public final static native long new_RMSSecurityHandler();

    public final static native void delete_RMSSecurityHandler(long jarg1);

    public final static native int RMSSecurityHandler_getSecurityType(long jarg1, RMSSecurityHandler jarg1_);

    public final static native boolean RMSSecurityHandler_initialize(long jarg1, RMSSecurityHandler jarg1_, String jarg2, ArrayList<String> jarg3, float jarg4, boolean jarg5, RMSSecurityCallback jarg6);

    public final static native long StdSecurityHandler_SWIGUpcast(long jarg1);

    public final static native long new_StdSecurityHandler();

    public final static native void delete_StdSecurityHandler(long jarg1);

    public final static native boolean StdSecurityHandler_initialize(long jarg1, StandardSecurityHandler jarg1_, long jarg2, byte[] jarg3, byte[] jarg4, int jarg5, int jarg6, boolean jarg7);
}
