/*
 * Reflection helpers let the action wrappers build objects through non-public (long, boolean)
 * constructors and call non-public static methods, such as wrapping and unwrapping FileSpec native
 * pointers. Reflection failures are printed and, where no result comes back, reported as
 * PDFException(8).
 */
package com.zaltero.sdk.pdf.action;

import com.zaltero.sdk.common.PDFException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

class ReflectionHelper {
	protected static Object createInstance(Class<?> cls, long cPtr,
			boolean cMemoryOwn) throws PDFException {
		if (cls == null) {
			throw new PDFException(8);
		}
		Class<?>[] parameterType = { long.class, boolean.class };
		Object instance = null;
		try {
			Constructor<?> constructor = cls.getDeclaredConstructor(parameterType);
			constructor.setAccessible(true);
			instance = constructor.newInstance(cPtr, cMemoryOwn);
			constructor.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any reflection failure leaves instance null, so it surfaces here as PDFException(8).
		if (instance == null) {
			throw new PDFException(8);
		}
		return instance;
	}

	protected static Object invokeStaticMethod(Class<?> cls, String methodName,
			Class<?>[] parameterType, Object[] params) throws PDFException {
		if (cls == null) {
			throw new PDFException(8);
		}
		Object value = null;
		try {
			Method method = cls.getDeclaredMethod(methodName, parameterType);
			method.setAccessible(true);
			// A failure or null result is returned as null without throwing.
			value = method.invoke(null, params);
			method.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	protected static Object invokeStaticMethodWithArg(Class<?> cls,
			String methodName, Object param) throws PDFException {
		if (cls == null) {
			throw new PDFException(8);
		}
		// The lookup uses param's runtime class, so the declared parameter type must match it
		// exactly; a null param throws NullPointerException here.
		Class<?>[] parameterType = { param.getClass() };
		Object value = null;
		try {
			Method method = cls.getDeclaredMethod(methodName, parameterType);
			method.setAccessible(true);
			value = method.invoke(null, param);
			method.setAccessible(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (value == null) {
			throw new PDFException(8);
		}
		return value;
	}
}
