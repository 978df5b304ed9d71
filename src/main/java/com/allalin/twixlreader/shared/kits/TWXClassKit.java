/*
 * Looks up and invokes public no-argument methods by name through reflection, and does nothing
 * when the method is missing or its call throws.
 */
package com.allalin.twixlreader.shared.kits;

import java.lang.reflect.Method;

public final class TWXClassKit {

    private TWXClassKit() {
    }

    public static Method findMethod (Class aClass, String methodName) {
        Method method = null;

        try {
            // getMethod finds only public methods, inherited ones included; a null parameter array
            // means no parameters.
            method = aClass.getMethod(methodName, (Class<?>[])null);
        } catch (Exception e) {
            // ignored
        }

        return method;
    }

    public static void callMethod(Object object, String methodName) {
        Method m = TWXClassKit.findMethod(object.getClass(), methodName);

        if (m != null) {
            try {
                m.invoke(object);
            } catch (Exception e) {
                // ignored
            }
        }

    }

}
