// Part of the PDF SDK stand-in (com.zaltero.sdk.pdf.NativeObjectFactory): builds a wrapper of any
// SDK package around a native handle through its (long, boolean) constructor.
package com.zaltero.sdk.pdf;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

import java.lang.reflect.Constructor;

public final class NativeObjectFactory {
    private NativeObjectFactory() {
    }

    public static Object wrap(Class<?> type, long cPtr, boolean cMemoryOwn) throws PDFException {
        if (type == null) {
            throw new PDFException(PDFError.PARAM_INVALID);
        }
        if (cPtr == 0) {
            return null;
        }
        try {
            Constructor<?> constructor = type.getDeclaredConstructor(long.class, boolean.class);
            constructor.setAccessible(true);
            return constructor.newInstance(cPtr, cMemoryOwn);
        } catch (ReflectiveOperationException e) {
            throw new PDFException(PDFError.PARAM_INVALID, e);
        }
    }
}
