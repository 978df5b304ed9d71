package com.zaltero.sdk.pdf.watermark;

import com.zaltero.sdk.common.PDFError;
import com.zaltero.sdk.common.PDFException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reaches handle constructors and getCPtr methods that are not public, for wrapper classes in this
 * and other packages.
 */
class ReflectionHelper {

    /**
     * Creates an instance of the given class through its (long, boolean) constructor, even if that constructor is not accessible.
     */
    protected static Object createInstance(Class<?> clazz, long cPtr, boolean cMemoryOwn) throws PDFException {
        if (clazz == null)
            throw new PDFException(8);

        Class<?>[] classArgArray = { long.class, boolean.class };
        Object[] paramsArray = { cPtr, cMemoryOwn };
        Object instant = null;

        // Reflection failures are printed and swallowed. The null check below turns them into
        // PDFException(8).
        try {
            Constructor<?> c = clazz.getDeclaredConstructor(classArgArray);
            c.setAccessible(true);
            instant = c.newInstance(paramsArray);
            c.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (instant == null)
            throw new PDFException(8);

        return instant;
    }

    /**
     * Invokes a static one-argument method of the given class by name, even if that method is not accessible.
     */
    protected static Object invokeStaticMethod(Class<?> clazz, String methodName, Object param) throws PDFException {
        if (clazz == null)
            throw new PDFException(8);
        if (param == null)
            throw new PDFException(PDFError.PARAM_INVALID);

        // Lookup uses the argument's exact runtime class, so clazz itself must declare the method
        // with that parameter type. Inherited or supertype-typed methods are not found.
        Class<?>[] classArgArray = { param.getClass() };
        Object[] paramsArray = new Object[1];
        paramsArray[0] = param;
        Object result = null;

        try {
            Method m = clazz.getDeclaredMethod(methodName, classArgArray);
            m.setAccessible(true);
            result = m.invoke((Object)null, paramsArray);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A missing method, a failed invocation or a null return all end here as PDFException(8).
        if (result == null)
            throw new PDFException(8);

        return result;
    }
}
