// Stand-in for the PDF SDK's reflective helper of com.zaltero.sdk.pdf.form (ReflectionHelper):
// reaches wrapper constructors and static methods that are not visible from FormControl.
package com.zaltero.sdk.pdf.form;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;
import com.zaltero.sdk.pdf.NativeObjectFactory;

import java.lang.reflect.Method;

class ReflectionHelper {
    static Object invokeStaticMethod(Class<?> type, String methodName, Class<?>[] parameterTypes, Object[] arguments) throws PDFException {
        if (type == null) {
            throw new PDFException(PDFError.PARAM_INVALID);
        }
        try {
            Method method = type.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            return method.invoke(null, arguments);
        } catch (ReflectiveOperationException e) {
            throw new PDFException(PDFError.PARAM_INVALID, e);
        }
    }

    static Object createInstance(Class<?> type, long cPtr, boolean cMemoryOwn) throws PDFException {
        return NativeObjectFactory.wrap(type, cPtr, cMemoryOwn);
    }
}
