// Stand-in for the PDF SDK's reflective helper of com.zaltero.sdk.pdf.layer (NativeBridge): reaches
// a wrapper's static getCPtr and its (long, boolean) constructor from this package.
package com.zaltero.sdk.pdf.layer;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.NativeObjectFactory;

import java.lang.reflect.Method;

class NativeBridge {
    static Object invokeMethod(Class<?> type, String methodName, Object argument) throws PDFException {
        if (type == null || argument == null) {
            throw new PDFException(PDFError.PARAM_INVALID);
        }
        Class<?> parameterType = type.isInstance(argument) ? type : argument.getClass();
        try {
            Method method = type.getDeclaredMethod(methodName, parameterType);
            method.setAccessible(true);
            return method.invoke(null, argument);
        } catch (ReflectiveOperationException e) {
            throw new PDFException(PDFError.PARAM_INVALID, e);
        }
    }

    static Object newInstance(Class<?> type, long cPtr, boolean cMemoryOwn) throws PDFException {
        return NativeObjectFactory.wrap(type, cPtr, cMemoryOwn);
    }
}
