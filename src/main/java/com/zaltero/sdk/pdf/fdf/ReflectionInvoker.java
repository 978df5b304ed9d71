/*
 * Calls a named static method of a class by reflection with one argument; a missing class, or a
 * null result (also left when the call fails), becomes PDFException(8).
 */
package com.zaltero.sdk.pdf.fdf;

import com.zaltero.sdk.common.PDFException;

import java.lang.reflect.Method;

class ReflectionInvoker {

    protected static Object invokeStaticMethod(Class<?> cls, String methodName, Object arg) throws PDFException {
        if (cls == null)
            throw new PDFException(8);

        Class<?>[] argTypes = new Class[1];
        // The lookup matches the argument's exact runtime class, so a method whose parameter is a
        // supertype or a primitive (e.g. long for a Long) is not found.
        argTypes[0] = arg.getClass();

        Object result = null;
        Method m = null;
        try {
            m = cls.getDeclaredMethod(methodName, argTypes);
            m.setAccessible(true);
            result = m.invoke(null, arg);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            throw new PDFException(8);
        }

        return result;
    }
}
